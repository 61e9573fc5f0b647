package com.sonyericsson.digitalclockwidget2.lu.network.dto

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * POI reporting settings as they travel as JSON; its fields are the ones PoiReportingJsonAdapter
 * reads and writes. The defaults are the ones AndroidPoiReportingDao falls back to.
 */
@JsonClass(generateAdapter = true)
@Keep
data class PoiReporting(
    val enabled: Boolean = false,
    val shouldGenerateEvents: Boolean = false,
    val requiresHostAppUpdates: Boolean = true
)
