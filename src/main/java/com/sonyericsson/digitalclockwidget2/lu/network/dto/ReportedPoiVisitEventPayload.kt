package com.sonyericsson.digitalclockwidget2.lu.network.dto

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/** ReportedPoiVisitEventPayload as it travels as JSON; its fields are the ones ReportedPoiVisitEventPayloadJsonAdapter reads and writes. */
@JsonClass(generateAdapter = true)
@Keep
data class ReportedPoiVisitEventPayload(
    val eventType: String
)
