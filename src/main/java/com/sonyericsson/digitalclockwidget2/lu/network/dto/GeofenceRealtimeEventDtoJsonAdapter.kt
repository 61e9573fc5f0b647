/*
 * Converts the JSON wrapper {"events": [...]} to and from a GeofenceRealtimeEventDto holding a
 * list of GeofenceEventDto. Each list element goes through the adapter Moshi resolves for
 * GeofenceEventDto, so an exception from any one event fails the whole read.
 */
package com.sonyericsson.digitalclockwidget2.lu.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class GeofenceRealtimeEventDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GeofenceRealtimeEventDto>() {
    /**
     * Only "events" matches, at index 0; every other name is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("events")

    private val eventsAdapter: JsonAdapter<List<GeofenceEventDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, GeofenceEventDto::class.java),
        emptySet(), "events")

    /**
     * 46 is the exact length: 21 for "GeneratedJsonAdapter(", 24 for "GeofenceRealtimeEventDto"
     * and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("GeofenceRealtimeEventDto").append(')') }

    /**
     * events is required. A null value throws unexpectedNull while reading, and an absent key
     * throws missingProperty after endObject. An empty array is accepted as an empty list.
     */
    override fun fromJson(reader: JsonReader): GeofenceRealtimeEventDto {
        reader.beginObject()
        var events: List<GeofenceEventDto>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> events = eventsAdapter.fromJson(reader) ?: throw unexpectedNull("events",
                    "events", reader)
                -1 -> {
                    // Unknown property: skip its name and value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GeofenceRealtimeEventDto(
            events = events ?: throw missingProperty("events", "events", reader)
        )
    }

    /**
     * Null input is rejected; wrap the adapter with nullSafe() to write nullable values.
     */
    override fun toJson(writer: JsonWriter, value: GeofenceRealtimeEventDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("events")
        eventsAdapter.toJson(writer, value.events)
        writer.endObject()
    }
}
