package com.sonyericsson.digitalclockwidget2.lu.network.dto

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/** Anchor as it travels as JSON; its fields are the ones AnchorJsonAdapter reads and writes. */
@Keep
@JsonClass(generateAdapter = true)
data class Anchor(
    val coordinate: Coordinate,
    val type: String
)
