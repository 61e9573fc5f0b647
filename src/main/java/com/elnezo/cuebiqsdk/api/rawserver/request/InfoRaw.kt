/*
 * Flattens one Info, its category plus device metadata, into the wire record; every value the
 * category or metadata lacks is sent as null, except the time and the permission status.
 */
package com.elnezo.cuebiqsdk.api.rawserver.request

import com.elnezo.cuebiqsdk.models.collection.Category
import com.elnezo.cuebiqsdk.models.collection.Info
import com.elnezo.cuebiqsdk.models.collection.location
import com.elnezo.cuebiqsdk.models.collection.timestamp

/**
 * One collected point as sent to the server. Short property names are part of the serialized
 * request format: a time, b/c latitude and longitude, d accuracy, e altitude, f bearing, g speed,
 * h events, i last seen, l battery, m connection type, n roaming, o in background, p ip address,
 * q location permission.
 */
internal data class InfoRaw(
        val a: Long,
        val b: Double?,
        val c: Double?,
        val d: Float?,
        val e: Double?,
        val f: Float?,
        val g: Int?,
        val h: List<EventRaw>?,
        val i: Long?,
        val l: Float?,
        val m: String?,
        val n: Boolean?,
        val o: Boolean?,
        val p: String?,
        val q: String
) {
    companion object {
        fun buildFrom(info: Info): InfoRaw {
            // When the category yields no location, the safe calls leave b through g all null.
            val location = info.category.location
            // The when covers all three category kinds; a plain Location sends no event list
            // rather than an empty one.
            val events = when (val category = info.category) {
                is Category.Event -> category.eventList
                is Category.Both -> category.event
                is Category.Location -> null
            }
            val metadata = info.metadata
            // a is the category timestamp in epoch milliseconds; q is the enum name of the
            // location status, so renaming that constant changes what is sent.
            return InfoRaw(
                    info.category.timestamp.time,
                    location?.coordinates?.latitude,
                    location?.coordinates?.longitude,
                    location?.accuracy,
                    location?.altitude,
                    location?.bearing,
                    location?.speed,
                    events?.map(EventRaw.Companion::buildFrom),
                    metadata.lastSeen?.time,
                    metadata.batteryLevel,
                    metadata.dataConnectionType,
                    metadata.isRoaming,
                    metadata.isInBackground,
                    metadata.ipAddress?.ip,
                    metadata.locationStatus.name
            )
        }
    }
}
