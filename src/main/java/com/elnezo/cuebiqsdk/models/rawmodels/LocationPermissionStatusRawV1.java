/*
 * Stored counterpart of LocationPermissionStatus, with WHEN_IN_USE, ALWAYS and DENIED. toModel
 * maps by this enum's own ordinal, while Companion.fromModel maps by the model enum's ordinal.
 * Both directions are correct only while the two enums declare these constants in the same order;
 * reordering either one swaps values without any error. A constant with no matching case throws
 * NoWhenBranchMatchedException.
 */
package com.elnezo.cuebiqsdk.models.rawmodels;

import com.elnezo.cuebiqsdk.models.consent.LocationPermissionStatus;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum  LocationPermissionStatusRawV1 {
    WHEN_IN_USE,
    ALWAYS,
    DENIED;

    /**
     * The single Companion instance is created through the marker constructor, because the
     * no-argument one is private.
     */
    final public static Companion Companion = new Companion((DefaultConstructorMarker)null);
    // Static form of Companion.fromModel, so Kotlin callers can write LocationPermissionStatusRawV1.fromModel(...).
    public static LocationPermissionStatusRawV1 fromModel(LocationPermissionStatus permission) {
        return Companion.fromModel(permission);
    }

    /**
     * Cases follow this enum's declaration order: 0 is WHEN_IN_USE, 1 is ALWAYS and 2 is DENIED.
     */
    final public LocationPermissionStatus toModel() {
        Object status;

        switch(this.ordinal()) {
            case 0:
                status = LocationPermissionStatus.WHEN_IN_USE;
                break;

            case 1:
                status = LocationPermissionStatus.ALWAYS;
                break;

            case 2:
                status = LocationPermissionStatus.DENIED;
                break;

            default:
                throw new NoWhenBranchMatchedException();
        }

        return (LocationPermissionStatus)status;
    }

    public static final class Companion {
        final public LocationPermissionStatusRawV1 fromModel(LocationPermissionStatus permission) {
            if (permission != null) {
                Object status;
                // Case 0 becomes WHEN_IN_USE only while LocationPermissionStatus declares
                // WHEN_IN_USE first. A model constant with ordinal 3 or higher reaches the default
                // branch and throws.
                switch(permission.ordinal()) {
                    case 0:
                        status = LocationPermissionStatusRawV1.WHEN_IN_USE;
                        break;

                    case 1:
                        status = LocationPermissionStatusRawV1.ALWAYS;
                        break;

                    case 2:
                        status = LocationPermissionStatusRawV1.DENIED;
                        break;

                    default:
                        throw new NoWhenBranchMatchedException();
                }

                return (LocationPermissionStatusRawV1) status;
            } else {
                Intrinsics.checkNotNullParameter(permission, "permission");
                throw null;
            }
        }

        private Companion() {
        }

        /**
         * The marker argument is ignored; this constructor only delegates to the private one.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }
}
