/*
 * Returns the collection receiver status cache storage by invoking the injected environment's
 * factory for it. The stateless INSTANCE is the ninth and last supplier handed to the standard
 * status accessor.
 */
package com.elnezo.cuebiqsdk.storage.accessor;

import com.elnezo.cuebiqsdk.EnvironmentKt;
import com.elnezo.cuebiqsdk.models.CollectionReceiverStatus;
import com.elnezo.cuebiqsdk.storage.CacheStorage;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SDKStatusAccessor$Companion$standard$2$9 extends Lambda<CacheStorage<CollectionReceiverStatus>>
        implements Function0<CacheStorage<CollectionReceiverStatus>> {
    public static final SDKStatusAccessor$Companion$standard$2$9 INSTANCE = new SDKStatusAccessor$Companion$standard$2$9();

    public SDKStatusAccessor$Companion$standard$2$9() {
        super(0);
    }

    @Override // o.Function0
    public final CacheStorage<CollectionReceiverStatus> invoke() {
        // The environment is consulted only when this runs, so constructing the singleton needs no
        // environment to be set up yet.
        return EnvironmentKt.getCurrentInjected().getCollectionReceiverStatusStorage().invoke();
    }
}
