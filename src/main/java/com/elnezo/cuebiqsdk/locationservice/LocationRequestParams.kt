/*
 * Converts the collection receiver's location settings into request parameters, turning the
 * interval, fastest and max-wait values from seconds to milliseconds.
 */
package com.elnezo.cuebiqsdk.locationservice

import com.elnezo.cuebiqsdk.kotlinfeat.extension.secondsToMillis
import com.elnezo.cuebiqsdk.models.settings.CollectionReceiverParams

data class LocationRequestParams(
    val intervalInMillis: Long,
    val fastestInMillis: Long,
    val maxWaitInMillis: Long,
    val smallestDisplacementInMeters: Float
) {

    companion object {

        /**
         * Only the three time fields pass through secondsToMillis; the smallest displacement is
         * copied unchanged in meters.
         */
        fun fromSDKSettings(params: CollectionReceiverParams) = LocationRequestParams(
            intervalInMillis = params.locationRequestIntervalInSeconds.secondsToMillis(),
            fastestInMillis = params.locationRequestFastestInSeconds.secondsToMillis(),
            maxWaitInMillis = params.locationRequestMaxWaitInSeconds.secondsToMillis(),
            smallestDisplacementInMeters = params.locationRequestSmallestDisplacementInMeters
        )
    }
}
