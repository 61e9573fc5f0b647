package com.sonyericsson.digitalclockwidget2.lu.db.entities

import com.sonyericsson.digitalclockwidget2.lu.network.dto.ReportedGeofenceEventPayload
import androidx.annotation.Keep

/** ReportedGeofenceEvent as it travels as JSON; its fields are the ones ReportedGeofenceEventJsonAdapter reads and writes. */
@Keep
data class ReportedGeofenceEvent(
    val payload: ReportedGeofenceEventPayload
)
