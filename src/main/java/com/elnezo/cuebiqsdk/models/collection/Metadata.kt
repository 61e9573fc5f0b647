/*
 * Snapshot of device state (battery, connection, roaming, background, IP address) plus the
 * location permission status. Only locationStatus must be given; every other field defaults to
 * null or false.
 */
package com.elnezo.cuebiqsdk.models.collection

import com.elnezo.cuebiqsdk.models.consent.LocationPermissionStatus
import java.util.Date

data class Metadata(
        val lastSeen: Date? = null,
        val debugMode: Boolean = false,
        val batteryLevel: Float? = null,
        val dataConnectionType: String? = null,
        val isRoaming: Boolean? = null,
        val isInBackground: Boolean? = null,
        val ipAddress: IpAddress? = null,
        val locationStatus: LocationPermissionStatus
)
