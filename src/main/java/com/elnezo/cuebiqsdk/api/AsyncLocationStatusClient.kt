package com.elnezo.cuebiqsdk.api

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.models.consent.LocationStatus

/**
 * Sends the known location status; onComplete gets the outcome.
 */
interface AsyncLocationStatusClient {
    fun executeCall(
        locationStatus: LocationStatus.Known,
        gaid: String,
        appKey: String,
        onComplete: (QTry<Unit, @JvmSuppressWildcards ElnezoError>) -> Unit
    )

    companion object {
        val standard: AsyncLocationStatusClient by lazy(`AsyncLocationStatusClient$Companion$standard$2`.INSTANCE)
    }
}
