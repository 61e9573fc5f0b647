/*
 * Saves the user's collection-enabled choice into the consent part of the stored SDK status. After
 * a successful save it asks the receiver operator to start or stop collection to match.
 */
package com.elnezo.cuebiqsdk.usecase.enablingcollection

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.kotlinfeat.discardError
import com.elnezo.cuebiqsdk.models.consent.setCollectionEnabledToIfChanged
import com.elnezo.cuebiqsdk.storage.accessor.SDKStatusAccessor
import com.elnezo.cuebiqsdk.storage.accessor.SDKStatusAccessorKt
import com.elnezo.cuebiqsdk.usecase.init.AttachDetachReceiverOperator

internal data class EnablingCollectionUseCase(
    private val sdkStatusAccessor: SDKStatusAccessor,
    private val attachDetachReceiverOperator: AttachDetachReceiverOperator
) {
    fun saveCollectionStatus(enabled: Boolean): QTry<Unit, ElnezoError> {
        return SDKStatusAccessorKt
            .modify(sdkStatusAccessor) {
                it.copy(
                    consent = it.consent.setCollectionEnabledToIfChanged(enabled)
                )
            }
            .discardError()
            .map {
                attachDetachReceiverOperator.startOrStopCollection()
            }
    }

    companion object {
        /**
         * Built on first access.
         */
        val standard by lazy {
            EnablingCollectionUseCase(
                sdkStatusAccessor = SDKStatusAccessor.Companion.`$$INSTANCE`.getStandard(),
                attachDetachReceiverOperator = AttachDetachReceiverOperator.standard
            )
        }
    }
}
