package com.sonyericsson.digitalclockwidget2.lu.db.entities

import androidx.annotation.Keep

/**
 * Any part of the address may be null, so callers must not assume it is complete.
 */
@Keep
internal data class Address(
    val regionCode: String?,
    val city: String?,
    val street: String?,
    val postalCode: String?,
    val countryCode: String?
)
