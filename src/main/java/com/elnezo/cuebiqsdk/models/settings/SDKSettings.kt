package com.elnezo.cuebiqsdk.models.settings

import com.elnezo.cuebiqsdk.current

import java.util.Date

/**
 * Plain value holder that checks none of its fields, so limits like minBufferSize <= maxBufferSize
 * are up to whoever builds it.
 */
data class SDKSettings(val eTag: String?,
                       val nextSettingsAPICallAt: Date?,
                       val collectionReceiverParams: CollectionReceiverParams,
                       val maxBufferSize: Int,
                       val minBufferSize: Int,
                       val thresholdForDwellingInMeters: Int /* Threshold to consider a place as a dwelling place*/,
                       val shouldCallIPV4API: Boolean,
                       val dwellTimeForIPV4APIInSeconds: Long /*Minimum dwell time at a certain place for the IPV4 rest API to be called*/,
                       val minAndroidVersionSupported: Int /*Minimum Android API level the SDK runs on*/,
                       val shouldCollectIfAdvertisingIdentifierDisabled: Boolean) {

    /**
     * Tells whether the current device OS version is supported by the SDK
     */
    fun isCurrentOSVersionSupported(): Boolean {
        // Equal counts as supported: with the default of 16, level 16 passes and 15 fails.
        return current.osVersion() >= this
            .minAndroidVersionSupported
    }

    /**
     * Default dwell time is 60 * 60 * 2 = 7200 seconds, two hours; eTag and nextSettingsAPICallAt
     * start null.
     */
    companion object {
        /**
         * The default settings for the library.
         */
        val default: SDKSettings =
            SDKSettings(null, null,
                CollectionReceiverParams(
                    600,
                    240,
                    3600,
                    10f
                ),
                maxBufferSize = 100,
                minBufferSize = 10,
                thresholdForDwellingInMeters = 30,
                shouldCallIPV4API = true,
                dwellTimeForIPV4APIInSeconds = 60 * 60 * 2L,
                minAndroidVersionSupported = 16,
                shouldCollectIfAdvertisingIdentifierDisabled = false)
    }

}
