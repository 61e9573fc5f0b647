package com.sonyericsson.digitalclockwidget2.lu.network.dto

import androidx.annotation.Keep

/** NetworkResponsePayload as it travels as JSON; its fields are the ones NetworkResponsePayloadJsonAdapter reads and writes. */
@Keep
data class NetworkResponsePayload(
    val type: String,
    val identifier: Long,
    val responseSize: Int,
    val isConnectedToWifi: Boolean,
    val success: Boolean
)
