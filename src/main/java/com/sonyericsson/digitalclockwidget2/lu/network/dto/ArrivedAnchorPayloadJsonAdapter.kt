/*
 * Converts ArrivedAnchorPayload to and from a JSON object of two required strings, "anchorType"
 * and "eventType", both handled by one String adapter. fromJson accepts the keys in any order and
 * skips any others. The payload is built only after the object closes, and toJson writes the two
 * keys in a fixed order.
 */
package com.sonyericsson.digitalclockwidget2.lu.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ArrivedAnchorPayloadJsonAdapter(moshi: Moshi) : JsonAdapter<ArrivedAnchorPayload>() {
    private val options =
        JsonReader.Options.of("anchorType", "eventType")

    /**
     * This adapter is shared by both fields, even though it is requested with the name
     * "anchorType".
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "anchorType")

    override fun toString(): String =
        buildString(42) {
            // 42 = 20 + 2 + 20, the length of "GeneratedJsonAdapter(ArrivedAnchorPayload)".
            append("GeneratedJsonAdapter").append('(')
                .append("ArrivedAnchorPayload").append(')')
        }

    override fun fromJson(reader: JsonReader): ArrivedAnchorPayload {
        var anchorType: String? = null
        var eventType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either key throws at once. A repeated key overwrites the earlier
                // value, so the last one wins.
                0 -> anchorType = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "anchorType",
                        "anchorType", reader
                    )

                1 -> eventType = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("eventType", "eventType", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key never seen leaves its local null, which throws missingProperty instead of
        // returning a partial payload.
        return ArrivedAnchorPayload(
            anchorType = anchorType ?: throw Util.missingProperty(
                "anchorType",
                "anchorType", reader
            ),
            eventType = eventType ?: throw Util.missingProperty(
                "eventType", "eventType", reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: ArrivedAnchorPayload?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("anchorType")
        stringAdapter.toJson(writer, value.anchorType)
        writer.name("eventType")
        stringAdapter.toJson(writer, value.eventType)
        writer.endObject()
    }
}
