/*
 * Translates the stored v1 consent record to and from the RegulationConsent domain model. toModel
 * walks the raw status sealed class and rebuilds RegulationStatus with its answer type and
 * metadata, while fromModel does the mirror walk using the raw enum and flow fromModel helpers.
 * conversion bundles both directions for the storage layer. The consent text and Date are handed
 * across as the same references, not rebuilt.
 */
package com.elnezo.cuebiqsdk.models.rawmodels

import com.elnezo.cuebiqsdk.models.consent.RegulationConsent
import com.elnezo.cuebiqsdk.models.consent.RegulationMetadata
import com.elnezo.cuebiqsdk.models.consent.RegulationStatus
import com.elnezo.cuebiqsdk.storage.Conversion

internal data class RegulationConsentRawV1(
    val regulationStatus: RegulationStatusRawV1
) {

    fun toModel(): RegulationConsent {
        return RegulationConsent(
            when(val regulation = regulationStatus) {
                // NeverAnswered carries no data, so it maps object to object; only Answered needs
                // its answer type, text, flow and date converted.
                RegulationStatusRawV1.NeverAnswered -> RegulationStatus.NeverAnswered
                is RegulationStatusRawV1.Answered -> RegulationStatus.Answered(
                    regulation.answerType.toModel(),
                    RegulationMetadata(
                        regulation.metadata.consentText,
                        regulation.metadata.consentFlow.toModel(),
                        regulation.metadata.date
                    )
                )
            }
        )
    }

    companion object {

        /**
         * The reading direction goes first and the writing direction second.
         */
        val conversion = Conversion(
            RegulationConsentRawV1::toModel,
            RegulationConsentRawV1::fromModel
        )

        fun fromModel(regulation: RegulationConsent): RegulationConsentRawV1 {
            return RegulationConsentRawV1(
                when(val status = regulation.regulationStatus) {
                    RegulationStatus.NeverAnswered -> RegulationStatusRawV1.NeverAnswered
                    is RegulationStatus.Answered -> RegulationStatusRawV1.Answered(
                        RegulationStatusRawV1.AnswerTypeRawV1.fromModel(status.answerType),
                        RegulationMetadataRawV1(
                            status.metadata.consentText,
                            RegulationConsentFlowRawV1.fromModel(status.metadata.consentFlow),
                            status.metadata.date
                        )
                    )
                }
            )
        }
    }
}
