package com.sonyericsson.digitalclockwidget2.lu.network.dto

import androidx.annotation.Keep

/** FetchPoiResponseDto as it travels as JSON; its fields are the ones FetchPoiResponseDtoJsonAdapter reads and writes. */
@Keep
data class FetchPoiResponseDto(
    val poi: PoiDto?
)
