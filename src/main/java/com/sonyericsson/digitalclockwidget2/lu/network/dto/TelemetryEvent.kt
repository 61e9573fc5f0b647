package com.sonyericsson.digitalclockwidget2.lu.network.dto

import androidx.annotation.Keep

/** TelemetryEvent as it travels as JSON; its fields are the ones TelemetryEventJsonAdapter reads and writes. */
@Keep
data class TelemetryEvent(
    val startTimestamp: Long,
    val endTimestamp: Long,
    val integerStats: Map<String, Int>,
    val timestamp: Long,
    val timezone: String,
    val runningVersion: String,
    val appVersion: String,
    val osVersion: String,
    val sessionId: String,
    val puid: String?
)
