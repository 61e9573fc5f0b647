package com.sonyericsson.digitalclockwidget2.lu.db.entities

import androidx.annotation.Keep

/**
 * One collected location with its context, a row of location_items. Like ClientLocation, only
 * timestamp and speed have defaults; id is set by the database.
 */
@Keep
data class LocationEntity(
    val timestamp: Long = 0L,
    val timezone: String,
    val locallyReceivedTimestamp: Long,
    val latitude: Double,
    val longitude: Double,
    val altitude: Double,
    val course: Float,
    val courseAccuracy: Float?,
    val elapsedRealtimeNanos: Long,
    val elapsedRealtimeUncertaintyNanos: Double?,
    val provider: String,
    val providerExtras: String?,
    val accuracy: Float,
    val verticalAccuracy: Float?,
    val speed: Float = 0f,
    val speedAccuracy: Float?,
    val sessionId: String,
    val osVersion: String,
    val runningVersion: String,
    val appVersion: String,
    val charging: Boolean,
    val batteryPercentage: Int,
    val collectionMethod: List<String>,
    val providerUserId: String?,
    val adUdid: String?
) {
    var id: Long = 0
}
