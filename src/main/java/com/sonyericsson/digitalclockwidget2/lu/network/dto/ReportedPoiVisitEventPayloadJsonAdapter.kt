/*
 * Converts a ReportedPoiVisitEventPayload to and from a JSON object with one required string key,
 * eventType. fromJson accepts that key in any position among unknown keys, which it skips, and
 * toJson writes an object containing only that key. Any string is accepted; the value is not
 * checked against a set of event types.
 */
package com.sonyericsson.digitalclockwidget2.lu.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * [ReportedPoiVisitEventPayload] JSON adapter
 */
class ReportedPoiVisitEventPayloadJsonAdapter(moshi: Moshi) :
    JsonAdapter<ReportedPoiVisitEventPayload>() {
    private val options: JsonReader.Options = JsonReader.Options.of("eventType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "eventType"
    )

    override fun toString(): String {
        // Capacity 50 equals the exact length: 21 for the prefix, 28 for the type name, 1 for the
        // parenthesis.
        return buildString(50) {
            append("GeneratedJsonAdapter(")
            append("ReportedPoiVisitEventPayload")
            append(')')
        }
    }

    /**
     * A missing key and an explicit null both fail, with JsonDataException from missingProperty or
     * unexpectedNull respectively.
     */
    override fun fromJson(reader: JsonReader): ReportedPoiVisitEventPayload {
        var eventType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    eventType = stringAdapter.fromJson(reader)
                    if (eventType == null) {
                        throw unexpectedNull("eventType", "eventType", reader)
                    }
                }

                -1 -> {
                    // Skipping the name and then the value leaves the reader at the next key, so
                    // extra fields in the input do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (eventType == null) {
            throw missingProperty("eventType", "eventType",
                reader)
        }
        return ReportedPoiVisitEventPayload(eventType)
    }

    override fun toJson(writer: JsonWriter,
        value: ReportedPoiVisitEventPayload?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("eventType")
        stringAdapter.toJson(writer, value.eventType)
        writer.endObject()
    }
}
