/*
 * Place types, each carrying the name that fromNormalizedName compares against.
 */
package com.sonyericsson.digitalclockwidget2.lu.facade.data

import androidx.annotation.Keep

@Keep
enum class ClientPlaceType(val normalizedName: String) {
    HOME("home"),
    POI("poi"),
    UNKNOWN("unknown"),
}
