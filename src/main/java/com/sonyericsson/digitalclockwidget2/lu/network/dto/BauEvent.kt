package com.sonyericsson.digitalclockwidget2.lu.network.dto

import androidx.annotation.Keep

/** BauEvent as it travels as JSON; its fields are the ones BauEventJsonAdapter reads and writes. */
@Keep
data class BauEvent(
    val countryCode: String,
    val timestamp: Long,
    val timezone: String,
    val runningVersion: String,
    val appVersion: String,
    val osVersion: String,
    val sessionId: String,
    val puid: String?
)
