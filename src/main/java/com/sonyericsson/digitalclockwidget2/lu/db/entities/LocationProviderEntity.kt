package com.sonyericsson.digitalclockwidget2.lu.db.entities

import androidx.annotation.Keep

/** A row of location_provider: the request intervals of one location provider. */
@Keep
data class LocationProviderEntity(
    val type: String,
    val interval: Long,
    val fastestInterval: Long,
    val maxWaitTime: Long,
    val intervalInTransit: Long,
    val fastestIntervalInTransit: Long,
    val eventEntityMetadata: String?
) {
    var id: Long = 0
}
