package com.sonyericsson.digitalclockwidget2.lu.network.dto

import androidx.annotation.Keep

/** AppDisplayedEvent as it travels as JSON; its fields are the ones AppDisplayedEventJsonAdapter reads and writes. */
@Keep
data class AppDisplayedEvent(
    val timestamp: Long,
    val timezone: String,
    val runningVersion: String,
    val appVersion: String,
    val osVersion: String,
    val sessionId: String,
    val puid: String?
)
