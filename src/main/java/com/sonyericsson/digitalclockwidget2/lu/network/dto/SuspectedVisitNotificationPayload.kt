package com.sonyericsson.digitalclockwidget2.lu.network.dto

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/** SuspectedVisitNotificationPayload as it travels as JSON; its fields are the ones SuspectedVisitNotificationPayloadJsonAdapter reads and writes. */
@JsonClass(generateAdapter = true)
@Keep
data class SuspectedVisitNotificationPayload(
    val emptyPayload: Boolean = false
)
