package com.sonyericsson.digitalclockwidget2.lu.helpers

import androidx.annotation.Keep

/**
 * Represents the location consent.
 * @property normalizedName Lower-case name of the consent
 */
@Keep
enum class LocationConsent(val normalizedName: String) {

    /**
     * Location consent is granted.
     */
    GRANTED("granted"),

    /**
     * Location consent is denied.
     */
    DENIED("denied");

    /**
     * An empty companion object lets extension functions be declared on LocationConsent itself,
     * not only on its values.
     */
    companion object
}
