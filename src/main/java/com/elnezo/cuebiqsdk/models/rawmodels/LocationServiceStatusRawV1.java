/*
 * Stored counterpart of LocationServiceStatus, with ON, OFF and UNKNOWN. Companion.fromModel
 * converts from the model by ordinal, so LocationServiceStatus must declare ON, OFF and UNKNOWN in
 * that order. The reverse mapping is in LocationServiceStatusRawV1Kt.
 */
package com.elnezo.cuebiqsdk.models.rawmodels;

import com.elnezo.cuebiqsdk.models.consent.LocationServiceStatus;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum LocationServiceStatusRawV1 {
    ON,
    OFF,
    UNKNOWN;

    /**
     * The single Companion instance, built through the public marker constructor.
     */
    final public static Companion Companion = new Companion((DefaultConstructorMarker)null);
    // Static form of Companion.fromModel, so Kotlin callers can write LocationServiceStatusRawV1.fromModel(...).
    public static LocationServiceStatusRawV1 fromModel(LocationServiceStatus serviceStatus) {
        return Companion.fromModel(serviceStatus);
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * The marker is ignored; this constructor only calls the private one.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        final public LocationServiceStatusRawV1 fromModel(LocationServiceStatus serviceStatus) {
            if (serviceStatus != null) {
                Object status;
                // A model ordinal above 2 throws NoWhenBranchMatchedException, so a new
                // LocationServiceStatus constant needs a case here.
                switch (serviceStatus.ordinal()) {
                    case 0:
                        status = LocationServiceStatusRawV1.ON;
                        break;
                    case 1:
                        status = LocationServiceStatusRawV1.OFF;
                        break;
                    case 2:
                        status = LocationServiceStatusRawV1.UNKNOWN;
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                return (LocationServiceStatusRawV1) status;
            } else {
                Intrinsics.checkNotNullParameter(serviceStatus, "serviceStatus");
                throw null;
            }
        }
    }
}
