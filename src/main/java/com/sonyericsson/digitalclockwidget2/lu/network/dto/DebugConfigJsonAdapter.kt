/*
 * Reads and writes DebugConfig as a JSON object with a single isEnabled key. When the key is
 * present, the plain constructor gets the parsed value. When the key is absent, a constructor that
 * takes a bit mask is found by reflection, so the class's own default for isEnabled applies. That
 * constructor is cached in constructorRef after its first lookup.
 */
package com.sonyericsson.digitalclockwidget2.lu.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DebugConfigJsonAdapter(moshi: Moshi) : JsonAdapter<DebugConfig>() {
    private val options: JsonReader.Options = JsonReader.Options.of("isEnabled")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "isEnabled")

    @Volatile
    private var constructorRef: Constructor<DebugConfig>? = null

    override fun toString(): String {
        return buildString(capacity = 33) {
            append("GeneratedJsonAdapter(").append("DebugConfig").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): DebugConfig {
        var isEnabled: Boolean? = false
        // Bit 0 set means isEnabled was not supplied. Starting at -1 sets every bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    isEnabled = booleanAdapter.fromJson(reader)
                    if (isEnabled == null) {
                        throw Util.unexpectedNull("isEnabled", "isEnabled", reader)
                    }
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 1.inv() is -2, which means bit 0 was cleared because the key was read.
        return if (mask0 == 1.inv()) {
            DebugConfig(isEnabled!!)
        } else {
            val localConstructor: Constructor<DebugConfig> = this.constructorRef ?:
                    DebugConfig::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                                this.constructorRef = it
            }
            // Here isEnabled still holds its false placeholder. With bit 0 set, the constructor
            // uses the declared default instead.
            localConstructor.newInstance(isEnabled, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: DebugConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isEnabled")
        booleanAdapter.toJson(writer, value.isEnabled)
        writer.endObject()
    }
}
