/*
 * Stores a ComparableLocation's timestamp, coordinates and accuracy. Timestamp and the mutable id
 * default to 0.
 */
package com.sonyericsson.digitalclockwidget2.lu.db.entities

import androidx.annotation.Keep

import app.core.ComparableLocation

@Keep
data class LastHALCStartedLocationEntity(
    override val timestamp: Long = 0L,

    override val latitude: Double,

    override val longitude: Double,

    override val accuracy: Float,

    var id: Long = 0L
) : ComparableLocation
