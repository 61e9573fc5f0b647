/*
 * Converts the server synchronization status between the domain ServerSynchronizationStatus and
 * its V1 raw form: the consent-synced flag, the location status and the GAID sync state. Each
 * variant is mapped case by case in when expressions with no else branch, so a new variant on
 * either side stops compilation until both directions handle it. The companion bundles the two
 * directions as a Conversion.
 */
package com.elnezo.cuebiqsdk.models.rawmodels

import com.elnezo.cuebiqsdk.models.consent.LocationStatus
import com.elnezo.cuebiqsdk.models.consent.ServerSynchronizationStatus
import com.elnezo.cuebiqsdk.models.consent.SyncGAID
import com.elnezo.cuebiqsdk.storage.Conversion

internal data class ServerSynchronizationStatusRawV1(
    val regulationConsentIsSynced: Boolean,
    val locationStatus: LocationStatusRawV1,
    val syncGAID: SyncGAIDRawV1
) {
    /**
     * Builds the domain status. Known carries a service and a permission status, each converted by
     * its own raw type, while Unknown carries nothing.
     */
    fun toModel(): ServerSynchronizationStatus {
        return ServerSynchronizationStatus(
            regulationConsentIsSynced = regulationConsentIsSynced,
            locationStatus = when (locationStatus) {
                // Matching on the val property lets the Known branch read its two fields through a
                // smart cast.
                LocationStatusRawV1.Unknown -> LocationStatus.Unknown
                is LocationStatusRawV1.Known -> LocationStatus.Known(
                    locationStatus.locationServiceStatus.toModel(),
                    locationStatus.locationPermissionStatus.toModel()
                )
            },
            syncGAID = when (syncGAID) {
                is SyncGAIDRawV1.PreviousAndCurrentShouldBeSend -> SyncGAID.PreviousAndCurrentShouldBeSend(syncGAID.previousGaid)
                // Only PreviousAndCurrentShouldBeSend carries data, the previous GAID. The other
                // three states map object to object.
                SyncGAIDRawV1.NeverSent -> SyncGAID.NeverSent
                SyncGAIDRawV1.CurrentShouldBeSend -> SyncGAID.CurrentShouldBeSend
                SyncGAIDRawV1.Sent -> SyncGAID.Sent
            }
        )
    }

    companion object {
        /**
         * Wraps the raw-to-model function first and the model-to-raw function second, so callers
         * convert both ways through one value.
         */
        val conversion: Conversion<ServerSynchronizationStatusRawV1, ServerSynchronizationStatus> =
            Conversion(ServerSynchronizationStatusRawV1::toModel, ::fromModel)

        /**
         * Mirror of toModel. Each case maps back to its raw counterpart, so a round trip keeps the
         * same states and the same previous GAID.
         */
        fun fromModel(serverStatus: ServerSynchronizationStatus): ServerSynchronizationStatusRawV1 {
            return ServerSynchronizationStatusRawV1(
                regulationConsentIsSynced = serverStatus.regulationConsentIsSynced,
                locationStatus = when (serverStatus.locationStatus) {
                    LocationStatus.Unknown -> LocationStatusRawV1.Unknown
                    is LocationStatus.Known -> LocationStatusRawV1.Known(
                        LocationServiceStatusRawV1.fromModel(serverStatus.locationStatus.locationServiceStatus),
                        LocationPermissionStatusRawV1.fromModel(serverStatus.locationStatus.locationPermissionStatus)
                    )
                },
                syncGAID = when (serverStatus.syncGAID) {
                    is SyncGAID.PreviousAndCurrentShouldBeSend -> SyncGAIDRawV1.PreviousAndCurrentShouldBeSend(serverStatus.syncGAID.previousGaid)
                    SyncGAID.NeverSent -> SyncGAIDRawV1.NeverSent
                    SyncGAID.CurrentShouldBeSend -> SyncGAIDRawV1.CurrentShouldBeSend
                    SyncGAID.Sent -> SyncGAIDRawV1.Sent
                }
            )
        }
    }
}
