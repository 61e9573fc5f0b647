/*
 * Lists five transition kinds; the lowercase constant names are the exact strings stored.
 */
package com.sonyericsson.digitalclockwidget2.lu.network.dto

import androidx.annotation.Keep

/** The transitions a geofence reports; stored in geofence_data by these names. */
@Keep
enum class GeofenceEventType {
    enter,
    exit,
    dwell,
    suspected_enter,
    suspected_dwell
}
