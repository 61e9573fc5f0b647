package com.sonyericsson.digitalclockwidget2.lu.network.dto

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * The server's answer to a login as it travels as JSON; its fields are the ones
 * LoginResponseDtoJsonAdapter reads and writes. config is null when the server sends none.
 */
@JsonClass(generateAdapter = true)
@Keep
data class LoginResponseDto(
    val isEnabled: Boolean,
    val config: Config?,
    val anchors: List<Anchor> = emptyList()
)
