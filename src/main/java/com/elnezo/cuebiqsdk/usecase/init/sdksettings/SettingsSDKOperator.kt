/*
 * Pulls fresh SDK settings when they are due and stores them. checkIfUpdateSettings reads the
 * stored status and fails early if it cannot be read, the pull is not due, the app key is empty or
 * no GAID is available; otherwise it calls the sync client. New settings are saved together with a
 * receiver status built from the previously read status.
 */
package com.elnezo.cuebiqsdk.usecase.init.sdksettings

import com.elnezo.cuebiqsdk.api.SDKSettingsResponseAction
import com.elnezo.cuebiqsdk.api.SyncSDKSettingsClient
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.kotlinfeat.logError
import com.elnezo.cuebiqsdk.models.CollectionReceiverStatus
import com.elnezo.cuebiqsdk.models.SDKStatus
import com.elnezo.cuebiqsdk.models.buildCollectionReceiverStatus
import com.elnezo.cuebiqsdk.models.consent.GAID
import com.elnezo.cuebiqsdk.models.settings.isTimeToPullSDKSettings
import com.elnezo.cuebiqsdk.storage.accessor.SDKStatusAccessor
import com.elnezo.cuebiqsdk.storage.accessor.SDKStatusAccessorKt

internal data class SettingsSDKOperator(
        private val sdkStatusAccessor: SDKStatusAccessor,
        private val syncSDKSettingsClient: SyncSDKSettingsClient
) {
    companion object {
        /**
         * Built on first access from the standard accessor and client, so every use shares one
         * instance.
         */
        val standard: SettingsSDKOperator by lazy {
            SettingsSDKOperator(
                    sdkStatusAccessor = SDKStatusAccessor.Companion.`$$INSTANCE`.getStandard(),
                    syncSDKSettingsClient = SyncSDKSettingsClient.standard
            )
        }
    }


    fun checkIfUpdateSettings(): QTry<Unit, ElnezoError> {
        // A read error is logged and then replaced by an accessor failure.
        val sdkStatus: SDKStatus = sdkStatusAccessor.get().logError().success()
                ?: return QTry.failure(ElnezoError.accessor())

        val settings = sdkStatus.settings.sdkSettings
        // Returns early when the pull is not yet due, carrying the next scheduled call time.
        if (!settings.isTimeToPullSDKSettings) return QTry.failure(ElnezoError.noNeedToPullSettings(settings.nextSettingsAPICallAt))

        val appKey = sdkStatus.settings.appSettings.appKey
        if (appKey.isEmpty()) return QTry.failure(ElnezoError.missingAppKey())

        val gaid = when(val consentGaid = sdkStatus.consent.gaid) {
            is GAID.Available -> consentGaid.gaid
            else -> return QTry.failure(ElnezoError.gaidUnavailable())
        }

        // A client failure passes through unchanged; on success the action is handled and the
        // result is mapped to Unit.
        return syncSDKSettingsClient.executeCall(
                appKey = appKey,
                gaid = gaid,
                eTag = settings.eTag
        ).onSuccess { action ->
            when (action) {
                is SDKSettingsResponseAction.NewSDKSettingsToSave -> {
                    // Computed from the status read at the start, before the stored status is modified
                    val shouldAttachIfAllowedStatus: CollectionReceiverStatus = buildCollectionReceiverStatus(
                            oldStatus = sdkStatus,
                            sdkSettings = action.sdkSettings
                    )
                    SDKStatusAccessorKt.modify(sdkStatusAccessor) {
                        it.copy(
                                settings = it.settings.copy(sdkSettings = action.sdkSettings),
                                receiverStatus = shouldAttachIfAllowedStatus
                        )
                    }
                }
                // Nothing is stored in this case, so the previous settings and eTag remain.
                SDKSettingsResponseAction.NoNeedToUpdate -> {
                }
            }
        }.map { }
    }
}
