/*
 * Declares an asynchronous call that sends an answered regulation consent for a device id and app
 * key and reports a Unit-or-ElnezoError result to a callback. Companion exposes one lazily created
 * standard implementation.
 */
package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.models.consent.RegulationStatus;

import kotlin.Unit;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function1;

public interface AsyncConsentClient {
    void executeCall(
        RegulationStatus.Answered regulationConsent,
        String gaid,
        String appKey,
        Function1<? super QTry<Unit, ElnezoError>, Unit> onComplete
    );

    public static final Companion Companion_2 = Companion.$$INSTANCE;

    final class Companion {
        public static final Companion $$INSTANCE = new Companion();
        /**
         * LazyKt.lazy without a mode is synchronized, so concurrent first calls to getStandard
         * still share one instance.
         */
        private static final Lazy standardDelegate = LazyKt.lazy(AsyncConsentClient$Companion$standard$2.INSTANCE);

        private Companion() {}

        public final AsyncConsentClient getStandard() {
            return (AsyncConsentClient) standardDelegate.getValue();
        }
    }
}
