package com.sonyericsson.digitalclockwidget2.lu.network.dto

import androidx.annotation.Keep

/** GeofenceRealtimeEventDto as it travels as JSON; its fields are the ones GeofenceRealtimeEventDtoJsonAdapter reads and writes. */
@Keep
data class GeofenceRealtimeEventDto(
    val events: List<GeofenceEventDto>
)
