/*
 * Provides the flush state cache storage on demand through the injected environment's flush state
 * storage factory. Its INSTANCE is passed as the eighth supplier when the standard status accessor
 * is built.
 */
package com.elnezo.cuebiqsdk.storage.accessor;

import com.elnezo.cuebiqsdk.EnvironmentKt;
import com.elnezo.cuebiqsdk.models.flush.FlushState;
import com.elnezo.cuebiqsdk.storage.CacheStorage;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SDKStatusAccessor$Companion$standard$2$8 extends Lambda<CacheStorage<FlushState>>
        implements Function0<CacheStorage<FlushState>> {
    public static final SDKStatusAccessor$Companion$standard$2$8 INSTANCE = new SDKStatusAccessor$Companion$standard$2$8();

    public SDKStatusAccessor$Companion$standard$2$8() {
        super(0);
    }

    @Override // o.Function0
    public final CacheStorage<FlushState> invoke() {
        // Two steps run per call: the factory is read from the current environment, then invoked
        // to produce the storage.
        return EnvironmentKt.getCurrentInjected().getFlushStateStorage().invoke();
    }
}
