package com.sonyericsson.digitalclockwidget2.lu.db.entities

import androidx.annotation.Keep

/** A row of last_locations_items: one of the latest known locations. */
@Keep
data class LastLocationEntity(
    val timestamp: Long,
    val latitude: Double,
    val longitude: Double,
    val accuracy: Float,
    var id: Long = 0L
)
