/*
 * Translates the events section, which pairs a background and a foreground configuration, between
 * JSON and FilteringConfig.EventsConfig. Each half goes to the adapter Moshi resolves for its
 * class, so this adapter only routes keys, rejects explicit nulls and tracks presence in a two-bit
 * mask. When both halves are present the constructor is called directly. Otherwise the defaults
 * constructor fills the missing ones; it is found by reflection once and kept in constructorRef.
 */
package com.sonyericsson.digitalclockwidget2.lu.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FilteringConfig_EventsConfigJsonAdapter (
    moshi: Moshi
) : JsonAdapter<FilteringConfig.EventsConfig>() {
    @Volatile
    var constructorRef: Constructor<FilteringConfig.EventsConfig>? = null

    /**
     * The order matters: index 0 from selectName is background and index 1 is foreground, matching
     * the when branches below.
     */
    val options: JsonReader.Options = JsonReader.Options.of("background", "foreground")

    val backgroundAdapter: JsonAdapter<FilteringConfig.BackgroundEventsConfig> =
        moshi.adapter(FilteringConfig.BackgroundEventsConfig::class.java, emptySet(), "background")
    val foregroundAdapter: JsonAdapter<FilteringConfig.ForegroundEventsConfig> =
        moshi.adapter(FilteringConfig.ForegroundEventsConfig::class.java, emptySet(), "foreground")

    override fun toString(): String {
        // 50 is 21 for the prefix, 28 for "FilteringConfig.EventsConfig" and 1 for the
        // parenthesis.
        return buildString(50) {
            append("GeneratedJsonAdapter(").append("FilteringConfig.EventsConfig").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): FilteringConfig.EventsConfig {
        var mask0 = -1
        var background: FilteringConfig.BackgroundEventsConfig? = null
        var foreground: FilteringConfig.ForegroundEventsConfig? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    background = backgroundAdapter.fromJson(reader)
                    // An absent key and a null value are treated differently. A missing key may
                    // fall back to a default, but an explicit null throws a JsonDataException.
                    if (background == null) {
                        throw Util.unexpectedNull(
                            "background",
                            "background",
                            reader
                        )
                    }
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    foreground = foregroundAdapter.fromJson(reader)
                    if (foreground == null) {
                        throw Util.unexpectedNull(
                            "foreground",
                            "foreground",
                            reader
                        )
                    }
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared, so it is reached only when both keys were read.
        return if (mask0 == -4) {
            FilteringConfig.EventsConfig(
                background = background as FilteringConfig.BackgroundEventsConfig,
                foreground = foreground as FilteringConfig.ForegroundEventsConfig
            )
        } else {
            // Some properties were absent: use the synthetic constructor that applies defaults
            val localConstructor: Constructor<FilteringConfig.EventsConfig> = this.constructorRef
                ?: FilteringConfig.EventsConfig::class.java.getDeclaredConstructor(FilteringConfig.BackgroundEventsConfig::class.java,
                    FilteringConfig.ForegroundEventsConfig::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // The trailing null fills the marker parameter. The mask, for example -2 when only
            // background was read, flags foreground to take its default.
            localConstructor.newInstance(
                background,
                foreground,
                mask0,
                null
            )
        }
    }

    /**
     * Writes background and then foreground, each through its delegate adapter, and refuses a null
     * value.
     */
    override fun toJson(writer: JsonWriter, value: FilteringConfig.EventsConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("background")
        backgroundAdapter.toJson(writer, value.background)
        writer.name("foreground")
        foregroundAdapter.toJson(writer, value.foreground)
        writer.endObject()
    }
}
