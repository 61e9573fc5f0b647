package com.sonyericsson.digitalclockwidget2.lu.network.dto

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Sampling interval in seconds for each activity group UserActivityManager tells apart; its fields
 * are the ones IntervalSecondsForTypeJsonAdapter reads and writes. The defaults are the hour
 * UserActivityManager uses for an ungrouped type.
 */
@JsonClass(generateAdapter = true)
@Keep
data class IntervalSecondsForType(
    val driving: Int = 3600,
    val still: Int = 3600,
    val walking: Int = 3600
)
