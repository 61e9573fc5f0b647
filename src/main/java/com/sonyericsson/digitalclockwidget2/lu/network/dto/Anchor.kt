package com.sonyericsson.digitalclockwidget2.lu.network.dto

import androidx.annotation.Keep

/** Anchor as it travels as JSON; its fields are the ones AnchorJsonAdapter reads and writes. */
@Keep
data class Anchor(
    val coordinate: Coordinate,
    val type: String
)
