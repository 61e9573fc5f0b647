package com.sonyericsson.digitalclockwidget2.lu.network.dto

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/** A point of a geofence: its place and, where the server gives it, its accuracy in metres. */
@Keep
@JsonClass(generateAdapter = true)
data class Coordinate(val latitude: Double, val longitude: Double, val accuracy: Double? = null)
