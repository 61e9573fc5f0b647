/*
 * Keeps the single shouldAttachIfAllowed flag of CollectionReceiverStatus in a raw V1 form. Its
 * two mapping functions are paired into one Conversion.
 */
package com.elnezo.cuebiqsdk.models.rawmodels

import com.elnezo.cuebiqsdk.models.CollectionReceiverStatus
import com.elnezo.cuebiqsdk.storage.Conversion

data class CollectionReceiverStatusRawV1(
        val shouldAttachIfAllowed: Boolean) {

    fun toModel(): CollectionReceiverStatus = CollectionReceiverStatus(
            shouldAttachIfAllowed = shouldAttachIfAllowed)

    companion object {
        fun fromModel(status: CollectionReceiverStatus): CollectionReceiverStatusRawV1 =
                CollectionReceiverStatusRawV1(
                        shouldAttachIfAllowed = status.shouldAttachIfAllowed
                )

        // The raw-to-model mapper comes first and the model-to-raw mapper second, following the
        // Conversion type arguments: raw type, then model type.
        val conversion = Conversion<CollectionReceiverStatusRawV1, CollectionReceiverStatus>(
                CollectionReceiverStatusRawV1::toModel,
                CollectionReceiverStatusRawV1.Companion::fromModel
        )
    }
}
