package com.elnezo.cuebiqsdk.models.settings

/** The location request the collection receiver is registered with. */
data class CollectionReceiverParams(
    val locationRequestIntervalInSeconds: Int,
    val locationRequestFastestInSeconds: Int,
    val locationRequestMaxWaitInSeconds: Int,
    val locationRequestSmallestDisplacementInMeters: Float
)
