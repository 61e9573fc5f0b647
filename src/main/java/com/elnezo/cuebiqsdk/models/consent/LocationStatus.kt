/*
 * Models the device location state as either Unknown or a Known pair of service and permission
 * status, tagged for JSON by subtype "unknown" or "known". The build factory maps an UNKNOWN
 * service to Unknown whatever the permission, so a Known value made through build never carries an
 * UNKNOWN service.
 */
package com.elnezo.cuebiqsdk.models.consent

import com.elnezo.cuebiqsdk.parsing.serializer.JsonSerializable

sealed class LocationStatus : JsonSerializable {

    override val subtype: String
        get() = when (this) {
            is Unknown -> "unknown"

            is Known -> "known"
        }

    object Unknown : LocationStatus() {
        /**
         * Equality goes by class only, so any instance of this class equals it, even one that is
         * not the singleton.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            return true
        }

        override fun hashCode(): Int {
            return javaClass.hashCode()
        }
    }
    /**
     * Location status when the location service status is known.
     */
    data class Known(
        val locationServiceStatus: LocationServiceStatus,
        val locationPermissionStatus: LocationPermissionStatus
    ) : LocationStatus()

    companion object {
        fun build(
            service: LocationServiceStatus,
            permission: LocationPermissionStatus
        ): LocationStatus {
            return if (service == LocationServiceStatus.UNKNOWN) {
                Unknown
            } else {
                Known(
                    locationServiceStatus = service,
                    locationPermissionStatus = permission
                )
            }
        }
    }
}
