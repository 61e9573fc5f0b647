/*
 * Holds one geofence trigger event, with its position, accuracy and timestamps. retryCount, status
 * and statusUpdatedAt are the only mutable fields. id and retryCount default to 0 when not given.
 */
package com.sonyericsson.digitalclockwidget2.lu.db.entities

import androidx.annotation.Keep

import com.sonyericsson.digitalclockwidget2.lu.facade.data.ClientGeofenceTriggerEvent
import com.sonyericsson.digitalclockwidget2.lu.facade.data.Confidence

import java.util.HashMap

@Keep
data class GeofenceRealtimeEventEntity(
    val id: Long = 0,

    val eventId: String,

    val geofenceId: String,

    val geofenceName: String,

    val geofenceGroup: String?,

    val additionalParams: HashMap<String, Any?>,

    val triggerType: ClientGeofenceTriggerEvent,

    val confidence: Confidence,

    val latitude: Double,

    val longitude: Double,

    val accuracy: Float,

    val eventTimestamp: Long,

    val createdAt: Long,

    var retryCount: Int = 0,

    val puid: String?,

    val sessionId: String,

    var status: Status,

    var statusUpdatedAt: Long
)
