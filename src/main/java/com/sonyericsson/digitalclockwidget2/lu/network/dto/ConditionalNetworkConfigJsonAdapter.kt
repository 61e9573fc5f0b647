/*
 * Reads and writes ConditionalNetworkConfig as an empty JSON object. Reading consumes a whole
 * object and discards its content, and writing emits {}.
 */
package com.sonyericsson.digitalclockwidget2.lu.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [ConditionalNetworkConfig] JSON adapter: the value must be an object; its names are skipped.
 */
class ConditionalNetworkConfigJsonAdapter(@Suppress("UNUSED_PARAMETER") moshi: Moshi) :
    JsonAdapter<ConditionalNetworkConfig>() {
    override fun toString(): String = "GeneratedJsonAdapter(ConditionalNetworkConfig)"

    override fun fromJson(reader: JsonReader): ConditionalNetworkConfig {
        // Throws if the value is not an object, including a JSON null, so an enclosing adapter
        // must deal with null itself.
        reader.beginObject()
        while (reader.hasNext()) {
            // Each name and its value, nested objects included, are consumed so that endObject
            // finds the closing brace.
            reader.skipName()
            reader.skipValue()
        }
        reader.endObject()
        return ConditionalNetworkConfig()
    }

    override fun toJson(writer: JsonWriter, value: ConditionalNetworkConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }
}
