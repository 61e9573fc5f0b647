/*
 * Refreshes the coverage value held in the stored consent by calling the coverage client. It does
 * so only when the stored coverage says a request is due and a GAID is available. Each guard
 * returns its own failure before any network call. On success, the new coverage is written back
 * through the accessor and the result is reduced to Unit.
 */
package com.elnezo.cuebiqsdk.usecase.init.coverage

import com.elnezo.cuebiqsdk.api.SyncCoverageClient
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.kotlinfeat.logError
import com.elnezo.cuebiqsdk.models.consent.GAID
import com.elnezo.cuebiqsdk.models.consent.shouldRequest
import com.elnezo.cuebiqsdk.storage.accessor.SDKStatusAccessor
import com.elnezo.cuebiqsdk.storage.accessor.SDKStatusAccessorKt

internal data class CoverageOperator (

        private val sdkStatusAccessor: SDKStatusAccessor,
        private val syncCoverageClient: SyncCoverageClient

) {


    fun updateCoverageIfPossible(appKey: String) : QTry<Unit, ElnezoError> {

        // A failed read is logged and becomes an accessor failure.
        val status = sdkStatusAccessor
                .get()
                .logError()
                .success()
                ?: return QTry.failure(ElnezoError.accessor())

        if (!status.consent.coverage.shouldRequest()) {
            return QTry.failure(ElnezoError.paramNotChanged("Coverage"))
        }

        val gaid = status.consent.gaid
        if (gaid !is GAID.Available) {
            return QTry.failure(ElnezoError.gaidUnavailable())
        }

        // A failure from executeCall passes through unchanged. Storage is updated only on success,
        // and map then discards the coverage value.
        return syncCoverageClient.executeCall(appKey, gaid)
                .onSuccess {
                    SDKStatusAccessorKt.modify(sdkStatusAccessor) { status ->
                        status.copy(consent = status.consent.copy(coverage = it))
                    }
                }.map { }

    }

    companion object {


        val standard by lazy {
            CoverageOperator(
                    sdkStatusAccessor = SDKStatusAccessor.Companion.`$$INSTANCE`.getStandard(),
                    syncCoverageClient = SyncCoverageClient.Companion.INSTANCE.getStandard()
            )
        }


    }


}
