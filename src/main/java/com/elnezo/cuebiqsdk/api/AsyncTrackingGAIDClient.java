/*
 * Declares the asynchronous client that reports a device's advertising-ID status to the API. Its
 * companion offers a shared default implementation.
 */
package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.models.consent.GAID;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface AsyncTrackingGAIDClient {
    Companion Companion_2 = Companion.$$INSTANCE;

    final class Companion {
        /**
         * Kotlin's lazy delegate builds the AsyncTrackingGAIDClientStandard on the first
         * getStandard call and returns that same instance afterwards.
         */
        private static final Lazy standard$delegate;
        public static final Companion $$INSTANCE;

        private Companion() {
        }

        static {
            $$INSTANCE = new Companion();
            standard$delegate = LazyKt.lazy(() -> new AsyncTrackingGAIDClientStandard());
        }

        public final AsyncTrackingGAIDClient getStandard() {
            return (AsyncTrackingGAIDClient) standard$delegate.getValue();
        }
    }

    /**
     * onComplete gets Unit on success, otherwise a ElnezoError.
     */
    void executeCall(String gaid, GAID.Status gaidStatus, String appKey, Function1<? super QTry<Unit, ElnezoError>, Unit> onComplete);
}
