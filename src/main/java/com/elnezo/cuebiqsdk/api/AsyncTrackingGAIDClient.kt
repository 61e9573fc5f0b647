package com.elnezo.cuebiqsdk.api

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.models.consent.GAID

interface AsyncTrackingGAIDClient {
    fun executeCall(gaid: String, gaidStatus: GAID.Status, appKey: String, onComplete: (QTry<Unit, @JvmSuppressWildcards ElnezoError>) -> Unit)

    companion object {
        val standard: AsyncTrackingGAIDClient by lazy { AsyncTrackingGAIDClientStandard() }
    }
}
