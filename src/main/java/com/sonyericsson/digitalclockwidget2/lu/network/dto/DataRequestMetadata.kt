package com.sonyericsson.digitalclockwidget2.lu.network.dto

import androidx.annotation.Keep

/** DataRequestMetadata as it travels as JSON; its fields are the ones DataRequestMetadataJsonAdapter reads and writes. */
@Keep
data class DataRequestMetadata(
    val timestamp: Long,
    val timezone: String,
    val isConnectedToWifi: Boolean,
    val isConnectedToCharger: Boolean,
    val secondsSinceLastUpload: Long,
    val runningVersion: String,
    val appVersion: String,
    val osVersion: String,
    val sessionId: String
)
