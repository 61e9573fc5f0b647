package com.elnezo.cuebiqsdk.usecase.regulation

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.models.consent.updateRegulationConsent
import com.elnezo.cuebiqsdk.storage.accessor.SDKStatusAccessor
import com.elnezo.cuebiqsdk.storage.accessor.SDKStatusAccessorKt
import com.elnezo.cuebiqsdk.usecase.init.AttachDetachReceiverOperator

/**
 * What: this class stores the user regulation consent.
 * If there's the need to send the data to elnezo servers it does.
 */
internal class RegulationConsentUpdateUseCase(
        private val sdkStatusAccessor: SDKStatusAccessor,
        private val syncWithServer: RegulationConsentServerUpdate,
        private val attachDetachReceiverOperator: AttachDetachReceiverOperator
) {

    /**
     * Updates the [sdkStatusAccessor] with the new consent and if necessary sends the
     * update to elnezo servers.
     */
    fun updateRegulationConsent(
            regulationConsentEvent: RegulationConsentEvent,
            onComplete: (QTry<Unit,ElnezoError>) -> Unit = {}
    ){
        // The consent is stored before any server call, so the local value is kept even when
        // sending fails.
        SDKStatusAccessorKt.modify(sdkStatusAccessor) {
            it.copy(consent = it.consent.updateRegulationConsent(
                    accepted = regulationConsentEvent.granted,
                    consentFlow = regulationConsentEvent.consentFlow,
                    consentText = regulationConsentEvent.consentText
            ))
        }

        // Check if condition for receivers to start/stop is still met
        attachDetachReceiverOperator.startOrStopCollection()
        // This runs after the local write so that updateServerIfNeeded reads the new consent. Its
        // result, including early failures such as an unavailable GAID, goes straight to
        // onComplete.
        syncWithServer.updateServerIfNeeded(onComplete)
    }

    companion object {
        /**
         * This is a lazily built shared instance that uses the standard accessor, server updater
         * and receiver operator.
         */
        val standard by lazy {
            RegulationConsentUpdateUseCase(
                    sdkStatusAccessor = SDKStatusAccessor.Companion.`$$INSTANCE`.getStandard(),
                    syncWithServer = RegulationConsentServerUpdate.standard,
                    attachDetachReceiverOperator = AttachDetachReceiverOperator.standard
            )
        }
    }
}
