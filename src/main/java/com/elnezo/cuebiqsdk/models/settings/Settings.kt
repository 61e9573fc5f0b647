/*
 * Groups app settings and SDK settings into one immutable value, with a shared default built from
 * SDK defaults.
 */
package com.elnezo.cuebiqsdk.models.settings

data class Settings(val appSettings: AppSettings,
                    val sdkSettings: SDKSettings) {

    companion object {
        val default: Settings =
            Settings(AppSettings("", 0), SDKSettings.default)
    }

}
