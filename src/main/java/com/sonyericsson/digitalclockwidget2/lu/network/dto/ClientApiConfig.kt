package com.sonyericsson.digitalclockwidget2.lu.network.dto

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * The reporting sections of the client API as they travel as JSON; its fields are the ones
 * ClientApiConfigJsonAdapter reads and writes. A section left out takes its own defaults.
 */
@JsonClass(generateAdapter = true)
@Keep
data class ClientApiConfig(
    val signalReporting: SignalReporting = SignalReporting(),
    val homeReporting: HomeReporting = HomeReporting(),
    val visitReportingConfig: VisitReportingConfig = VisitReportingConfig(),
    val poiReporting: PoiReporting = PoiReporting(),
    val geofenceReporting: GeofenceReporting = GeofenceReporting()
)
