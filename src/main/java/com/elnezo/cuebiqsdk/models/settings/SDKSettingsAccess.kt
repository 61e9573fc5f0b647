/*
 * The property form of SDKSettingsKt.isTimeToPullSDKSettings, evaluated afresh on every read.
 */
package com.elnezo.cuebiqsdk.models.settings

val SDKSettings.isTimeToPullSDKSettings: Boolean
    get() = SDKSettingsKt.isTimeToPullSDKSettings(this)
