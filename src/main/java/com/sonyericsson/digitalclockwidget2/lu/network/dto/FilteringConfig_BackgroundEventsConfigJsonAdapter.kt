/*
 * Maps the background events setting, an optional list of allowed event names plus an enabled
 * flag, to and from JSON. Moshi builds the list adapter from the parameterized List<String> type.
 * Each key that appears clears a bit in a mask. A missing key sends construction through the
 * reflective defaults constructor cached in constructorRef.
 */
package com.sonyericsson.digitalclockwidget2.lu.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FilteringConfig_BackgroundEventsConfigJsonAdapter (
    moshi: Moshi
) : JsonAdapter<FilteringConfig.BackgroundEventsConfig>() {
    @Volatile
    var constructorRef: Constructor<FilteringConfig.BackgroundEventsConfig>? = null

    val options: JsonReader.Options = JsonReader.Options.of("allowedEvents", "enabled")

    /**
     * Types.newParameterizedType keeps the String element type, so Moshi picks an adapter for a
     * list of strings rather than a raw list.
     */
    val allowedEventsAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "allowedEvents")
    val enabledAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "enabled")

    override fun toString(): String {
        // 60 is 21 for the prefix, 38 for the type name and 1 for the parenthesis.
        return buildString(60) {
            append("GeneratedJsonAdapter(").append("FilteringConfig.BackgroundEventsConfig")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): FilteringConfig.BackgroundEventsConfig {
        var mask0 = -1
        var allowedEvents: List<String>? = null
        var enabled: Boolean? = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // There is no null check here. A JSON null is accepted for allowedEvents and
                    // still clears bit 0, so the result holds null rather than the declared
                    // default.
                    allowedEvents = allowedEventsAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    enabled = enabledAdapter.fromJson(reader)
                    if (enabled == null) {
                        throw Util.unexpectedNull("enabled", "enabled", reader)
                    }
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // With both keys present the mask is -4. {"enabled":true} alone clears only bit 1 and
        // leaves -3, so allowedEvents takes its default; allowedEvents alone leaves -2.
        return if (mask0 == -4) {
            FilteringConfig.BackgroundEventsConfig(
                allowedEvents = allowedEvents,
                enabled = enabled as Boolean
            )
        } else {
            // Some properties were absent: use the synthetic constructor that applies defaults
            val localConstructor: Constructor<FilteringConfig.BackgroundEventsConfig> = this.constructorRef
                ?: FilteringConfig.BackgroundEventsConfig::class.java.getDeclaredConstructor(List::class.java,
                    Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            localConstructor.newInstance(
                allowedEvents,
                enabled,
                mask0,
                null
            )
        }
    }

    /**
     * A null value must be handled by wrapping the adapter with nullSafe(). Otherwise both keys
     * are written, allowedEvents first.
     */
    override fun toJson(writer: JsonWriter, value: FilteringConfig.BackgroundEventsConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("allowedEvents")
        allowedEventsAdapter.toJson(writer, value.allowedEvents)
        writer.name("enabled")
        enabledAdapter.toJson(writer, value.enabled)
        writer.endObject()
    }
}
