/*
 * Converts ExpeditedWorkConfig to and from JSON with two Boolean flags and three Int values, each
 * optional when reading. fromJson clears one bit of mask0 for each key it sees. When all five keys
 * were seen, it calls the constructor with named arguments. Otherwise it calls a constructor found
 * by reflection that also takes the mask, so each missing property keeps the class's default. That
 * constructor is cached in constructorRef. toJson writes all five keys in options order.
 */
package com.sonyericsson.digitalclockwidget2.lu.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExpeditedWorkConfigJsonAdapter(moshi: Moshi) : JsonAdapter<ExpeditedWorkConfig>() {
    /**
     * The selectName indices 0 to 4 follow this order, and they decide which mask bit each key
     * clears: 1, 2, 4, 8 and 16 in turn.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isExpeditedWorkRequestEnabled",
            "isHalcSummaryEventEnabled", "workerDurationMillis", "maxSignalCount",
            "maxRequestsPer24h")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "isExpeditedWorkRequestEnabled")

    /**
     * This adapter is shared by workerDurationMillis, maxSignalCount and maxRequestsPer24h.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "workerDurationMillis")

    @Volatile
    private var constructorRef: Constructor<ExpeditedWorkConfig>? = null

    override fun toString(): String {
        return buildString(capacity = 41) {
            append("GeneratedJsonAdapter(").append("ExpeditedWorkConfig").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): ExpeditedWorkConfig {
        // The starting false and 0 values are placeholders that keep the locals non-null. They
        // reach the object only as arguments the mask tells the constructor to ignore.
        var isExpeditedWorkRequestEnabled: Boolean? = false
        var isHalcSummaryEventEnabled: Boolean? = false
        var workerDurationMillis: Int? = 0
        var maxSignalCount: Int? = 0
        var maxRequestsPer24h: Int? = 0
        // -1 has every bit set, so every property starts out as not supplied.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    isExpeditedWorkRequestEnabled = booleanAdapter.fromJson(reader)
                    if (isExpeditedWorkRequestEnabled == null) {
                        throw Util.unexpectedNull("isExpeditedWorkRequestEnabled",
                                "isExpeditedWorkRequestEnabled", reader)
                    }
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    isHalcSummaryEventEnabled = booleanAdapter.fromJson(reader)
                    if (isHalcSummaryEventEnabled == null) {
                        throw Util.unexpectedNull("isHalcSummaryEventEnabled",
                                "isHalcSummaryEventEnabled", reader)
                    }
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    workerDurationMillis = intAdapter.fromJson(reader)
                    // An explicit null is rejected rather than treated as absent. The default is
                    // used only when the key is missing.
                    if (workerDurationMillis == null) {
                        throw Util.unexpectedNull("workerDurationMillis", "workerDurationMillis",
                                reader)
                    }
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    maxSignalCount = intAdapter.fromJson(reader)
                    if (maxSignalCount == null) {
                        throw Util.unexpectedNull("maxSignalCount", "maxSignalCount", reader)
                    }
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    maxRequestsPer24h = intAdapter.fromJson(reader)
                    if (maxRequestsPer24h == null) {
                        throw Util.unexpectedNull("maxRequestsPer24h", "maxRequestsPer24h", reader)
                    }
                    mask0 = mask0 and 16.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -32 equals 31.inv(), meaning all five low bits were cleared and every key was read.
        // Example: JSON with only maxSignalCount leaves mask0 = -1 and 8.inv() = -9, so the else
        // branch runs.
        return if (mask0 == -32) {
            // Named arguments keep this call independent of the constructor's parameter order.
            ExpeditedWorkConfig(
                    workerDurationMillis = workerDurationMillis!!,
                    maxSignalCount = maxSignalCount!!,
                    maxRequestsPer24h = maxRequestsPer24h!!,
                    isExpeditedWorkRequestEnabled = isExpeditedWorkRequestEnabled!!,
                    isHalcSummaryEventEnabled = isHalcSummaryEventEnabled!!
            )
        } else {
            // The parameter types must list the properties in the class's declared order, followed
            // by the Int mask and the marker. A mismatch makes getDeclaredConstructor throw
            // NoSuchMethodException.
            val localConstructor: Constructor<ExpeditedWorkConfig> = this.constructorRef ?:
                    ExpeditedWorkConfig::class.java.getDeclaredConstructor(
                            Boolean::class.javaPrimitiveType,
                            Boolean::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments follow the order of the types above. The trailing null fills the marker
            // parameter.
            localConstructor.newInstance(
                    isExpeditedWorkRequestEnabled,
                    isHalcSummaryEventEnabled,
                    workerDurationMillis,
                    maxSignalCount,
                    maxRequestsPer24h,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ExpeditedWorkConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isExpeditedWorkRequestEnabled")
        booleanAdapter.toJson(writer, value.isExpeditedWorkRequestEnabled)
        writer.name("isHalcSummaryEventEnabled")
        booleanAdapter.toJson(writer, value.isHalcSummaryEventEnabled)
        writer.name("workerDurationMillis")
        intAdapter.toJson(writer, value.workerDurationMillis)
        writer.name("maxSignalCount")
        intAdapter.toJson(writer, value.maxSignalCount)
        writer.name("maxRequestsPer24h")
        intAdapter.toJson(writer, value.maxRequestsPer24h)
        writer.endObject()
    }
}
