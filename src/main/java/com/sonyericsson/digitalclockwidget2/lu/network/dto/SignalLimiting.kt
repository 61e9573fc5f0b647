package com.sonyericsson.digitalclockwidget2.lu.network.dto

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Signal limit as it travels as JSON; its fields are the ones SignalLimitingJsonAdapter reads and
 * writes. The defaults are the ones LocationLimitPolicy falls back to.
 */
@JsonClass(generateAdapter = true)
@Keep
data class SignalLimiting(
    val enabled: Boolean = false,
    val maxSignalCount: Int = 1000,
    val countIntervalInMinutes: Int = 1440
)
