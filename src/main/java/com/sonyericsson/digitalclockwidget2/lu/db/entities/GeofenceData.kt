package com.sonyericsson.digitalclockwidget2.lu.db.entities

import androidx.annotation.Keep
import com.sonyericsson.digitalclockwidget2.lu.helpers.GeofenceProbability
import com.sonyericsson.digitalclockwidget2.lu.network.dto.Coordinate
import com.sonyericsson.digitalclockwidget2.lu.network.dto.GeofenceEventType
import com.sonyericsson.digitalclockwidget2.lu.network.dto.GeofenceType

/**
 * Data class for storing the geofence data in the local database.
 */
@Keep
data class GeofenceData(
    var geofenceTableKey: Long = 0,
    val geofence_name: String,
    val geofence_id: String,
    val group: String?,
    val type: GeofenceType,
    val radius: Int,
    val locationPoint: Coordinate?,
    val start_date: Long?,
    val expiration_date: Long?,
    val event_types: List<GeofenceEventType>,
    val dwell_duration: Int,
    val additional_params: HashMap<String, Any>,
    val is_active: Boolean,
    val created_at: Long,
    val boundingBox: BoundingBox,
    var visitTime: Long? = null,
    var visitType: GeofenceEventType? = null,
    var visitProbability: GeofenceProbability? = null,
)
