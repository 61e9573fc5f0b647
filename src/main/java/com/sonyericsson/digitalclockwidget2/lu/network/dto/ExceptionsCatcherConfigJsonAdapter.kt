/*
 * Maps ExceptionsCatcherConfig to and from JSON with two Boolean keys, shouldCatchWorkerCrashes
 * and shouldCatchHandlerCrashes, both optional on read. fromJson records which keys appeared by
 * clearing bits in mask0. If both keys appeared, it calls the plain constructor. Otherwise it
 * calls a cached reflective constructor that receives the mask and uses the declared default for
 * each missing property. toJson always writes both keys.
 */
package com.sonyericsson.digitalclockwidget2.lu.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExceptionsCatcherConfigJsonAdapter(moshi: Moshi) : JsonAdapter<ExceptionsCatcherConfig>() {
    private val options: JsonReader.Options = JsonReader.Options.of("shouldCatchWorkerCrashes",
            "shouldCatchHandlerCrashes")

    /**
     * One Boolean adapter serves both keys.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "shouldCatchWorkerCrashes")

    @Volatile
    private var constructorRef: Constructor<ExceptionsCatcherConfig>? = null

    override fun toString(): String {
        return buildString(capacity = 45) {
            append("GeneratedJsonAdapter(").append("ExceptionsCatcherConfig").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): ExceptionsCatcherConfig {
        var shouldCatchWorkerCrashes: Boolean? = false
        var shouldCatchHandlerCrashes: Boolean? = false
        // Bit 0 tracks shouldCatchWorkerCrashes and bit 1 tracks shouldCatchHandlerCrashes. A bit
        // stays set while its key is absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    shouldCatchWorkerCrashes = booleanAdapter.fromJson(reader)
                    // A key that is present with a JSON null is an error. It does not fall back to
                    // the default.
                    if (shouldCatchWorkerCrashes == null) {
                        throw Util.unexpectedNull("shouldCatchWorkerCrashes",
                                "shouldCatchWorkerCrashes", reader)
                    }
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    shouldCatchHandlerCrashes = booleanAdapter.fromJson(reader)
                    if (shouldCatchHandlerCrashes == null) {
                        throw Util.unexpectedNull("shouldCatchHandlerCrashes",
                                "shouldCatchHandlerCrashes", reader)
                    }
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 3.inv() is -4, meaning both low bits were cleared. Example: when only
        // shouldCatchHandlerCrashes is present, mask0 is -1 and 2.inv() = -3, so the reflective
        // branch runs.
        return if (mask0 == 3.inv()) {
            ExceptionsCatcherConfig(shouldCatchWorkerCrashes!!, shouldCatchHandlerCrashes!!)
        } else {
            // The cache is filled on the first read that lacks a key, and later reads reuse it.
            val localConstructor: Constructor<ExceptionsCatcherConfig> = this.constructorRef ?:
                    ExceptionsCatcherConfig::class.java.getDeclaredConstructor(
                            Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // With mask -3, the constructor replaces the false placeholder for
            // shouldCatchWorkerCrashes with its default and keeps the parsed handler value.
            localConstructor.newInstance(shouldCatchWorkerCrashes, shouldCatchHandlerCrashes, mask0,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ExceptionsCatcherConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("shouldCatchWorkerCrashes")
        booleanAdapter.toJson(writer, value.shouldCatchWorkerCrashes)
        writer.name("shouldCatchHandlerCrashes")
        booleanAdapter.toJson(writer, value.shouldCatchHandlerCrashes)
        writer.endObject()
    }
}
