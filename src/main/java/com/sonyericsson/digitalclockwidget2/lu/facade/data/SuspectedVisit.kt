/*
 * Immutable record of a timestamped coordinate and its accuracy.
 */
package com.sonyericsson.digitalclockwidget2.lu.facade.data

import androidx.annotation.Keep

@Keep
data class SuspectedVisit(
    val timestamp: Long,
    val latitude: Double,
    val longitude: Double,
    val accuracy: Float
)
