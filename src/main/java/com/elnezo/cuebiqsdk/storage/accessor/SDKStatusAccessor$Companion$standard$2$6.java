/*
 * Supplies the info list cache storage lazily: nothing is looked up until invoke runs the injected
 * environment's info list storage factory. INSTANCE is the sixth supplier of the standard
 * accessor.
 */
package com.elnezo.cuebiqsdk.storage.accessor;

import com.elnezo.cuebiqsdk.EnvironmentKt;
import com.elnezo.cuebiqsdk.models.collection.InfoList;
import com.elnezo.cuebiqsdk.storage.CacheStorage;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SDKStatusAccessor$Companion$standard$2$6 extends Lambda<CacheStorage<InfoList>>
        implements Function0<CacheStorage<InfoList>> {
    public static final SDKStatusAccessor$Companion$standard$2$6 INSTANCE = new SDKStatusAccessor$Companion$standard$2$6();

    public SDKStatusAccessor$Companion$standard$2$6() {
        super(0);
    }

    @Override // o.Function0
    public final CacheStorage<InfoList> invoke() {
        // Each call repeats the environment lookup, since the supplier stores no reference to an
        // earlier result.
        return EnvironmentKt.getCurrentInjected().getInfoListStorage().invoke();
    }
}
