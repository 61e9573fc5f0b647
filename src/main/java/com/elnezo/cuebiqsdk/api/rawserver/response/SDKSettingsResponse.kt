/*
 * Holds nullable SDK settings as received from the server, with no conversion in this file;
 * suffixes on the field names give units in seconds or meters.
 */
package com.elnezo.cuebiqsdk.api.rawserver.response

data class SDKSettingsResponse(
    val locationRequestIntervalInSeconds: Int?,
    val locationRequestFastestInSeconds: Int?,
    val locationRequestMaxWaitInSeconds: Int?,
    val locationRequestSmallestDisplacementInMeters: Float?,
    val maxBufferSize: Int?,
    val minBufferSize: Int?,
    val thresholdForDwellingInMeters: Int?,
    val shouldCallIPV4API: Boolean?,
    val dwellTimeForIPV4APIInSeconds: Long?,
    val minAndroidVersionSupported: Int?,
    val shouldCollectIfAdvertisingIdentifierDisabled: Boolean?)
