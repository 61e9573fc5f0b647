package com.sonyericsson.digitalclockwidget2.lu.network.dto

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Throttling of session started events as it travels as JSON; its fields are the ones
 * SessionStartedEventThrottlingConfigJsonAdapter reads and writes.
 */
@JsonClass(generateAdapter = true)
@Keep
data class SessionStartedEventThrottlingConfig(
    val enabled: Boolean = false,
    val coolDownInMinutes: Int = 0
)
