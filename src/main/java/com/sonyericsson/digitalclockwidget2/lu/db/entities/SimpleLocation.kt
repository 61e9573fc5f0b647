package com.sonyericsson.digitalclockwidget2.lu.db.entities

import androidx.annotation.Keep

/** A point with its time and accuracy, the location part of an anchor. */
@Keep
data class SimpleLocation(
    val timestamp: Long,
    val latitude: Double,
    val longitude: Double,
    val accuracy: Float
)
