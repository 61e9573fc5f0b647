package com.sonyericsson.digitalclockwidget2.lu.network.dto

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Which crashes the SDK catches, as it travels as JSON; its fields are the ones
 * ExceptionsCatcherConfigJsonAdapter reads and writes.
 */
@JsonClass(generateAdapter = true)
@Keep
data class ExceptionsCatcherConfig(
    val shouldCatchWorkerCrashes: Boolean = false,
    val shouldCatchHandlerCrashes: Boolean = false
)
