/*
 * Converts SDK settings between the domain SDKSettings and its V1 raw form, field by field.
 * toModel goes from raw to model and the companion fromModel goes back. Only the nested collection
 * receiver params are handed to their own raw type's converters. A field added to both types must
 * be listed in both directions, or it is lost on a round trip.
 */
package com.elnezo.cuebiqsdk.models.rawmodels

import com.elnezo.cuebiqsdk.models.settings.SDKSettings
import java.util.Date

/**
 * Same fields as SDKSettings. eTag and nextSettingsAPICallAt are the only nullable ones here, and
 * a null passes through both conversions as is.
 */
internal data class SDKSettingsRawV1(
    val eTag: String?,
    val nextSettingsAPICallAt: Date?,
    val collectionReceiverParams: CollectionReceiverParamsRawV1,
    val maxBufferSize: Int,
    val minBufferSize: Int,
    val thresholdForDwellingInMeters: Int,
    val shouldCallIPV4API: Boolean,
    val dwellTimeForIPV4APIInSeconds: Long,
    val minAndroidVersionSupported: Int,
    val shouldCollectIfAdvertisingIdentifierDisabled: Boolean
) {

    /**
     * Builds the domain settings by copying each scalar by name. The receiver params are converted
     * by CollectionReceiverParamsRawV1.toModel.
     */
    fun toModel(): SDKSettings {
        return SDKSettings(
            eTag = eTag,
            nextSettingsAPICallAt = nextSettingsAPICallAt,
            collectionReceiverParams = collectionReceiverParams.toModel(),
            maxBufferSize = maxBufferSize,
            minBufferSize = minBufferSize,
            thresholdForDwellingInMeters = thresholdForDwellingInMeters,
            shouldCallIPV4API = shouldCallIPV4API,
            dwellTimeForIPV4APIInSeconds = dwellTimeForIPV4APIInSeconds,
            minAndroidVersionSupported = minAndroidVersionSupported,
            shouldCollectIfAdvertisingIdentifierDisabled = shouldCollectIfAdvertisingIdentifierDisabled
        )
    }

    companion object {
        /**
         * Inverse of toModel: reads each field off the domain settings, so fromModel then toModel
         * gives back the same values for every field listed, provided the nested params convert
         * back the same way.
         */
        fun fromModel(sdkSettings: SDKSettings): SDKSettingsRawV1 {
            return SDKSettingsRawV1(
                eTag = sdkSettings.eTag,
                nextSettingsAPICallAt = sdkSettings.nextSettingsAPICallAt,
                collectionReceiverParams = CollectionReceiverParamsRawV1.fromModel(sdkSettings.collectionReceiverParams),
                maxBufferSize = sdkSettings.maxBufferSize,
                minBufferSize = sdkSettings.minBufferSize,
                thresholdForDwellingInMeters = sdkSettings.thresholdForDwellingInMeters,
                shouldCallIPV4API = sdkSettings.shouldCallIPV4API,
                dwellTimeForIPV4APIInSeconds = sdkSettings.dwellTimeForIPV4APIInSeconds,
                minAndroidVersionSupported = sdkSettings.minAndroidVersionSupported,
                shouldCollectIfAdvertisingIdentifierDisabled = sdkSettings.shouldCollectIfAdvertisingIdentifierDisabled
            )
        }
    }

}
