package com.sonyericsson.digitalclockwidget2.lu.network.dto

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Throttling of user activity samples as it travels as JSON; its fields are the ones
 * SamplesThrottlingJsonAdapter reads and writes.
 */
@JsonClass(generateAdapter = true)
@Keep
data class SamplesThrottling(
    val minSampleConfidence: Int = 0,
    val minDiffSecondsForSameEvents: Int = 0,
    val minDiffMinutesFromLastSample: Int = 0
)
