package com.sonyericsson.digitalclockwidget2.lu.network.dto

import androidx.annotation.Keep

/** SessionStartedEvent as it travels as JSON; its fields are the ones SessionStartedEventJsonAdapter reads and writes. */
@Keep
data class SessionStartedEvent(
    val countryCode: String,
    val appStandbyBucket: Int,
    val exactAlarmSchedulePermissionGranted: Boolean,
    val highSamplingRateSensorsPermissionGranted: Boolean,
    val ignoreBatteryOptimization: Boolean,
    val isConnectedToWifi: Boolean,
    val isConnectedToPowerSource: Boolean,
    val currentCollectionFrequency: String,
    val currentCollectionAccuracy: String,
    val currentLocationConsent: String,
    val timestamp: Long,
    val timezone: String,
    val runningVersion: String,
    val appVersion: String,
    val osVersion: String,
    val sessionId: String,
    val puid: String?
)
