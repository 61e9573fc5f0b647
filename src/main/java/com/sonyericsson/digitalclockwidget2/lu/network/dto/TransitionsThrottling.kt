package com.sonyericsson.digitalclockwidget2.lu.network.dto

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Throttling of user activity transitions as it travels as JSON; its field is the one
 * TransitionsThrottlingJsonAdapter reads and writes.
 */
@JsonClass(generateAdapter = true)
@Keep
data class TransitionsThrottling(
    val minDiffSecondsForSameEvents: Int = 0
)
