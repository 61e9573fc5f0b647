/*
 * Converts between JSON objects and IntervalSecondsForType, with one Int adapter serving all three
 * fields. fromJson records in a mask which keys appeared. With all three present it calls the
 * constructor directly; otherwise it passes the mask to the cached synthetic default-arguments
 * constructor, so each missing field becomes 3600. Unknown keys are skipped, and toJson always
 * writes driving, still and walking in that order.
 */
package com.sonyericsson.digitalclockwidget2.lu.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [IntervalSecondsForType] JSON adapter. An absent key takes the declared default, a JSON null
 * throws.
 */
class IntervalSecondsForTypeJsonAdapter(moshi: Moshi) : JsonAdapter<IntervalSecondsForType>() {
    /**
     * The when branches in fromJson depend on this order of names.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("driving", "still", "walking")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType, emptySet(), "driving"
    )

    /**
     * Looked up by reflection only when some key is missing, then reused.
     */
    @Volatile
    private var constructorRef: Constructor<IntervalSecondsForType>? = null

    override fun toString(): String = "GeneratedJsonAdapter(IntervalSecondsForType)"

    override fun fromJson(reader: JsonReader): IntervalSecondsForType {
        // Zero is only a placeholder; for an absent key the mask tells the constructor to use its
        // default instead.
        var driving = 0
        var still = 0
        var walking = 0
        // Bit 0 is driving, bit 1 still and bit 2 walking; a bit still set marks an absent key.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    driving = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("driving", "driving", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    still = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("still", "still", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    walking = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("walking", "walking", reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    // Unknown names are consumed along with their values, nested ones included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All three keys were seen: -1 with bits 0 to 2 cleared is -8.
        if (mask == -8) {
            return IntervalSecondsForType(driving = driving, still = still, walking = walking)
        }
        val localConstructor = constructorRef
            ?: IntervalSecondsForType::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        // Example: {"still":60} gives mask -3, so driving and walking become 3600 while still is
        // 60.
        return localConstructor.newInstance(driving, still, walking, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: IntervalSecondsForType?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("driving")
        intAdapter.toJson(writer, value.driving)
        writer.name("still")
        intAdapter.toJson(writer, value.still)
        writer.name("walking")
        intAdapter.toJson(writer, value.walking)
        writer.endObject()
    }
}
