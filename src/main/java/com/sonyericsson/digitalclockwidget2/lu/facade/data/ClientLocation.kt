/*
 * Immutable location record. If they are not passed, timestamp and speed default to zero, while
 * nullable fields such as courseAccuracy, verticalAccuracy and speedAccuracy may be null.
 */
package com.sonyericsson.digitalclockwidget2.lu.facade.data

import androidx.annotation.Keep

@Keep
data class ClientLocation(
    val timestamp: Long = 0L,
    val timezone: String,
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
    val currentCollectionPermission: String
)
