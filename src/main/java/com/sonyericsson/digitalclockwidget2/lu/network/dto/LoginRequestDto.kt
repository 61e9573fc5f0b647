package com.sonyericsson.digitalclockwidget2.lu.network.dto

import androidx.annotation.Keep

/** LoginRequestDto as it travels as JSON; its fields are the ones LoginRequestDtoJsonAdapter reads and writes. */
@Keep
data class LoginRequestDto(
    val countryCode: String,
    val appVersion: String?,
    val locationPermissions: String?
)
