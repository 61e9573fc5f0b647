package com.sonyericsson.digitalclockwidget2.lu.network.dto

import androidx.annotation.Keep

/** The shape of a geofence: a circle (point and radius) or a polygon of coordinates. */
@Keep
enum class GeofenceType {
    circle,
    polygon
}
