package com.sonyericsson.digitalclockwidget2.lu.network.dto

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * User activity settings as they travel as JSON; its fields are the ones
 * UserActivityConfigJsonAdapter reads and writes.
 */
@JsonClass(generateAdapter = true)
@Keep
data class UserActivityConfig(
    val intervalSecondsForType: IntervalSecondsForType = IntervalSecondsForType(),
    val samplesThrottling: SamplesThrottling = SamplesThrottling(),
    val transitionsThrottling: TransitionsThrottling = TransitionsThrottling(),
    val enabled: Boolean = false
)
