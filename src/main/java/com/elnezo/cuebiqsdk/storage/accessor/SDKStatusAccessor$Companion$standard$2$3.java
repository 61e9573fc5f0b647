package com.elnezo.cuebiqsdk.storage.accessor;

import com.elnezo.cuebiqsdk.EnvironmentKt;
import com.elnezo.cuebiqsdk.models.consent.ServerSynchronizationStatus;
import com.elnezo.cuebiqsdk.storage.CacheStorage;

import o.j96;
import o.oa6;

/**
 * Holds no state, so one INSTANCE serves every ConcreteSDKStatusAccessor built by
 * SDKStatusAccessor$Companion$standard$2.
 */
public final class SDKStatusAccessor$Companion$standard$2$3 extends oa6<CacheStorage<ServerSynchronizationStatus>>
        implements j96<CacheStorage<ServerSynchronizationStatus>> {
    public static final SDKStatusAccessor$Companion$standard$2$3 INSTANCE = new SDKStatusAccessor$Companion$standard$2$3();

    public SDKStatusAccessor$Companion$standard$2$3() {
        super(0);
    }

    @Override // o.j96
    public final CacheStorage<ServerSynchronizationStatus> invoke() {
        // The storage factory runs anew on each invoke rather than being cached here.
        return EnvironmentKt.getCurrentInjected().getServerSyncStatusStorage().invoke();
    }
}
