/*
 * Fetches the GAID from the current contextual and, only when it is GAID.Available, writes it into
 * the consent held in the stored SDK status; any other GAID becomes a gaidUnavailable failure.
 */
package com.elnezo.cuebiqsdk.usecase.init.gaid

import com.elnezo.cuebiqsdk.currentContextual
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.kotlinfeat.extension.filterIsInstanceOf
import com.elnezo.cuebiqsdk.models.consent.GAID
import com.elnezo.cuebiqsdk.models.consent.updatingGAIDIfNeeded
import com.elnezo.cuebiqsdk.storage.accessor.SDKStatusAccessor
import com.elnezo.cuebiqsdk.storage.accessor.SDKStatusAccessorKt
import com.elnezo.cuebiqsdk.utils.logger.logger

/**
 * [RetrieveAndUpdateGAID] is a class that retrieves the GAID from the Contextual
 * and updates it in the consent
 */
data class RetrieveAndUpdateGAID(
    private val sdkStatusAccessor: SDKStatusAccessor
) {
    companion object {
        /**
         * Built once, on first access, around the accessor's standard instance.
         */
        val standard by lazy {
            RetrieveAndUpdateGAID(
                sdkStatusAccessor = SDKStatusAccessor.Companion.`$$INSTANCE`.getStandard()
            )
        }
    }

    fun retrieveAndUpdate(): QTry<Unit, ElnezoError> {
        // A GAID that is not GAID.Available turns into a failure, so onSuccess skips and the
        // stored status stays unchanged.
        return currentContextual.gaid().let { gaid ->
            gaid.filterIsInstanceOf(GAID.Available::class)?.let { gaidAvailable ->
                QTry.success<GAID.Available, ElnezoError>(gaidAvailable)
            } ?: QTry.failure(ElnezoError.gaidUnavailable())
        }.onSuccess { gaidAvailable ->
            // update GAID
            logger.info("UpdateRegulationConsentInit -> saving new GAID and check if GAID is modified")
            // The copy keeps every other status field and replaces only consent, leaving it to
            // updatingGAIDIfNeeded whether the GAID changes.
            SDKStatusAccessorKt.modify(sdkStatusAccessor) {
                it.copy(
                    consent = it.consent.updatingGAIDIfNeeded(gaidAvailable)
                )
            }
        }.map { Unit }
    }
}
