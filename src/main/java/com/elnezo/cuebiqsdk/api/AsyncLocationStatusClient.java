package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.models.consent.LocationStatus;

import o.c86;
import o.t76;
import o.u76;
import o.u96;

/**
 * Sends a known location-services status for one device and app. The result reaches onComplete as
 * a QTry with no success value.
 */
public interface AsyncLocationStatusClient {
    void executeCall(
        LocationStatus.Known locationStatus,
        String gaid,
        String appKey,
        u96<? super QTry<c86, ElnezoError>, c86> onComplete
    );

    public static final Companion Companion_2 = Companion.$$INSTANCE;

    final class Companion {
        public static final Companion $$INSTANCE = new Companion();
        /**
         * Built from the factory INSTANCE, which creates an AsyncLocationStatusClientStandard.
         */
        private static final t76 standardDelegate = u76.ˊ(AsyncLocationStatusClient$Companion$standard$2.INSTANCE);

        private Companion() {}

        public final AsyncLocationStatusClient getStandard() {
            // The cast assumes the delegate holds an AsyncLocationStatusClient.
            return (AsyncLocationStatusClient) standardDelegate.getValue();
        }
    }
}
