package com.elnezo.cuebiqsdk.api

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.models.consent.Coverage
import com.elnezo.cuebiqsdk.models.consent.GAID

interface SyncCoverageClient {
    fun executeCall(appKey: String, gaid: GAID.Available): QTry<Coverage, ElnezoError>

    companion object {
        val standard: SyncCoverageClient by lazy(SyncCoverageClientStandardFactory.INSTANCE)
    }
}
