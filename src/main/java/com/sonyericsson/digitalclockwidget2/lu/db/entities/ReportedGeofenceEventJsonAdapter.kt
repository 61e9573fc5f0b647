/*
 * Converts ReportedGeofenceEvent to and from a JSON object with a single required "payload"
 * property. Its contents are handled entirely by the ReportedGeofenceEventPayload adapter obtained
 * from Moshi. fromJson ignores other keys and fails if payload is null or absent, and toJson
 * writes just that one key.
 */
package com.sonyericsson.digitalclockwidget2.lu.db.entities

import com.sonyericsson.digitalclockwidget2.lu.network.dto.ReportedGeofenceEventPayload
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Adapter for POJO [ReportedGeofenceEvent].
 */
internal class ReportedGeofenceEventJsonAdapter(moshi: Moshi) : JsonAdapter<ReportedGeofenceEvent>() {

    /**
     * Index 0 is the only possible match; every other key reaches the -1 branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("payload")
    private val payloadAdapter: JsonAdapter<ReportedGeofenceEventPayload> = moshi
        .adapter<ReportedGeofenceEventPayload>(ReportedGeofenceEventPayload::class.java, emptySet(),
            "payload")

    override fun fromJson(reader: JsonReader): ReportedGeofenceEvent {
        var payload: ReportedGeofenceEventPayload? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null payload throws rather than being kept, and a repeated "payload" key
                // replaces the earlier value.
                0 -> payload = payloadAdapter.fromJson(reader) ?: throw Util.unexpectedNull("payload",
                    "payload", reader)
                -1 -> {
                    // selectName leaves an unmatched name unconsumed, so the name is skipped
                    // before its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Null here means no "payload" key was read, which raises Util.missingProperty.
        return ReportedGeofenceEvent(
            payload = payload ?: throw Util.missingProperty("payload", "payload", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ReportedGeofenceEvent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("payload")
        payloadAdapter.toJson(writer, value_.payload)
        writer.endObject()
    }

    /**
     * 43 is the length of "GeneratedJsonAdapter(ReportedGeofenceEvent)": 21 + 21 + 1.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("ReportedGeofenceEvent").append(')')
    }
}
