package com.sonyericsson.digitalclockwidget2.lu.network.dto

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Signal reporting switch as it travels as JSON; its field is the one SignalReportingJsonAdapter
 * reads and writes.
 */
@JsonClass(generateAdapter = true)
@Keep
data class SignalReporting(
    val enabled: Boolean = false
)
