/*
 * Declares a migration call that takes only a device id and app key and has no callback, so its
 * outcome is not reported to the caller. Companion exposes one lazily created standard
 * implementation.
 */
package com.elnezo.cuebiqsdk.api;

import kotlin.Lazy;
import kotlin.LazyKt;

public interface AsyncMigrationClient {
    void executeCall(String gaid, String appKey);

    public static final Companion Companion_2 = Companion.$$INSTANCE;

    final class Companion {
        public static final Companion $$INSTANCE = new Companion();
        /**
         * LazyKt.lazy without a mode is synchronized, so concurrent first calls share one
         * instance.
         */
        private static final Lazy standardDelegate = LazyKt.lazy(AsyncMigrationClient$Companion$standard$2.INSTANCE);

        private Companion() {}

        public final AsyncMigrationClient getStandard() {
            return (AsyncMigrationClient) standardDelegate.getValue();
        }
    }
}
