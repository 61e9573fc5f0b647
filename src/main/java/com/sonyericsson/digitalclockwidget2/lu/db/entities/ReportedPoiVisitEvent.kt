package com.sonyericsson.digitalclockwidget2.lu.db.entities

import com.sonyericsson.digitalclockwidget2.lu.network.dto.ReportedPoiVisitEventPayload
import androidx.annotation.Keep

/** ReportedPoiVisitEvent as it travels as JSON; its fields are the ones ReportedPoiVisitEventJsonAdapter reads and writes. */
@Keep
data class ReportedPoiVisitEvent(
    val payload: ReportedPoiVisitEventPayload
)
