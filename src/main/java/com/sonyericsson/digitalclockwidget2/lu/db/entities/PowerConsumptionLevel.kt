package com.sonyericsson.digitalclockwidget2.lu.db.entities

import androidx.annotation.Keep

/**
 * The power level of a location collection mechanism; normalizedName is the type string a
 * provider config and a location_provider row carry.
 */
@Keep
enum class PowerConsumptionLevel(val normalizedName: String) {
    NO_POWER("noPower"),
    LOW_POWER("lowPower"),
    BALANCED("balanced")
}
