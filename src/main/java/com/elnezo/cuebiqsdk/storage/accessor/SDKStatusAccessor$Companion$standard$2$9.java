package com.elnezo.cuebiqsdk.storage.accessor;

import com.elnezo.cuebiqsdk.EnvironmentKt;
import com.elnezo.cuebiqsdk.models.CollectionReceiverStatus;
import com.elnezo.cuebiqsdk.storage.CacheStorage;

import o.j96;
import o.oa6;

/**
 * Stateless, like its eight siblings; the single INSTANCE is passed into every accessor built by
 * SDKStatusAccessor$Companion$standard$2.
 */
public final class SDKStatusAccessor$Companion$standard$2$9 extends oa6<CacheStorage<CollectionReceiverStatus>>
        implements j96<CacheStorage<CollectionReceiverStatus>> {
    public static final SDKStatusAccessor$Companion$standard$2$9 INSTANCE = new SDKStatusAccessor$Companion$standard$2$9();

    public SDKStatusAccessor$Companion$standard$2$9() {
        super(0);
    }

    @Override // o.j96
    public final CacheStorage<CollectionReceiverStatus> invoke() {
        // Asked from the current injected environment on each call, never held.
        return EnvironmentKt.getCurrentInjected().getCollectionReceiverStatusStorage().invoke();
    }
}
