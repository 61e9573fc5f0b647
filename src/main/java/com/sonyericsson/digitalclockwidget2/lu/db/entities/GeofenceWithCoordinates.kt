/*
 * Pairs one GeofenceData with its list of GeofenceCoordinates.
 */
package com.sonyericsson.digitalclockwidget2.lu.db.entities

import androidx.annotation.Keep

@Keep
data class GeofenceWithCoordinates(
    val geofence: GeofenceData,

    val geofenceCoordinates: List<GeofenceCoordinates>
)
