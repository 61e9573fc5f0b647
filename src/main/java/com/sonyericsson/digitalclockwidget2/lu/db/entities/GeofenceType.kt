/*
 * Lists three geofence transition kinds: enter, dwell and exit.
 */
package com.sonyericsson.digitalclockwidget2.lu.db.entities

import androidx.annotation.Keep

@Keep
enum class GeofenceType {
    enter,
    dwell,
    exit
}
