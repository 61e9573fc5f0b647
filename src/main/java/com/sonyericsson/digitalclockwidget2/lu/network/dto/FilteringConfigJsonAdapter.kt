package com.sonyericsson.digitalclockwidget2.lu.network.dto

import java.lang.reflect.Constructor
import o.at1
import o.e31
import o.k31
import o.kp3
import o.v21
import o.y20

/**
 * Maps FilteringConfig to and from an object with the keys "locations" and "events". Both values
 * must be non-null nested configs.
 */
class FilteringConfigJsonAdapter (
    moshi: at1
) : v21<FilteringConfig>() {
    /**
     * Filled by the first reflective lookup. Concurrent reads may each do the lookup, and any
     * result works because they all find the same constructor.
     */
    @Volatile
    var constructorRef: Constructor<FilteringConfig>? = null

    /**
     * The key order sets the indices handled below: 0 is "locations" and 1 is "events".
     */
    val options: e31.u2ca = e31.u2ca.ˊ("locations", "events")

    val locationsAdapter: v21<FilteringConfig.FilteringLocationsConfig> =
        moshi.ˋ(FilteringConfig.FilteringLocationsConfig::class.java, y20.ﹺ, "locations")
    val eventsAdapter: v21<FilteringConfig.EventsConfig> =
        moshi.ˋ(FilteringConfig.EventsConfig::class.java, y20.ﹺ, "events")

    override fun toString(): String {
        // 37 is the exact length: 21 for "GeneratedJsonAdapter(", 15 for "FilteringConfig" and 1
        // for ')'.
        return buildString(37) {
            append("GeneratedJsonAdapter(").append("FilteringConfig").append(')')
        }
    }

    override fun ˋ(reader: e31): FilteringConfig {
        // Bit 0 stands for locations and bit 1 for events. A bit that is still set means that key
        // was not read.
        var mask0 = -1
        var locations: FilteringConfig.FilteringLocationsConfig? = null
        var events: FilteringConfig.EventsConfig? = null
        reader.ʻ()
        while (reader.ٴ()) {
            when (reader.`יּ`(options)) {
                -1 -> {
                    reader.ᴶ()
                    reader.ᴸ()
                }
                0 -> {
                    locations = locationsAdapter.ˋ(reader)
                    // A null from the nested adapter fails the whole read instead of being stored.
                    if (locations == null) {
                        throw kp3.ι(
                            "locations",
                            "locations",
                            reader
                        )
                    }
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    events = eventsAdapter.ˋ(reader)
                    if (events == null) {
                        throw kp3.ι("events", "events", reader)
                    }
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.ـ()
        // Starting from -1, clearing bits 0 and 1 gives -4, so this branch runs only when both
        // keys were read.
        return if (mask0 == -4) {
            FilteringConfig(
                locations = locations as FilteringConfig.FilteringLocationsConfig,
                events = events as FilteringConfig.EventsConfig
            )
        } else {
            // Some properties were absent: use the synthetic constructor that applies defaults
            val localConstructor: Constructor<FilteringConfig> = this.constructorRef ?:
            FilteringConfig::class.java.getDeclaredConstructor(FilteringConfig.FilteringLocationsConfig::class.java,
                FilteringConfig.EventsConfig::class.java, Int::class.javaPrimitiveType,
                kp3.ˎ).also { this.constructorRef = it }
            // For example, if only "locations" was read, the mask is -2. Bit 1 is still set, so
            // the constructor uses its default for events.
            localConstructor.newInstance(
                locations,
                events,
                mask0,
                null
            )
        }
    }

    override fun ᐝ(writer: k31, value: FilteringConfig?) {
        // A null top-level value is rejected here rather than written.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.ʻ()
        writer.ᵢ("locations")
        locationsAdapter.ᐝ(writer, value.locations)
        writer.ᵢ("events")
        eventsAdapter.ᐝ(writer, value.events)
        writer.ʹ()
    }
}
