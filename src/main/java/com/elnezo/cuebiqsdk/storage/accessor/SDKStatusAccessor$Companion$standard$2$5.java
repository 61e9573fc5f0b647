/*
 * Returns the collection status cache storage on each invocation, taken from the injected
 * environment's collection status storage factory. The one shared INSTANCE is the fifth supplier
 * given to the standard status accessor.
 */
package com.elnezo.cuebiqsdk.storage.accessor;

import com.elnezo.cuebiqsdk.EnvironmentKt;
import com.elnezo.cuebiqsdk.models.consent.CollectionStatus;
import com.elnezo.cuebiqsdk.storage.CacheStorage;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SDKStatusAccessor$Companion$standard$2$5 extends Lambda<CacheStorage<CollectionStatus>>
        implements Function0<CacheStorage<CollectionStatus>> {
    public static final SDKStatusAccessor$Companion$standard$2$5 INSTANCE = new SDKStatusAccessor$Companion$standard$2$5();

    public SDKStatusAccessor$Companion$standard$2$5() {
        super(0);
    }

    @Override // o.Function0
    public final CacheStorage<CollectionStatus> invoke() {
        // The factory is itself a zero-argument function, so it is looked up and then invoked to
        // obtain the storage.
        return EnvironmentKt.getCurrentInjected().getCollectionStatusStorage().invoke();
    }
}
