/*
 * Stored form of the SDK's RegulationConsentFlow. Its Companion converts from the model, and the
 * static fromModel forwards to it. The reverse conversion is a toModel overload in
 * RegulationConsentRawV1Kt. A null argument throws.
 */
package com.elnezo.cuebiqsdk.models.rawmodels;

import com.elnezo.cuebiqsdk.ElnezoSDK;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Stored form of ElnezoSDK.RegulationConsentFlow. fromModel maps by ordinal, so both enums must
 * declare CONSENT_NOTICE, EXPANSION_NOTICE and SETTINGS in that order.
 */
public enum RegulationConsentFlowRawV1 {
    CONSENT_NOTICE,
    EXPANSION_NOTICE,
    SETTINGS;

    /**
     * The single Companion instance, created through the marker constructor because the
     * no-argument one is private.
     */
    final public static Companion Companion = new Companion((DefaultConstructorMarker)null);
    // Static form of Companion.fromModel, so Kotlin callers can write RegulationConsentFlowRawV1.fromModel(...).
    public static RegulationConsentFlowRawV1 fromModel(ElnezoSDK.RegulationConsentFlow regulationConsent) {
        return Companion.fromModel(regulationConsent);
    }

    public static final class Companion {

        final public RegulationConsentFlowRawV1 fromModel(ElnezoSDK.RegulationConsentFlow regulationConsent) {
            if (regulationConsent != null) {
                Object flow;
                // A model constant with ordinal 3 or higher has no case and throws
                // NoWhenBranchMatchedException, so a new consent flow needs a case here as well as
                // a constant in this enum.
                switch(regulationConsent.ordinal()) {
                    case 0:
                        flow = RegulationConsentFlowRawV1.CONSENT_NOTICE;
                        break;
                    case 1:
                        flow = RegulationConsentFlowRawV1.EXPANSION_NOTICE;
                        break;
                    case 2:
                        flow = RegulationConsentFlowRawV1.SETTINGS;
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }

                return (RegulationConsentFlowRawV1) flow;
            } else {
                Intrinsics.checkNotNullParameter(regulationConsent, "regulationConsent");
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
