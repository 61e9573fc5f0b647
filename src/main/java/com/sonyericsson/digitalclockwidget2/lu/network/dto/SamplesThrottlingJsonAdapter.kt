/*
 * Converts SamplesThrottling to and from a JSON object of three integer thresholds, any of which
 * may be omitted. Each key read in fromJson clears its bit in a mask. A fully populated object
 * goes straight to the primary constructor; a partial one goes through Kotlin's defaults
 * constructor, which is looked up reflectively and kept in constructorRef. toJson always writes
 * all three keys.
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
 * [SamplesThrottling] JSON adapter
 */
class SamplesThrottlingJsonAdapter(moshi: Moshi) : JsonAdapter<SamplesThrottling>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("minSampleConfidence",
            "minDiffSecondsForSameEvents",
            "minDiffMinutesFromLastSample")

    /**
     * One int adapter serves all three fields, reading each value through the primitive int type.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType, emptySet(), "minSampleConfidence"
    )

    @Volatile
    private var constructorRef: Constructor<SamplesThrottling>? = null

    override fun toString(): String {
        // Capacity 39 is the exact length: 21 for the prefix, 17 for the type name, 1 for the
        // parenthesis.
        return buildString(39) {
            append("GeneratedJsonAdapter(")
            append("SamplesThrottling")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): SamplesThrottling {
        // Zero is only a placeholder. When a key is absent, its bit stays set and the declared
        // default replaces this 0, so an absent key and an explicit 0 are not the same.
        var minSampleConfidence: Int? = 0
        var minDiffSecondsForSameEvents: Int? = 0
        var minDiffMinutesFromLastSample: Int? = 0
        // Bit 0 tracks minSampleConfidence, bit 1 minDiffSecondsForSameEvents, and bit 2
        // minDiffMinutesFromLastSample; a set bit means the key was not read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    minSampleConfidence = intAdapter.fromJson(reader)
                    if (minSampleConfidence == null) {
                        throw unexpectedNull("minSampleConfidence",
                            "minSampleConfidence", reader)
                    }
                    mask = mask and 1.inv()
                }

                1 -> {
                    minDiffSecondsForSameEvents = intAdapter.fromJson(reader)
                    if (minDiffSecondsForSameEvents == null) {
                        throw unexpectedNull("minDiffSecondsForSameEvents", "minDiffSecondsForSameEvents", reader)
                    }
                    // Clears bit 1. An input with only this key leaves mask at -3, so the other
                    // two fields come from defaults.
                    mask = mask and 2.inv()
                }

                2 -> {
                    minDiffMinutesFromLastSample = intAdapter.fromJson(reader)
                    if (minDiffMinutesFromLastSample == null) {
                        throw unexpectedNull("minDiffMinutesFromLastSample", "minDiffMinutesFromLastSample", reader)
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
            return SamplesThrottling(minSampleConfidence =
            minSampleConfidence!!,
                minDiffSecondsForSameEvents =
                minDiffSecondsForSameEvents!!,
                minDiffMinutesFromLastSample =
                minDiffMinutesFromLastSample!!)
        }
        // After the first partial input, constructorRef is reused. The fifth parameter type is the
        // marker class Kotlin adds to defaults constructors.
        val localConstructor = constructorRef
            ?: SamplesThrottling::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        // The mask is passed through unchanged so the constructor knows which arguments to replace
        // with defaults; the final null fills the marker slot.
        return localConstructor.newInstance(minSampleConfidence,
            minDiffSecondsForSameEvents,
            minDiffMinutesFromLastSample,
            mask,
            null)
    }

    /**
     * All three fields are written as plain numbers with no mask, so the output always carries
     * explicit values, even for fields whose values came from defaults.
     */
    override fun toJson(writer: JsonWriter, value: SamplesThrottling?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("minSampleConfidence")
        intAdapter.toJson(writer, value.minSampleConfidence)
        writer.name("minDiffSecondsForSameEvents")
        intAdapter.toJson(writer, value.minDiffSecondsForSameEvents)
        writer.name("minDiffMinutesFromLastSample")
        intAdapter.toJson(writer, value.minDiffMinutesFromLastSample)
        writer.endObject()
    }
}
