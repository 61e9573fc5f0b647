package com.sonyericsson.digitalclockwidget2.lu.network.dto

import androidx.annotation.Keep

/** ArrivedAnchorPayload as it travels as JSON; its fields are the ones ArrivedAnchorPayloadJsonAdapter reads and writes. */
@Keep
data class ArrivedAnchorPayload(
    val anchorType: String,
    val eventType: String
)
