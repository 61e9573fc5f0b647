package com.sonyericsson.digitalclockwidget2.lu.network.dto

import com.sonyericsson.digitalclockwidget2.lu.db.entities.GeofenceType
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/** ReportedGeofenceEventPayload as it travels as JSON; its fields are the ones ReportedGeofenceEventPayloadJsonAdapter reads and writes. */
@JsonClass(generateAdapter = true)
@Keep
data class ReportedGeofenceEventPayload(
    val eventType: GeofenceType
)
