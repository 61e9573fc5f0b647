/*
 * Sends the stored regulation consent to the server when one is pending, then records that it was
 * sent. updateServerIfNeeded reads the status through the accessor, then checks in turn for an app
 * key, a consent to send and an available GAID. The first one missing is reported to onComplete as
 * a failure, and the client is never called. A failed call is passed to onComplete unchanged; a
 * successful one first updates the stored consent.
 */
package com.elnezo.cuebiqsdk.usecase.regulation

import com.elnezo.cuebiqsdk.api.AsyncConsentClient
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.kotlinfeat.logError
import com.elnezo.cuebiqsdk.models.SDKStatus
import com.elnezo.cuebiqsdk.models.consent.GAID
import com.elnezo.cuebiqsdk.models.consent.changeRegulationSentStatusIfPossibleTo
import com.elnezo.cuebiqsdk.models.consent.regulationConsentToSend
import com.elnezo.cuebiqsdk.storage.accessor.SDKStatusAccessor
import com.elnezo.cuebiqsdk.storage.accessor.SDKStatusAccessorKt
import com.elnezo.cuebiqsdk.utils.logger.logger

/**
 * What: this class is in charge to send to elnezo servers a [SDKStatus.consent] status
 * Dependency: [SDKStatusAccessor], [AsyncConsentClient]
 */
internal data class RegulationConsentServerUpdate constructor(
        private val sdkStatusAccessor: SDKStatusAccessor,
        private val asyncConsentClient: AsyncConsentClient
) {
    /**
     * In case there's an update to be sent
     */
    fun updateServerIfNeeded(onComplete: (QTry<Unit, ElnezoError>) -> Unit = {}) {
        // If reading the status fails, the error is logged and onComplete gets an accessor
        // failure.
        val sdkStatus: SDKStatus = sdkStatusAccessor.get()
                .logError()
                .success() ?: return onComplete(QTry.failure(ElnezoError.accessor()))

        val appKey = sdkStatus.settings.appSettings.appKey
        if (appKey.isEmpty()) {
            onComplete(QTry.failure(ElnezoError.missingAppKey()))
            return
        }

        // A null result means there is no consent to send, which is reported as a paramNotChanged
        // failure.
        val regulationConsentToSend = sdkStatus.consent.regulationConsentToSend() ?: run {
            onComplete(QTry.failure(ElnezoError.paramNotChanged("Regulation consent")))
            return
        }

        // Only a GAID.Available supplies an id; any other GAID state ends with gaidUnavailable.
        val gaid = (sdkStatus.consent.gaid as? GAID.Available)?.gaid ?: run {
            onComplete(QTry.failure(ElnezoError.gaidUnavailable()))
            return
        }

        logger.debug("consent updateServerIfNeeded -> sending consent")
        asyncConsentClient.executeCall(regulationConsentToSend, gaid, appKey) { qError ->
            qError.onSuccess {
                logger.debug("consent updateServerIfNeeded -> consent is sync with server")
                // The sent status changes only after the server accepted the call; on failure the
                // stored consent is left as it was.
                SDKStatusAccessorKt.modify(sdkStatusAccessor) {
                    it.copy(consent = it.consent.changeRegulationSentStatusIfPossibleTo(true))
                }
                onComplete(qError)
            }.onFailure { elnezoError ->
                logger.debug("updateServerIfNeeded ends with error: $elnezoError")
                onComplete(qError)
            }
        }
    }

    companion object {
        /**
         * Built lazily on first access from the standard accessor and client.
         */
        val standard by lazy {
            RegulationConsentServerUpdate(
                    sdkStatusAccessor = SDKStatusAccessor.Companion.`$$INSTANCE`.getStandard(),
                    asyncConsentClient = AsyncConsentClient.Companion_2.getStandard()
            )
        }
    }
}
