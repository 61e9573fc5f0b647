/*
 * Declares a synchronous coverage lookup for a device and exposes a shared default implementation
 * through its Companion, which SyncCoverageClientStandardFactory creates lazily.
 */
package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.models.consent.Coverage;
import com.elnezo.cuebiqsdk.models.consent.GAID;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

/**
 * Synchronous client for device coverage information.
 */
public interface SyncCoverageClient {
    /**
     * Lets Java callers reach getStandard through SyncCoverageClient.Companion.
     */
    @NotNull
    SyncCoverageClient.Companion Companion = SyncCoverageClient.Companion.INSTANCE;

    /**
     * Requests the coverage information for a specific device.
     *
     * @param[appKey] to uniquely identify the client to Elnezo Backend
     * @param[gaid] device identification representation
     */
    @NotNull
    public abstract QTry<Coverage, ElnezoError> executeCall(@NotNull String appKey, @NotNull GAID.Available gaid);

    public static final class Companion {
        @NotNull
        public static final SyncCoverageClient.Companion INSTANCE;
        /**
         * Kotlin's lazy in its default synchronized mode, so the first getStandard builds the
         * client once and every later call returns that same instance.
         */
        private static final Lazy standard;

        private Companion() {
        }

        @NotNull
        public final SyncCoverageClient getStandard() {
            Lazy lazyStandard = standard;
            return (SyncCoverageClient) lazyStandard.getValue();
        }

        static {
            SyncCoverageClient.Companion companion = new SyncCoverageClient.Companion();
            INSTANCE = companion;
            // INSTANCE is assigned before standard, but no client is built here; construction
            // waits for the first getStandard call.
            standard = LazyKt.lazy(SyncCoverageClientStandardFactory.INSTANCE);
        }
    }
}
