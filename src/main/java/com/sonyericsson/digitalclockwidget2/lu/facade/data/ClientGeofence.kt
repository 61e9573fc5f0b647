package com.sonyericsson.digitalclockwidget2.lu.facade.data

import androidx.annotation.Keep

/** A geofence as the host app sees it: its id, name and group from the geofence data. */
@Keep
data class ClientGeofence(
    val id: String,
    val name: String,
    val group: String?
)
