package com.sonyericsson.digitalclockwidget2.lu.db.entities

import androidx.annotation.Keep
import com.sonyericsson.digitalclockwidget2.lu.network.dto.Coordinate

/**
 * The first corner holds the minimum latitude and longitude, and the second holds both maximums.
 */
@Keep
data class BoundingBox(val minLatMinLon: Coordinate, val maxLatMaxLon: Coordinate)
