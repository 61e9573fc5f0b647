/*
 * Holds the four location-request settings of CollectionReceiverParams in a raw V1 data class and
 * copies them one-to-one in both directions. toModel builds the settings model, and fromModel
 * builds the raw form back from it.
 */
package com.elnezo.cuebiqsdk.models.rawmodels

import com.elnezo.cuebiqsdk.models.settings.CollectionReceiverParams

data class CollectionReceiverParamsRawV1(
        val locationRequestIntervalInSeconds: Int,
        val locationRequestFastestInSeconds: Int,
        val locationRequestMaxWaitInSeconds: Int,
        val locationRequestSmallestDisplacementInMeters: Float) {
    /**
     * Fields are passed by position, so their order must match the CollectionReceiverParams
     * constructor. The three Int values share a type, so a swapped pair would still compile.
     */
    fun toModel(): CollectionReceiverParams = CollectionReceiverParams(
            locationRequestIntervalInSeconds,
            locationRequestFastestInSeconds,
            locationRequestMaxWaitInSeconds,
            locationRequestSmallestDisplacementInMeters)

    companion object {
        // This is the exact inverse of toModel, so a round trip returns equal values.
        fun fromModel(params: CollectionReceiverParams): CollectionReceiverParamsRawV1 =
                CollectionReceiverParamsRawV1(
                        params.locationRequestIntervalInSeconds,
                        params.locationRequestFastestInSeconds,
                        params.locationRequestMaxWaitInSeconds,
                        params.locationRequestSmallestDisplacementInMeters
                )
    }
}
