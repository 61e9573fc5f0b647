package com.sonyericsson.digitalclockwidget2.lu.network.dto

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Foreground collection settings as they travel as JSON; its fields are the ones
 * ForegroundConfigJsonAdapter reads and writes. An explicit null for intervals or limits is kept
 * as null; a key left out takes the defaults that ForegroundConfigStore falls back to.
 */
@JsonClass(generateAdapter = true)
@Keep
data class ForegroundConfig(
    val enabled: Boolean = false,
    val intervals: Intervals? = Intervals(),
    val limits: Limits? = Limits()
)
