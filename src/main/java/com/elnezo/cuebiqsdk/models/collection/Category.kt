/*
 * Models one collected point as a location reading, a list of custom events with their time, or a
 * location paired with events. The location and timestamp extension properties read any variant
 * through InfoKt. needIpCall feeds the location, the dwell settings and the buffered InfoList into
 * InfoList.needIpCall.
 */
package com.elnezo.cuebiqsdk.models.collection

import com.elnezo.cuebiqsdk.models.settings.SDKSettings
import java.util.Date

/**
 * What a collected point holds: a location, custom events, or both.
 */
sealed class Category {
    data class Location(
        val coordinates: Coordinates,
        val accuracy: Float,
        val altitude: Double,
        val bearing: Float,
        val speed: Int,
        val timestamp: Date
    ) : Category()

    data class Event(val eventList: List<CEvent>, val timestamp: Date) : Category()

    data class Both(val location: Location, val event: List<CEvent>) : Category()

    /**
     * An IP lookup is made for a location only, when the settings allow it and the device has
     * dwelt near the last located point for the configured time without an address yet.
     */
    internal fun needIpCall(infoList: InfoList, sdkSettings: SDKSettings): Boolean =
        location?.let {
            /**
             * With shouldCallIPV4API false, the InfoList check never runs. The fourth argument
             * reports whether any buffered point has a location, and an events-only point gives
             * false through its null location.
             */
            sdkSettings.shouldCallIPV4API && infoList.needIpCall(
                it.coordinates,
                it.timestamp,
                sdkSettings.thresholdForDwellingInMeters,
                infoList.list.any { info -> info.hasLocation() },
                sdkSettings.dwellTimeForIPV4APIInSeconds
            )
        } ?: false
}

/** The location of a Location or Both point; null for events alone. */
val Category.location: Category.Location?
    get() = InfoKt.getLocation(this)

val Category.timestamp: Date
    get() = InfoKt.getTimestamp(this)
