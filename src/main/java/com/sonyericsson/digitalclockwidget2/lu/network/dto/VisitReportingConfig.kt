package com.sonyericsson.digitalclockwidget2.lu.network.dto

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Visit reporting settings as they travel as JSON; its fields are the ones
 * VisitReportingConfigJsonAdapter reads and writes.
 */
@JsonClass(generateAdapter = true)
@Keep
data class VisitReportingConfig(
    val enabled: Boolean = false,
    val requiredAccuracy: Double = 0.0,
    val minSignalsCount: Int = 0,
    val maxDistanceSignal: Double = 0.0,
    val maxDistanceTotal: Double = 0.0,
    val minDistanceFromPreviousVisit: Double = 0.0,
    val maxSpeedSignal: Double = 0.0,
    val maxSpeedTotal: Double = 0.0,
    val minIntervalInSeconds: Double = 0.0,
    val shouldGenerateEvents: Boolean = false
)
