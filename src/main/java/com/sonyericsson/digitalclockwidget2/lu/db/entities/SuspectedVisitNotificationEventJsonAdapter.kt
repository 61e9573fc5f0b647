/*
 * Reads and writes SuspectedVisitNotificationEvent as a JSON object with one required key,
 * "payload". That value is delegated to the SuspectedVisitNotificationPayload adapter obtained
 * from Moshi. When reading, every other key is skipped along with its value, and a null or missing
 * payload throws. Writing produces exactly one key.
 */
package com.sonyericsson.digitalclockwidget2.lu.db.entities

import com.sonyericsson.digitalclockwidget2.lu.network.dto.SuspectedVisitNotificationPayload
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Adapter for POJO [SuspectedVisitNotificationEvent].
 */
internal class SuspectedVisitNotificationEventJsonAdapter(moshi: Moshi) :
    JsonAdapter<SuspectedVisitNotificationEvent>() {

    /**
     * "payload" sits at index 0, the branch number fromJson matches on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("payload")
    private val payloadAdapter: JsonAdapter<SuspectedVisitNotificationPayload> = moshi
        .adapter(SuspectedVisitNotificationPayload::class.java, emptySet(),
            "payload")

    override fun fromJson(reader: JsonReader): SuspectedVisitNotificationEvent {
        var payload: SuspectedVisitNotificationPayload? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here through Util.unexpectedNull, separately from
                // the missing-key check after the loop.
                0 -> payload = payloadAdapter.fromJson(reader) ?: throw Util.unexpectedNull("payload",
                    "payload", reader)
                -1 -> {
                    // The unknown name is still pending after selectName, so it is skipped first
                    // and then its value, however deeply nested.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Throws Util.missingProperty when no "payload" key was present.
        return SuspectedVisitNotificationEvent(
            payload = payload ?: throw Util.missingProperty("payload", "payload", reader)
        )
    }

    /**
     * A null event is refused; nullSafe() is needed to write nullable values.
     */
    override fun toJson(writer: JsonWriter, value_: SuspectedVisitNotificationEvent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("payload")
        payloadAdapter.toJson(writer, value_.payload)
        writer.endObject()
    }

    /**
     * 53 matches "GeneratedJsonAdapter(SuspectedVisitNotificationEvent)": 21 + 31 + 1.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("SuspectedVisitNotificationEvent").append(')')
    }
}
