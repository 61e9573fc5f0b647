/*
 * Carries one geofence transition to the server: which geofence it was, the event type and
 * confidence as strings, where the device was, and session and device details.
 */
package com.sonyericsson.digitalclockwidget2.lu.network.dto

import androidx.annotation.Keep

/** GeofenceEventDto as it travels as JSON; its fields are the ones GeofenceEventDtoJsonAdapter reads and writes. */
@Keep
data class GeofenceEventDto(
    val eventId: String,
    val geofenceId: String,
    val geofenceName: String,
    val group: String?,
    val additionalParams: Map<String, Any?>,
    val eventType: String,
    val confidence: String,
    val location: GeofenceEventDto.LocationInfo,
    val timestamp: Long,
    val sessionId: String,
    val puid: String,
    val timezone: String,
    val sdkVersion: String,
    val osVersion: String
) {
    /**
     * The device fix behind the event, with its own timestamp separate from the event's.
     */
    @Keep
    data class LocationInfo(
        val latitude: Double,
        val longitude: Double,
        val accuracy: Double,
        val timestamp: Long
    )
}
