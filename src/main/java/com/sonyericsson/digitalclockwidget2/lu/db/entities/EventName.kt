/*
 * Lists top-level event kinds; each carries a normalizedName string, such as "bau" for BAU_EVENT,
 * that differs from the constant name.
 */
package com.sonyericsson.digitalclockwidget2.lu.db.entities

import androidx.annotation.Keep

@Keep
enum class EventName(val normalizedName: String) {
    SESSION_STARTED("sessionStarted"),
    APP_DISPLAYED("appDisplayed"),
    BAU_EVENT("bau"),
    TELEMETRY_EVENT("telemetryStats"),
    GENERIC_EVENT("genericEvent")
}
