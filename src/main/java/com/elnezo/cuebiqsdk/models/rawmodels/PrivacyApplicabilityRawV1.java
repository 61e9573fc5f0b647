/*
 * Stored counterpart of PrivacyApplicability, with Applicable and NotApplicable.
 * Companion.fromModel converts from the model by ordinal, so PrivacyApplicability must declare
 * Applicable first and NotApplicable second. The reverse mapping is one of the toModel overloads
 * in RegulationConsentRawV1Kt.
 */
package com.elnezo.cuebiqsdk.models.rawmodels;

import com.elnezo.cuebiqsdk.models.consent.PrivacyApplicability;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum PrivacyApplicabilityRawV1 {
    Applicable,
    NotApplicable;

    /**
     * The single Companion instance, built through the public marker constructor because the
     * no-argument one is private.
     */
    final public static Companion Companion = new Companion((DefaultConstructorMarker)null);
    // Static form of Companion.fromModel, so Kotlin callers can write PrivacyApplicabilityRawV1.fromModel(...).
    public static PrivacyApplicabilityRawV1 fromModel(PrivacyApplicability privacyApplicability) {
        return Companion.fromModel(privacyApplicability);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        final public PrivacyApplicabilityRawV1 fromModel(PrivacyApplicability privacyApplicability) {
            if (privacyApplicability != null) {
                Object applicability;
                // A model ordinal of 2 or more reaches the default branch and throws, so a new
                // PrivacyApplicability constant needs a case here.
                switch(privacyApplicability.ordinal()) {
                    case 0:
                        applicability = PrivacyApplicabilityRawV1.Applicable;
                        break;
                    case 1:
                        applicability = PrivacyApplicabilityRawV1.NotApplicable;
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }

                return (PrivacyApplicabilityRawV1) applicability;
            } else {
                Intrinsics.checkNotNullParameter(privacyApplicability, "privacyApplicability");
                throw null;
            }
        }
    }
}
