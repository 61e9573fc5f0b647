/*
 * Holds one recorded event with a snapshot of the device and app context at that moment: clock
 * time and location settings, permission and power state, collection settings and consent, plus
 * version and session identifiers and optional metadata.
 */
package com.sonyericsson.digitalclockwidget2.lu.db.entities

import androidx.annotation.Keep

/**
 * Event context data object.
 *
 */
@Keep
data class EventEntity(

    val timestamp: Long,

    val name: EventName,

    val timezone: String,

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

    val osVersion: Int,

    var runningVersion: String,

    var appVersion: String,

    var sessionId: String,

    var puid: String?,

    val eventEntityMetadata: EventEntityMetadata?

) {
    /**
     * Because id is declared in the body rather than the constructor, equals, hashCode, toString
     * and copy ignore it, and it stays 0 until assigned.
     */
    var id: Long = 0 }
