/*
 * Builds a flat request record from a known location status, pairing the service and permission
 * enum names with device details read from current and currentContextual when the call runs.
 */
package com.elnezo.cuebiqsdk.api.rawserver.request

import com.elnezo.cuebiqsdk.current
import com.elnezo.cuebiqsdk.currentContextual
import com.elnezo.cuebiqsdk.models.consent.LocationStatus
import java.util.Date

internal data class LocationStatusRaw (

        val locationServicesStatus: String,
        val locationAuthStatus: String,

        val deviceTimestamp: Date,

        val locale: String?,

        val osVersion: String?,
        val appVersion: String?,
        val sdkVersion: String?

) {

    companion object {

        /**
         * Only the Known variant is accepted; deviceTimestamp is the time of this call, and
         * osVersion is never null here because toString is applied directly.
         */
        fun fromLocationService(locationStatus: LocationStatus.Known): LocationStatusRaw {
            return LocationStatusRaw(
                    locationStatus.locationServiceStatus.name,
                    locationStatus.locationPermissionStatus.name,
                    current.date(),
                    current.locale()?.toString(),
                    current.osVersion().toString(),
                    currentContextual.appVersion(),
                    current.elnezoSDKVersion()
            )
        }
    }
}
