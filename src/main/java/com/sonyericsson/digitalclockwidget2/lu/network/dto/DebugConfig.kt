package com.sonyericsson.digitalclockwidget2.lu.network.dto

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/** Debug switch as it travels as JSON; its field is the one DebugConfigJsonAdapter reads and writes. */
@JsonClass(generateAdapter = true)
@Keep
data class DebugConfig(
    val isEnabled: Boolean = false
)
