/*
 * Converts between JSON objects and HomeReporting. fromJson reads each known key through shared
 * primitive adapters and clears one bit in a mask for each key it sees. If all three bits are
 * cleared, it calls the public constructor. Otherwise it calls the synthetic default-arguments
 * constructor, found by reflection and cached, which fills absent fields from their declared
 * defaults. Unknown keys are skipped, and toJson always writes all three fields.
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
 * [HomeReporting] JSON adapter. Every key may be left out; a JSON null is refused.
 */
class HomeReportingJsonAdapter(moshi: Moshi) : JsonAdapter<HomeReporting>() {
    /**
     * Option indexes 0, 1 and 2 map to bits 1, 2 and 4 of the mask in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("enabled", "maxDistance", "shouldGenerateEvent")

    /**
     * Shared by both Boolean properties.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType, emptySet(), "enabled"
    )

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(
        Float::class.javaPrimitiveType, emptySet(), "maxDistance"
    )

    /**
     * Filled on first use; a race only repeats the same reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<HomeReporting>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("HomeReporting").append(')')
    }

    override fun fromJson(reader: JsonReader): HomeReporting {
        // Placeholders; a property whose bit stays set takes its declared default.
        var enabled: Boolean? = false
        var maxDistance: Float? = 0f
        var shouldGenerateEvent: Boolean? = false
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    enabled = booleanAdapter.fromJson(reader)
                        ?: throw unexpectedNull("enabled", "enabled", reader)
                    // A repeated key overwrites the value and clears the same bit again, so the
                    // last occurrence wins.
                    mask = mask and 1.inv()
                }

                1 -> {
                    maxDistance = floatAdapter.fromJson(reader)
                        ?: throw unexpectedNull("maxDistance", "maxDistance", reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    shouldGenerateEvent = booleanAdapter.fromJson(reader)
                        ?: throw unexpectedNull("shouldGenerateEvent", "shouldGenerateEvent", reader)
                    mask = mask and 4.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 is the inverse of 7, meaning all three bits are cleared and every key was present.
        if (mask == -8) {
            // The !! cannot fail here, because each variable starts non-null and is only ever
            // assigned non-null values.
            return HomeReporting(enabled = enabled!!, maxDistance = maxDistance!!,
                shouldGenerateEvent = shouldGenerateEvent!!)
        }
        val localConstructor = constructorRef
            ?: HomeReporting::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                Float::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        // Example: {"enabled":true} leaves mask at -2, so bits 2 and 4 stay set. The constructor
        // ignores the placeholders 0f and false and gives maxDistance 10.0f and
        // shouldGenerateEvent false.
        return localConstructor.newInstance(enabled, maxDistance, shouldGenerateEvent, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: HomeReporting?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("enabled")
        booleanAdapter.toJson(writer, value.enabled)
        writer.name("maxDistance")
        floatAdapter.toJson(writer, value.maxDistance)
        writer.name("shouldGenerateEvent")
        booleanAdapter.toJson(writer, value.shouldGenerateEvent)
        writer.endObject()
    }
}
