/*
 * Holds a Config section whose content the SDK ignores, so every instance is interchangeable with
 * every other.
 */
package com.sonyericsson.digitalclockwidget2.lu.network.dto

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * The conditional network section of Config as it travels as JSON. Nothing in the SDK reads a
 * field of it, so it carries none: ConditionalNetworkConfigJsonAdapter skips what the object holds
 * and writes an empty object. All instances are equal, so Config's equality is not disturbed.
 */
@JsonClass(generateAdapter = true)
@Keep
class ConditionalNetworkConfig {
    /**
     * Any other ConditionalNetworkConfig counts as equal, because there is no state to compare.
     */
    override fun equals(other: Any?): Boolean = other is ConditionalNetworkConfig

    /**
     * A constant hash keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int = 0

    override fun toString(): String = "ConditionalNetworkConfig()"
}
