/*
 * Converts PoiReporting to and from a JSON object of three booleans, any of which may be omitted.
 * fromJson records in a bitmask which keys were read. When all three appeared, it calls the
 * primary constructor directly. Otherwise it reflectively calls Kotlin's defaults constructor, so
 * the class's declared defaults fill in the missing values. That constructor is looked up the
 * first time it is needed and cached in constructorRef for later calls.
 */
package com.sonyericsson.digitalclockwidget2.lu.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

/**
 * [PoiReporting] JSON adapter
 */
class PoiReportingJsonAdapter(moshi: Moshi) : JsonAdapter<PoiReporting>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("enabled", "shouldGenerateEvents",
            "requiresHostAppUpdates")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType, emptySet(), "enabled"
    )

    /**
     * Volatile so that a constructor cached by one thread is visible to others; if two threads
     * look it up at once, each stores an equivalent Constructor.
     */
    @Volatile
    private var constructorRef: Constructor<PoiReporting>? = null

    /**
     * Capacity 34 is the exact length: 21 for the prefix, 12 for the type name, 1 for the
     * parenthesis.
     */
    override fun toString(): String {
        return buildString(34) {
            append("GeneratedJsonAdapter(")
            append("PoiReporting")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): PoiReporting {
        // These starting values are placeholders: for any key not read, the defaults constructor
        // ignores the argument and uses the declared default.
        var enabled: Boolean? = false
        var shouldGenerateEvents: Boolean? = false
        var requiresHostAppUpdates: Boolean? = false
        // All bits start set. Reading property i clears bit i, so a bit still set means "use the
        // default" for that property.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    enabled = booleanAdapter.fromJson(reader)
                    if (enabled == null) {
                        throw unexpectedNull("enabled", "enabled",
                            reader)
                    }
                    // Clears bit 0. If only enabled is present, mask ends as -2, leaving bits 1
                    // and 2 set for the other two properties.
                    mask = mask and 1.inv()
                }

                1 -> {
                    shouldGenerateEvents = booleanAdapter.fromJson(reader)
                    if (shouldGenerateEvents == null) {
                        throw unexpectedNull("shouldGenerateEvents", "shouldGenerateEvents", reader)
                    }
                    mask = mask and 2.inv()
                }

                2 -> {
                    requiresHostAppUpdates = booleanAdapter.fromJson(reader)
                    if (requiresHostAppUpdates == null) {
                        throw unexpectedNull("requiresHostAppUpdates", "requiresHostAppUpdates", reader)
                    }
                    mask = mask and 4.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All three properties were present: no defaults needed
        if (mask == -8) {
            return PoiReporting(enabled = enabled!!,
                shouldGenerateEvents = shouldGenerateEvents!!,
                requiresHostAppUpdates = requiresHostAppUpdates!!)
        }
        // The parameter list matches Kotlin's defaults constructor: the three properties, the int
        // mask, then the marker type. getDeclaredConstructor throws NoSuchMethodException if no
        // such constructor exists.
        val localConstructor = constructorRef
            ?: PoiReporting::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        // null is passed for the marker argument, which exists only to give this constructor a
        // distinct signature.
        return localConstructor.newInstance(enabled,
            shouldGenerateEvents,
            requiresHostAppUpdates,
            mask,
            null)
    }

    override fun toJson(writer: JsonWriter,
        value: PoiReporting?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("enabled")
        booleanAdapter.toJson(writer, value.enabled)
        writer.name("shouldGenerateEvents")
        booleanAdapter.toJson(writer, value.shouldGenerateEvents)
        writer.name("requiresHostAppUpdates")
        booleanAdapter.toJson(writer, value.requiresHostAppUpdates)
        writer.endObject()
    }
}
