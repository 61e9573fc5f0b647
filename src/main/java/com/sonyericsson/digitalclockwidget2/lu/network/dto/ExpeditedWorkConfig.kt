package com.sonyericsson.digitalclockwidget2.lu.network.dto

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Expedited work settings as they travel as JSON; its fields are the ones
 * ExpeditedWorkConfigJsonAdapter reads and writes. The defaults leave expedited work off.
 */
@JsonClass(generateAdapter = true)
@Keep
data class ExpeditedWorkConfig(
    val isExpeditedWorkRequestEnabled: Boolean = false,
    val isHalcSummaryEventEnabled: Boolean = false,
    val workerDurationMillis: Int = 0,
    val maxSignalCount: Int = 0,
    val maxRequestsPer24h: Int = 0
)
