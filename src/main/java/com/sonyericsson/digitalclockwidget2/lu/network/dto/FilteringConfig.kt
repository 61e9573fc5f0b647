/*
 * Describes the SDK's filtering rules as a tree of immutable config classes. Locations hold the
 * accuracy and frequency filters, and events hold the background and foreground allow lists, each
 * with its own enabled flag. Every level has a default for every field, so any subtree missing
 * from the JSON is built entirely from defaults.
 */
package com.sonyericsson.digitalclockwidget2.lu.network.dto

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Filtering rules as they travel as JSON; its fields are the ones FilteringConfigJsonAdapter and
 * the FilteringConfig_*JsonAdapter classes read and write. Every filter is off by default.
 */
@JsonClass(generateAdapter = true)
@Keep
data class FilteringConfig(
    val locations: FilteringLocationsConfig = FilteringLocationsConfig(),
    val events: EventsConfig = EventsConfig()
) {
    /**
     * Groups the two location filters, each switched on separately.
     */
    @JsonClass(generateAdapter = true)
    @Keep
    data class FilteringLocationsConfig(
        val accuracy: AccuracyConfig = AccuracyConfig(),
        val frequency: FrequencyConfig = FrequencyConfig()
    )

    /** Drops locations less accurate than maxAllowedAccuracyInMeters while enabled. */
    @JsonClass(generateAdapter = true)
    @Keep
    data class AccuracyConfig(
        val enabled: Boolean = false,
        val maxAllowedAccuracyInMeters: Int = 200
    )

    /** Drops locations closer together in time than minIntervalInSeconds while enabled. */
    @JsonClass(generateAdapter = true)
    @Keep
    data class FrequencyConfig(
        val enabled: Boolean = false,
        val minIntervalInSeconds: Double = 0.0
    )

    /**
     * Keeps the background and foreground event rules apart, each with its own allow list and
     * enabled flag.
     */
    @JsonClass(generateAdapter = true)
    @Keep
    data class EventsConfig(
        val background: BackgroundEventsConfig = BackgroundEventsConfig(),
        val foreground: ForegroundEventsConfig = ForegroundEventsConfig()
    )

    /** A null allowedEvents list lets every event through. */
    @JsonClass(generateAdapter = true)
    @Keep
    data class BackgroundEventsConfig(
        val allowedEvents: List<String>? = null,
        val enabled: Boolean = false
    )

    /** A null allowedEvents list lets every event through. */
    @JsonClass(generateAdapter = true)
    @Keep
    data class ForegroundEventsConfig(
        val allowedEvents: List<String>? = null,
        val enabled: Boolean = false
    )
}
