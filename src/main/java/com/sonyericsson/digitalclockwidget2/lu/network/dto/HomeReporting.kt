package com.sonyericsson.digitalclockwidget2.lu.network.dto

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Home reporting settings as they travel as JSON; its fields are the ones HomeReportingJsonAdapter
 * reads and writes and HomeReportingParams stores. The defaults are the ones HomeReportingParams
 * falls back to.
 */
@JsonClass(generateAdapter = true)
@Keep
data class HomeReporting(
    val enabled: Boolean = false,
    val maxDistance: Float = 10.0f,
    val shouldGenerateEvent: Boolean = false
)
