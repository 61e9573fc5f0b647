/*
 * Yields the server synchronization status cache storage by invoking the matching factory of the
 * injected environment. Only the stateless INSTANCE is needed, and it is passed to the standard
 * accessor as its third supplier.
 */
package com.elnezo.cuebiqsdk.storage.accessor;

import com.elnezo.cuebiqsdk.EnvironmentKt;
import com.elnezo.cuebiqsdk.models.consent.ServerSynchronizationStatus;
import com.elnezo.cuebiqsdk.storage.CacheStorage;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SDKStatusAccessor$Companion$standard$2$3 extends Lambda<CacheStorage<ServerSynchronizationStatus>>
        implements Function0<CacheStorage<ServerSynchronizationStatus>> {
    public static final SDKStatusAccessor$Companion$standard$2$3 INSTANCE = new SDKStatusAccessor$Companion$standard$2$3();

    public SDKStatusAccessor$Companion$standard$2$3() {
        // An arity of 0 tells the Kotlin Lambda base that invoke takes no arguments.
        super(0);
    }

    @Override // o.Function0
    public final CacheStorage<ServerSynchronizationStatus> invoke() {
        // getCurrentInjected is read at invocation time, not when the singleton is created.
        return EnvironmentKt.getCurrentInjected().getServerSyncStatusStorage().invoke();
    }
}
