/*
 * Supplies the GAID cache storage on demand by taking the GAID storage factory from the injected
 * environment and invoking it. The shared INSTANCE is handed to the standard status accessor.
 */
package com.elnezo.cuebiqsdk.storage.accessor;

import com.elnezo.cuebiqsdk.EnvironmentKt;
import com.elnezo.cuebiqsdk.models.consent.GAID;
import com.elnezo.cuebiqsdk.storage.CacheStorage;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SDKStatusAccessor$Companion$standard$2$1 extends Lambda<CacheStorage<GAID>>
        implements Function0<CacheStorage<GAID>> {
    public static final SDKStatusAccessor$Companion$standard$2$1 INSTANCE = new SDKStatusAccessor$Companion$standard$2$1();

    public SDKStatusAccessor$Companion$standard$2$1() {
        super(0);
    }

    @Override // o.Function0
    public final CacheStorage<GAID> invoke() {
        // The environment is fetched inside invoke rather than captured at construction, so each
        // call sees whatever getCurrentInjected returns at that moment.
        return EnvironmentKt.getCurrentInjected().getGaidStorage().invoke();
    }
}
