/*
 * Converts AutoInitConfig to and from a JSON object with one optional string, "initMode". A
 * one-bit mask records whether the key was read. If it was, the constructor is called directly;
 * otherwise a cached reflective constructor lets the class apply its own default. toJson always
 * writes initMode.
 */
package com.sonyericsson.digitalclockwidget2.lu.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AutoInitConfigJsonAdapter(moshi: Moshi) : JsonAdapter<AutoInitConfig>() {
    private val options =
        JsonReader.Options.of("initMode")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "initMode")

    // Cached constructor that fills in the default value when initMode is absent.
    @Volatile
    private var constructorRef: Constructor<AutoInitConfig>? = null

    override fun toString(): String =
        buildString(36) {
            append("GeneratedJsonAdapter").append('(').append("AutoInitConfig").append(')')
        }

    override fun fromJson(reader: JsonReader): AutoInitConfig {
        var initMode: String? = null
        // Bit 0 set means initMode should take its declared default, and the mask starts with it
        // set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    initMode = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("initMode", "initMode", reader)
                    // 0xfffffffe clears bit 0, so from -1 the mask becomes exactly 0xfffffffe. A
                    // duplicate key clears the same bit again and leaves the mask unchanged.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                -1 -> {
                    // For an unknown key, consume its name and then its value, so the next hasNext
                    // check starts at the following key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffe.toInt()) {
            return AutoInitConfig(
                initMode = initMode as String
            )
        }
        val localConstructor: Constructor<AutoInitConfig> = this.constructorRef
            ?: AutoInitConfig::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Here mask0 is still -1 and initMode is null. The null is ignored because bit 0 tells the
        // constructor to use the default.
        return localConstructor.newInstance(initMode, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: AutoInitConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("initMode")
        stringAdapter.toJson(writer, value.initMode)
        writer.endObject()
    }
}
