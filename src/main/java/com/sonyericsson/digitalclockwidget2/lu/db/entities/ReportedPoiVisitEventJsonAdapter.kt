/*
 * Maps ReportedPoiVisitEvent to and from a JSON object whose single required key is "payload". The
 * payload's own fields are read and written by the ReportedPoiVisitEventPayload adapter from
 * Moshi. Unknown keys are skipped on read, and toJson emits only the payload key.
 */
package com.sonyericsson.digitalclockwidget2.lu.db.entities

import com.sonyericsson.digitalclockwidget2.lu.network.dto.ReportedPoiVisitEventPayload
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Adapter for POJO [ReportedPoiVisitEvent].
 */
internal class ReportedPoiVisitEventJsonAdapter(moshi: Moshi) : JsonAdapter<ReportedPoiVisitEvent>() {

    /**
     * Only "payload" can match, at index 0.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("payload")
    private val payloadAdapter: JsonAdapter<ReportedPoiVisitEventPayload> = moshi
        .adapter(ReportedPoiVisitEventPayload::class.java, emptySet(), "payload")

    override fun fromJson(reader: JsonReader): ReportedPoiVisitEvent {
        var payload: ReportedPoiVisitEventPayload? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null payload throws Util.unexpectedNull instead of being stored; if the
                // key repeats, the last value wins.
                0 -> payload = payloadAdapter.fromJson(reader) ?: throw Util.unexpectedNull("payload",
                    "payload", reader)
                -1 -> {
                    // Needed because selectName leaves an unrecognised name unread.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reaching here with payload still null means the key never appeared, which is reported
        // through Util.missingProperty.
        return ReportedPoiVisitEvent(
            payload = payload ?: throw Util.missingProperty("payload", "payload", reader)
        )
    }

    /**
     * Rejects null; callers needing nullable output wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: ReportedPoiVisitEvent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("payload")
        payloadAdapter.toJson(writer, value_.payload)
        writer.endObject()
    }

    /**
     * Presized to 43 characters: 21 for the prefix, 21 for the class name and 1 for ')'.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("ReportedPoiVisitEvent").append(')')
    }
}
