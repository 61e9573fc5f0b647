package com.sonyericsson.digitalclockwidget2.lu.network.dto

import androidx.annotation.Keep

/** PoiDto as it travels as JSON; its fields are the ones PoiDtoJsonAdapter reads and writes. */
@Keep
data class PoiDto(
    val name: String?,
    val coordinate: Coordinate?,
    val chainName: String?,
    val category: String?,
    val subCategory: String?,
    val campaignIds: List<String>?,
    val regionCode: String?,
    val city: String?,
    val street: String?,
    val confidence: Int?,
    val postalCode: String?,
    val countryCode: String?
)
