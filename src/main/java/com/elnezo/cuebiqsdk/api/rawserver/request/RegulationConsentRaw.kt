/*
 * Turns an answered regulation consent into a flat request record, combining the answer and flow
 * enum names and the consent text with app, SDK, OS and locale details.
 */
package com.elnezo.cuebiqsdk.api.rawserver.request

import com.elnezo.cuebiqsdk.current
import com.elnezo.cuebiqsdk.currentContextual
import com.elnezo.cuebiqsdk.models.consent.RegulationStatus
import java.util.Date

internal data class RegulationConsentRaw(

        val consentStatus: String,
        val consentSource: String,
        val consentText: String,

        val deviceTimestamp: Date,

        val appVersion: String?,
        val sdkVersion: String?,
        val osVersion: String?,
        val locale: String?

) {
    companion object {
        /**
         * Unlike the location record, deviceTimestamp comes from the consent's own metadata date,
         * not the time of this call, and the consent text goes through current.toBase64 first.
         */
        fun fromConsent(regulationConsent: RegulationStatus.Answered) = RegulationConsentRaw(
                regulationConsent.answerType.name,
                regulationConsent.metadata.consentFlow.name,
                current.toBase64(regulationConsent.metadata.consentText),
                regulationConsent.metadata.date,
                currentContextual.appVersion(),
                current.elnezoSDKVersion(),
                current.osVersion().toString(),
                current.locale()?.toString()
        )
    }
}
