package com.sonyericsson.digitalclockwidget2.lu.helpers

import androidx.annotation.Keep

/**
 * Represents the location accuracy.
 * @property normalizedName Lower-case name of the location accuracy
 */
@Keep
enum class LocationAccuracy(val normalizedName: String) {

    /**
     * Location accuracy is reduced.
     */
    REDUCED("reduced"),

    /**
     * Location accuracy is full.
     */
    FULL("full"),

    /**
     * Unknown location accuracy.
     */
    UNKNOWN("unknown");

    /**
     * Like the other enums, this empty companion lets extension functions be declared on the
     * LocationAccuracy type itself.
     */
    companion object
}
