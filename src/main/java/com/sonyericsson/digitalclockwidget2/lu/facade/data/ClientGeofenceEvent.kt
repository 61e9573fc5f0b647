/*
 * Immutable record that pairs a geofence with its trigger kind, timestamp and confidence level.
 */
package com.sonyericsson.digitalclockwidget2.lu.facade.data

import androidx.annotation.Keep

@Keep
data class ClientGeofenceEvent(
    val geofence: ClientGeofence,
    val timestamp: Long,
    val trigger: ClientGeofenceTriggerEvent,
    val confidence: Confidence
)
