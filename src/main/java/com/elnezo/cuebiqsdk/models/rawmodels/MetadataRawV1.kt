/*
 * Mirrors the collection Metadata model field by field in both directions; only the IP address and
 * location status go through their own raw converters, and the other fields copy across unchanged.
 */
package com.elnezo.cuebiqsdk.models.rawmodels

import com.elnezo.cuebiqsdk.models.collection.Metadata

import java.util.Date

internal data class MetadataRawV1(
    val lastSeen: Date? = null,
    val debugMode: Boolean,
    val batteryLevel: Float? = null,
    val dataConnectionType: String? = null,
    val isRoaming: Boolean? = null,
    val isInBackground: Boolean? = null,
    val ipAddress: IpAddressRawV1? = null,
    val locationStatus: LocationPermissionStatusRawV1
) {
    /**
     * Arguments are positional, so their order must match Metadata's constructor; isRoaming and
     * isInBackground are both Boolean? and would swap silently if reordered.
     */
    fun toModel() = Metadata(
        this.lastSeen,
        this.debugMode,
        this.batteryLevel,
        this.dataConnectionType,
        this.isRoaming,
        this.isInBackground,
        this.ipAddress?.toModel(),
        this.locationStatus.toModel()
    )

    companion object {
        // A null ipAddress stays null and is not wrapped.
        fun fromModel(metadata: Metadata) = MetadataRawV1(
            metadata.lastSeen,
            metadata.debugMode,
            metadata.batteryLevel,
            metadata.dataConnectionType,
            metadata.isRoaming,
            metadata.isInBackground,
            metadata.ipAddress?.let { IpAddressRawV1.fromModel((it)) },
            LocationPermissionStatusRawV1.fromModel(metadata.locationStatus)
        )
    }
}
