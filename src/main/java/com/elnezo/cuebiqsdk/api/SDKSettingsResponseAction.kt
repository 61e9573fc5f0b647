package com.elnezo.cuebiqsdk.api

import com.elnezo.cuebiqsdk.models.settings.SDKSettings

/**
 * Tells the caller whether a settings response carries new SDKSettings to save or needs no update.
 */
sealed class SDKSettingsResponseAction {

    data class NewSDKSettingsToSave(
        val sdkSettings: SDKSettings
    ) : SDKSettingsResponseAction()

    object NoNeedToUpdate: SDKSettingsResponseAction()
}
