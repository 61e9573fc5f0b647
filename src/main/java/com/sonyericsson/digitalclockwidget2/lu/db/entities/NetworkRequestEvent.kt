package com.sonyericsson.digitalclockwidget2.lu.db.entities

import androidx.annotation.Keep

/** NetworkRequestEvent as it travels as JSON; its fields are the ones NetworkRequestEventJsonAdapter reads and writes. */
@Keep
data class NetworkRequestEvent(
    val type: String,
    val identifier: Long,
    val requestSize: Int,
    val isConnectedToWifi: Boolean
)
