package com.sonyericsson.digitalclockwidget2.lu.network.dto

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Burst mode settings as they travel as JSON; its fields are the ones BurstModeConfigJsonAdapter
 * reads and writes. Every field may be left out; the defaults leave burst mode off.
 */
@JsonClass(generateAdapter = true)
@Keep
data class BurstModeConfig(
    val enabled: Boolean = false,
    val intervalInSeconds: Int = 0,
    val maxDurationInSeconds: Int = 0,
    val notificationText: String = "",
    val notificationTitle: String = "",
    val throttlingMaxCountInTimeframe: Int = 0,
    val throttlingTimeframeInMinutes: Int = 0,
    val cooldownInMinutes: Int = 0,
    val shouldPresentStopButton: Boolean = false,
    val stopButtonTitle: String = "",
    val notificationChannelInternalId: String = "",
    val notificationChannelPublicName: String = "",
    val isNotificationTapEnabled: Boolean = false
)
