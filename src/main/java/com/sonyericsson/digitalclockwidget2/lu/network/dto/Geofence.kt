package com.sonyericsson.digitalclockwidget2.lu.network.dto

import androidx.annotation.Keep

/** Geofence as it travels as JSON; its fields are the ones GeofenceJsonAdapter reads and writes. */
@Keep
data class Geofence(
    val geofenceName: String,
    val coordinates: List<Coordinate>,
    val geofenceId: String,
    val group: String?,
    val type: GeofenceType,
    val radius: Int?,
    val startDate: Long?,
    val expirationDate: Long?,
    val eventTypes: List<GeofenceEventType>,
    val dwellDuration: Int?,
    val additionalParams: Map<String, Any?>?,
    val isActive: Boolean,
    val createdAt: Long
)
