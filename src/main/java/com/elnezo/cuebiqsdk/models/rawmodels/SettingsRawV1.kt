/*
 * The storage form of Settings, built from the raw app and SDK settings. conversion pairs toModel
 * and fromModel, and each direction delegates to the nested raw types.
 */
package com.elnezo.cuebiqsdk.models.rawmodels

import com.elnezo.cuebiqsdk.models.settings.Settings
import com.elnezo.cuebiqsdk.storage.Conversion

/**
 * Raw of [Settings]
 */
internal data class SettingsRawV1(
    val appSettings: AppSettingsRawV1,
    val sdkSettings: SDKSettingsRawV1
) {
    fun toModel(): Settings = Settings(appSettings.toModel(), sdkSettings.toModel())

    companion object {
        val conversion: Conversion<SettingsRawV1, Settings> = Conversion(SettingsRawV1::toModel, SettingsRawV1::fromModel)

        fun fromModel(settings: Settings): SettingsRawV1 =
            SettingsRawV1(AppSettingsRawV1.fromModel(settings.appSettings), SDKSettingsRawV1.fromModel(settings.sdkSettings))
    }
}
