/*
 * Converts a ReportedGeofenceEventPayload to and from a JSON object whose single required key,
 * eventType, holds a GeofenceType. Both directions delegate the value itself to the adapter Moshi
 * resolves for GeofenceType, so that adapter, not this one, determines the value's JSON form.
 */
package com.sonyericsson.digitalclockwidget2.lu.network.dto

import com.sonyericsson.digitalclockwidget2.lu.db.entities.GeofenceType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * [ReportedGeofenceEventPayload] JSON adapter
 */
class ReportedGeofenceEventPayloadJsonAdapter(moshi: Moshi) :
    JsonAdapter<ReportedGeofenceEventPayload>() {
    private val options: JsonReader.Options = JsonReader.Options.of("eventType")

    /**
     * Resolved once at construction; Moshi throws at that point if it cannot supply an adapter for
     * GeofenceType.
     */
    private val geofenceTypeAdapter: JsonAdapter<GeofenceType> =
        moshi.adapter(GeofenceType::class.java, emptySet(), "eventType")

    override fun toString(): String {
        // Capacity 50 is the exact length: the 21-character prefix, 28 for the type name and 1 for
        // the parenthesis.
        return buildString(50) {
            append("GeneratedJsonAdapter(")
            append("ReportedGeofenceEventPayload")
            append(')')
        }
    }

    /**
     * Other keys are skipped. eventType must appear with a non-null value: an explicit null throws
     * JsonDataException during the loop, and absence throws it after endObject. If the key
     * repeats, the last value is kept.
     */
    override fun fromJson(reader: JsonReader): ReportedGeofenceEventPayload {
        var eventType: GeofenceType? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    eventType = geofenceTypeAdapter.fromJson(reader)
                    if (eventType == null) {
                        throw unexpectedNull("eventType", "eventType",
                            reader)
                    }
                }

                -1 -> {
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
        return ReportedGeofenceEventPayload(eventType)
    }

    override fun toJson(writer: JsonWriter,
        value: ReportedGeofenceEventPayload?) {
        // A null payload throws instead of writing JSON null; wrap this adapter with nullSafe() to
        // allow null payloads.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("eventType")
        geofenceTypeAdapter.toJson(writer, value.eventType)
        writer.endObject()
    }
}
