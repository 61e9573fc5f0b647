package com.sonyericsson.digitalclockwidget2.lu.network.dto

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Foreground collection limits as they travel as JSON; its fields are the ones LimitsJsonAdapter
 * reads and writes. The defaults are the ones ForegroundConfigStore falls back to.
 */
@JsonClass(generateAdapter = true)
@Keep
data class Limits(
    val maxAllowedSignalsPerSession: Int = 16,
    val maxAllowedSignalsPerDay: Int = 100,
    val deleteOlderEventsThanInHours: Int = 480,
    val deleteOlderLocationsThanInHours: Int = 480
)
