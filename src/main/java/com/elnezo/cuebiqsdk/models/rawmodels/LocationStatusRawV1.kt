/*
 * Raw V1 location status: either Unknown or Known, which carries service and permission statuses,
 * with each case exposing its own serialization subtype tag.
 */
package com.elnezo.cuebiqsdk.models.rawmodels

import com.elnezo.cuebiqsdk.parsing.serializer.JsonSerializable

internal sealed class LocationStatusRawV1 : JsonSerializable {

    /**
     * Because the class is sealed, this when must cover every subclass, so any new case needs its
     * own tag here.
     */
    override val subtype: String get() = when (this) {
        is Known -> "known"
        Unknown -> "unknown"
    }


    object Unknown : LocationStatusRawV1() {
        // Equal to any instance of the same class
        override fun equals(other: Any?): Boolean =
            this === other || Unknown::class.java == other?.javaClass

        /**
         * Hashing by class keeps this consistent with equals, so every Unknown instance gives the
         * same hash.
         */
        override fun hashCode(): Int = Unknown::class.java.hashCode()
    }

    data class Known(
        val locationServiceStatus: LocationServiceStatusRawV1,
        val locationPermissionStatus: LocationPermissionStatusRawV1
    ) : LocationStatusRawV1()
}
