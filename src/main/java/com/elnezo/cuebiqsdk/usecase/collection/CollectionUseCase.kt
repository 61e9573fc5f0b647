/*
 * Records one acquired point into the SDK status buffer that the accessor stores. collect reads
 * the status once. It stops with a failure if the status cannot be read, the app key is empty, or
 * consent does not allow collection. Otherwise it gathers device context into Metadata, adds a
 * synchronously fetched IP address when needed, and appends a new Info to the stored infoList
 * before writing the list back through modify. The new list is built from the snapshot read at the
 * start, not from the status as it is at write time.
 */
package com.elnezo.cuebiqsdk.usecase.collection

import com.elnezo.cuebiqsdk.api.SyncEchoClient
import com.elnezo.cuebiqsdk.currentContextual
import com.elnezo.cuebiqsdk.current
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.kotlinfeat.discardError
import com.elnezo.cuebiqsdk.kotlinfeat.logError
import com.elnezo.cuebiqsdk.kotlinfeat.extension.maybe
import com.elnezo.cuebiqsdk.models.canCollect
import com.elnezo.cuebiqsdk.models.showConsentStatus
import com.elnezo.cuebiqsdk.models.collection.Category
import com.elnezo.cuebiqsdk.models.collection.Info
import com.elnezo.cuebiqsdk.models.collection.IpAddress
import com.elnezo.cuebiqsdk.models.collection.Metadata
import com.elnezo.cuebiqsdk.storage.accessor.SDKStatusAccessor
import com.elnezo.cuebiqsdk.storage.accessor.SDKStatusAccessorKt
import com.elnezo.cuebiqsdk.utils.logger.logger

internal data class CollectionUseCase(
    private val sdkStatusAccessor: SDKStatusAccessor,
    private val syncClient: SyncEchoClient
) {
    fun collect(acquiredPoint: Category): QTry<Unit, ElnezoError> {
        logger.info("starting collection: $acquiredPoint")

        // A read failure is logged and then turned into null, so any accessor error becomes the
        // single ElnezoError.accessor() failure.
        val sdkStatus = sdkStatusAccessor
            .get()
            .logError()
            .success() ?: return QTry.failure(ElnezoError.accessor())

        val appKey = sdkStatus.settings.appSettings.appKey
        // This check runs before the consent check, so a missing key is reported even when consent
        // would also block collection.
        if (appKey.isEmpty()) return QTry.failure(ElnezoError.missingAppKey())

        val canCollect = sdkStatus.canCollect()

        if (canCollect.not()) {
            // The consent status is logged before failing, so a refusal shows why collection was
            // blocked.
            logger.warn(sdkStatus.showConsentStatus())
            return QTry.failure(ElnezoError.cannotCollect())
        }

        logger.info("continue collection: $acquiredPoint")


        val sdkSettings = sdkStatus.settings.sdkSettings
        val previousList = sdkStatus.infoList

        // the IP lookup is only performed when the category asks for it
        val ipAddress = acquiredPoint
            .needIpCall(infoList = previousList, sdkSettings = sdkSettings)
            .maybe { getIpAddress(appKey) }

        val metaInfo = Metadata(
            null,
            ipAddress = ipAddress,
            batteryLevel = currentContextual.deviceBatteryLevel(),
            dataConnectionType = currentContextual.dataConnectionType(),
            isRoaming = currentContextual.isNetworkRoaming(),
            isInBackground = currentContextual.isAppInBackground(),
            locationStatus = currentContextual
                .locationPermissionStatus(current.osVersion())
        )

        // The current bounds, the maximum buffer size and the dwelling threshold, are passed on
        // every append, so changed settings apply from the next point.
        val newList = previousList.appendingInfo(
            info = Info(
                category = acquiredPoint,
                metadata = metaInfo
            ),
            elementsToTake = sdkSettings.maxBufferSize,
            threshold = sdkSettings.thresholdForDwellingInMeters
        )

        // The whole infoList is replaced with the list built above, and the error from modify is
        // discarded.
        return SDKStatusAccessorKt
            .modify(sdkStatusAccessor) { it.copy(infoList = newList) }
            .discardError()
            .onSuccess {
                // These logs run only when the write succeeded.
                logger.info("point saved")
                currentContextual.testLogger().logInfo(
                    "point saved: $acquiredPoint, buffer size: ${newList.list.size}"
                )
            }
    }

    /**
     * A failed lookup is logged and becomes null, so collection still goes ahead with no IP
     * address in the metadata.
     */
    private fun getIpAddress(appKey: String): IpAddress? =
        syncClient.executeCall(appKey)
            .onFailure { logger.error("getIpAddress failed with: ${it.message}", it) }
            .success()

    companion object {
        // Built on first access.
        val standard by lazy {
            CollectionUseCase(
                sdkStatusAccessor = SDKStatusAccessor.Companion.`$$INSTANCE`.getStandard(),
                syncClient = SyncEchoClient.standard
            )
        }
    }

}
