package com.sonyericsson.digitalclockwidget2.lu.network.dto

import androidx.annotation.Keep

/** BackGroundEventPayload as it travels as JSON; its fields are the ones BackGroundEventPayloadJsonAdapter reads and writes. */
@Keep
data class BackGroundEventPayload(
    val foregroundTimeInSeconds: Long,
    val collectedLocationSignals: Long
)
