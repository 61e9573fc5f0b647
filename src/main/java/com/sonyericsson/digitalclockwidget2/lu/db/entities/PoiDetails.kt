package com.sonyericsson.digitalclockwidget2.lu.db.entities

import androidx.annotation.Keep

/** What the server knows of a place of interest that a visit was matched to. */
@Keep
data class PoiDetails(
    val name: String?,
    val chainName: String?,
    val category: String?,
    val subCategory: String?,
    val street: String?,
    val city: String?,
    val postalCode: String?,
    val regionCode: String?,
    val countryCode: String?
)
