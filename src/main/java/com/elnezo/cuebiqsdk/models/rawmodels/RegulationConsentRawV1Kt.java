/*
 * Three toModel overloads turn stored raw enums back into model enums: consent flow, privacy
 * applicability and regulation answer type. Each switches on the raw enum's ordinal and names the
 * target constant explicitly. An ordinal with no case throws NoWhenBranchMatchedException, and a
 * null receiver throws. The first two reverse the Companion.fromModel mappings declared on
 * RegulationConsentFlowRawV1 and PrivacyApplicabilityRawV1.
 */
package com.elnezo.cuebiqsdk.models.rawmodels;

import com.elnezo.cuebiqsdk.ElnezoSDK;
import com.elnezo.cuebiqsdk.models.consent.PrivacyApplicability;
import com.elnezo.cuebiqsdk.models.consent.RegulationStatus;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

/**
 * Map from rawModels into model
 */
final public class RegulationConsentRawV1Kt {

    final public static ElnezoSDK.RegulationConsentFlow toModel(RegulationConsentFlowRawV1 $this$toModel) {
        if ($this$toModel == null) {
            Intrinsics.checkNotNullParameter($this$toModel, "$this$toModel");
            throw null;
        }
        Object flow;
        // Ordinals 0, 1 and 2 are the raw enum's CONSENT_NOTICE, EXPANSION_NOTICE and SETTINGS, so
        // each maps to the model constant of the same name.
        switch($this$toModel.ordinal()) {
            case 0:
                flow = ElnezoSDK.RegulationConsentFlow.CONSENT_NOTICE;
                break;
            case 1:
                flow = ElnezoSDK.RegulationConsentFlow.EXPANSION_NOTICE;
                break;
            case 2:
                flow = ElnezoSDK.RegulationConsentFlow.SETTINGS;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return (ElnezoSDK.RegulationConsentFlow)flow;
    }

    final public static PrivacyApplicability toModel(PrivacyApplicabilityRawV1 $this$toModel) {
        if ($this$toModel == null) {
            Intrinsics.checkNotNullParameter($this$toModel, "$this$toModel");
            throw null;
        }
        Object applicability;
        // In the raw enum, 0 is Applicable and 1 is NotApplicable, so the names match on both
        // sides.
        switch($this$toModel.ordinal()) {
            case 0:
                applicability = PrivacyApplicability.Applicable;
                break;
            case 1:
                applicability = PrivacyApplicability.NotApplicable;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        return (PrivacyApplicability)applicability;
    }

    /**
     * Relies on AnswerTypeRawV1's declaration order: its first constant becomes Granted and its
     * second becomes Denied. A third constant would reach the default branch and throw, and
     * reordering the raw enum would swap the answers.
     */
    final public static RegulationStatus.AnswerType toModel(RegulationStatusRawV1.AnswerTypeRawV1 $this$toModel) {
        if ($this$toModel == null) {
            Intrinsics.checkNotNullParameter($this$toModel, "$this$toModel");
            throw null;
        }
        Object answerType;
        switch($this$toModel.ordinal()) {
            case 0:
                answerType = RegulationStatus.AnswerType.Granted;
                break;
            case 1:
                answerType = RegulationStatus.AnswerType.Denied;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        return (RegulationStatus.AnswerType)answerType;
    }
}
