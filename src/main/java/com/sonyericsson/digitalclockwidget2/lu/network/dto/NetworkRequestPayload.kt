package com.sonyericsson.digitalclockwidget2.lu.network.dto

import androidx.annotation.Keep

/** NetworkRequestPayload as it travels as JSON; its fields are the ones NetworkRequestPayloadJsonAdapter reads and writes. */
@Keep
data class NetworkRequestPayload(
    val type: String,
    val identifier: Long,
    val requestSize: Int,
    val isConnectedToWifi: Boolean
)
