/*
 * Pairs a Category with its Metadata and takes the timestamp from the category. isInfoNear and
 * updateInfo let a buffer merge points taken at the same place into one.
 */
package com.elnezo.cuebiqsdk.models.collection

import com.elnezo.cuebiqsdk.utils.MathUtils
import java.util.Date

/**
 * A collected point and the device state when it was taken.
 */
data class Info(val category: Category, val metadata: Metadata) {

    val timestamp: Date
        get() = category.timestamp

    /** A point merged with later ones at the same place keeps the time it was last seen. */
    val lastUpdateTime: Date
        get() = metadata.lastSeen ?: timestamp

    fun hasLocation(): Boolean = category.location != null

    /**
     * The IP comes only from metadata. In updateInfo an IP already present wins, so a point's
     * first IP is never replaced by a later one.
     */
    fun hasIpAddress(): Boolean = metadata.ipAddress != null

    /** True when this point has a location within threshold meters of the coordinates. */
    fun isInfoNear(coordinates: Coordinates, threshold: Int): Boolean =
        category.location?.let { distanceInMeters(it.coordinates, coordinates) <= threshold } ?: false

    /** The dwelling point stays, seen last at the new point's time, with the new point's IP if any. */
    fun updateInfo(info: Info): Info = copy(
        metadata = metadata.copy(
            lastSeen = info.timestamp,
            ipAddress = metadata.ipAddress ?: info.metadata.ipAddress
        )
    )

    /**
     * Haversine form: h adds hav of the latitude difference to cos(lat1)·cos(lat2) times hav of
     * the longitude difference, and the distance is 2·EARTH_RADIUS_IN_METERS·asin(√h). Equal
     * coordinates give h = 0 and a distance of 0.
     */
    private fun distanceInMeters(a: Coordinates, b: Coordinates): Double {
        val lat1 = Math.toRadians(a.latitude)
        val lat2 = Math.toRadians(b.latitude)
        val h = MathUtils.INSTANCE.hav(lat2 - lat1) +
            Math.cos(lat1) * Math.cos(lat2) * MathUtils.INSTANCE.hav(Math.toRadians(b.longitude - a.longitude))
        return 2 * MathUtils.EARTH_RADIUS_IN_METERS * Math.asin(Math.sqrt(h))
    }
}
