package com.elnezo.cuebiqsdk.api

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.models.consent.RegulationStatus

/**
 * Sends the answered regulation consent; onComplete gets the outcome.
 */
interface AsyncConsentClient {
    fun executeCall(
        regulationConsent: RegulationStatus.Answered,
        gaid: String,
        appKey: String,
        onComplete: (QTry<Unit, @JvmSuppressWildcards ElnezoError>) -> Unit
    )

    companion object {
        val standard: AsyncConsentClient by lazy(`AsyncConsentClient$Companion$standard$2`.INSTANCE)
    }
}
