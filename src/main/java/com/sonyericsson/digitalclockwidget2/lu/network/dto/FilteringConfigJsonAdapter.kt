/*
 * Reads and writes the top-level filtering configuration, a JSON object holding a locations object
 * and an events object. Each of the two is handled by the adapter Moshi resolves for its class.
 * fromJson walks the keys once and records in a bit mask which of the two properties appeared.
 * When both appeared it calls the constructor directly; otherwise it uses the Kotlin defaults
 * constructor, looked up by reflection and kept in constructorRef. toJson writes both properties
 * in a fixed order.
 */
package com.sonyericsson.digitalclockwidget2.lu.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FilteringConfigJsonAdapter (
    moshi: Moshi
) : JsonAdapter<FilteringConfig>() {
    /**
     * Filled on the first object that lacks a key. If two threads race, both do the lookup and
     * store the same declared constructor, so the race only repeats work.
     */
    @Volatile
    var constructorRef: Constructor<FilteringConfig>? = null

    val options: JsonReader.Options = JsonReader.Options.of("locations", "events")

    val locationsAdapter: JsonAdapter<FilteringConfig.FilteringLocationsConfig> =
        moshi.adapter(FilteringConfig.FilteringLocationsConfig::class.java, emptySet(), "locations")
    val eventsAdapter: JsonAdapter<FilteringConfig.EventsConfig> =
        moshi.adapter(FilteringConfig.EventsConfig::class.java, emptySet(), "events")

    override fun toString(): String {
        // 37 is the exact length of "GeneratedJsonAdapter(FilteringConfig)": 21 for the prefix, 15
        // for the type name and 1 for the closing parenthesis.
        return buildString(37) {
            append("GeneratedJsonAdapter(").append("FilteringConfig").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): FilteringConfig {
        // All bits start set. Bit 0 stands for locations and bit 1 for events, and each is cleared
        // once its key is read, so a bit still set tells the defaults constructor to use that
        // parameter's default.
        var mask0 = -1
        var locations: FilteringConfig.FilteringLocationsConfig? = null
        var events: FilteringConfig.EventsConfig? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    locations = locationsAdapter.fromJson(reader)
                    if (locations == null) {
                        throw Util.unexpectedNull(
                            "locations",
                            "locations",
                            reader
                        )
                    }
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    events = eventsAdapter.fromJson(reader)
                    if (events == null) {
                        throw Util.unexpectedNull("events", "events", reader)
                    }
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // Clearing both bits turns -1 into -4. With only locations present the mask stays -2, so
        // bit 1 is still set and events takes its default.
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
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                locations,
                events,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: FilteringConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("locations")
        locationsAdapter.toJson(writer, value.locations)
        writer.name("events")
        eventsAdapter.toJson(writer, value.events)
        writer.endObject()
    }
}
