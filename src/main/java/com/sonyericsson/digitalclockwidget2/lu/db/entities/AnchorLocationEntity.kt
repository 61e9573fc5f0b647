package com.sonyericsson.digitalclockwidget2.lu.db.entities

import androidx.annotation.Keep
import com.sonyericsson.digitalclockwidget2.lu.facade.data.ClientPlaceType

/**
 * Pairs a client place type with a single location.
 */
@Keep
internal data class AnchorLocationEntity(
    val type: ClientPlaceType,
    val location: SimpleLocation
)
