package com.sonyericsson.digitalclockwidget2.lu.db.entities

import androidx.annotation.Keep

/** Where a real-time geofence event stands: waiting to be sent, or being sent. */
@Keep
enum class Status {
    PENDING,
    SENDING
}
