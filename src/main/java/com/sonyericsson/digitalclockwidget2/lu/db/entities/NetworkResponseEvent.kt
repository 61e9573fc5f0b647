package com.sonyericsson.digitalclockwidget2.lu.db.entities

import androidx.annotation.Keep

/** NetworkResponseEvent as it travels as JSON; its fields are the ones NetworkResponseEventJsonAdapter reads and writes. */
@Keep
data class NetworkResponseEvent(
    val type: String,
    val identifier: Long,
    val responseSize: Int,
    val isConnectedToWifi: Boolean,
    val success: Boolean
)
