/*
 * Holds the consent text, flow and date stored with an answer.
 */
package com.elnezo.cuebiqsdk.models.rawmodels

import java.util.Date

internal data class RegulationMetadataRawV1(
    val consentText: String,
    val consentFlow: RegulationConsentFlowRawV1,
    val date: Date
)
