/*
 * Returns a new Settings where only the app settings' first field takes the given key; the
 * original stays unchanged.
 */
@file:JvmName("SettingsKt")

package com.elnezo.cuebiqsdk.models.settings

fun Settings.updateAppKey(appKey: String): Settings {
    return this.copy(appSettings = this.appSettings.copy(appKey))
}
