package com.sonyericsson.digitalclockwidget2.lu.network.dto

import androidx.annotation.Keep

/** FetchPoiRequestDto as it travels as JSON; its fields are the ones FetchPoiRequestDtoJsonAdapter reads and writes. */
@Keep
data class FetchPoiRequestDto(
    val requestedConfidence: Double,
    val location: Coordinate,
    val puid: String?
)
