package com.sonyericsson.digitalclockwidget2.lu.network.dto

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Foreground collection intervals as they travel as JSON; its fields are the ones
 * IntervalsJsonAdapter reads and writes. The defaults are the ones ForegroundConfigStore falls
 * back to.
 */
@JsonClass(generateAdapter = true)
@Keep
data class Intervals(
    val minIntervalInSeconds: Int = 5,
    val maxIntervalInSeconds: Int = 20,
    val intervalIncreaseSeconds: Int? = 100,
    val intervalIncreaseExponent: Double? = 2.0,
    val dataUploadIntervalInSeconds: Int = 0
)
