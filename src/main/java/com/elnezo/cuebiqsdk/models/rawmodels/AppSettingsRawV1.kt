package com.elnezo.cuebiqsdk.models.rawmodels

import com.elnezo.cuebiqsdk.models.settings.AppSettings

/**
 * Raw of [AppSettings]
 */
data class AppSettingsRawV1(
    val appKey: String,
    val migrationVersion: Int
) {
    companion object {
        /* Helper to convert a [AppSettings] to a [AppSettingsRawV1] */
        fun fromModel(appSettings: AppSettings): AppSettingsRawV1 {
            // This is a field-for-field copy. A field added to AppSettings must also be added here
            // and in toModel, or it is dropped.
            return AppSettingsRawV1(
                appSettings.appKey,
                appSettings.migrationVersion
            )
        }
    }

    /* Helper to convert a [AppSettingsRawV1] to a [AppSettings] */
    fun toModel(): AppSettings {
        return AppSettings(
            this.appKey,
            this.migrationVersion
        )
    }


}
