package com.sonyericsson.digitalclockwidget2.lu.helpers

import androidx.annotation.Keep

/**
 * Represents the collection frequency.
 * @property normalizedName Lower-case name of the collection frequency.
 */
@Keep
enum class CollectionFrequency(val normalizedName: String) {
    /**
     * Data collection is denied.
     */
    DENIED("denied"),

    /**
     * Data is collected in the foreground.
     */
    FOREGROUND("foreground"),

    /**
     * Data is collected in the background.
     */
    BACKGROUND("background");

    /**
     * An empty companion object lets extension functions be declared on CollectionFrequency itself
     * rather than on its values.
     */
    companion object
}
