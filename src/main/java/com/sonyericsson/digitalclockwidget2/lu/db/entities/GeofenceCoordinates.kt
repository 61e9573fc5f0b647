/*
 * Links one Coordinate to a geofence through geofenceId; coordinateId defaults to 0 when not
 * given.
 */
package com.sonyericsson.digitalclockwidget2.lu.db.entities

import androidx.annotation.Keep
import com.sonyericsson.digitalclockwidget2.lu.network.dto.Coordinate

@Keep
data class GeofenceCoordinates(

    val coordinateId: Long = 0L,

    val geofenceId: Long,

    val coordinate: Coordinate

)
