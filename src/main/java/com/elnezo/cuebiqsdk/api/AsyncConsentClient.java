package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.models.consent.RegulationStatus;

import o.c86;
import o.t76;
import o.u76;
import o.u96;

/**
 * Sends an answered regulation consent for one device and app. The result reaches onComplete as a
 * QTry with no success value.
 */
public interface AsyncConsentClient {
    void executeCall(
        RegulationStatus.Answered regulationConsent,
        String gaid,
        String appKey,
        u96<? super QTry<c86, ElnezoError>, c86> onComplete
    );

    public static final Companion Companion_2 = Companion.$$INSTANCE;

    final class Companion {
        public static final Companion $$INSTANCE = new Companion();
        /**
         * Built from the factory INSTANCE, which creates an AsyncConsentClientStandard.
         */
        private static final t76 standardDelegate = u76.ˊ(AsyncConsentClient$Companion$standard$2.INSTANCE);

        private Companion() {}

        public final AsyncConsentClient getStandard() {
            // The cast assumes the delegate holds an AsyncConsentClient.
            return (AsyncConsentClient) standardDelegate.getValue();
        }
    }
}
