package com.sonyericsson.digitalclockwidget2.lu.network.dto

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * One location collection mechanism as it travels as JSON; its fields are the ones
 * AndroidLocationProviderConfigJsonAdapter reads and writes, and the columns of location_provider.
 * type is a PowerConsumptionLevel's normalizedName. The in-transit intervals fall back to the
 * plain ones when the server leaves them out.
 */
@JsonClass(generateAdapter = true)
@Keep
data class AndroidLocationProviderConfig(
    val type: String,
    val interval: Long,
    val fastestInterval: Long,
    val maxWaitTime: Long,
    val intervalInTransit: Long = interval,
    val fastestIntervalInTransit: Long = fastestInterval
)
