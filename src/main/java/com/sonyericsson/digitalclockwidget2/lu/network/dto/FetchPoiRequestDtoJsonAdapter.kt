/*
 * Serializes FetchPoiRequestDto to and from a JSON object holding requestedConfidence, location
 * and puid. location is read and written as a nested value by whatever adapter the same Moshi
 * instance holds for Coordinate. On read, requestedConfidence and location must be present and
 * non-null. puid may be null or absent.
 */
package com.sonyericsson.digitalclockwidget2.lu.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FetchPoiRequestDtoJsonAdapter(moshi: Moshi) : JsonAdapter<FetchPoiRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("requestedConfidence",
            "location", "puid")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
            emptySet(), "requestedConfidence")

    private val coordinateAdapter: JsonAdapter<Coordinate> = moshi.adapter(Coordinate::class.java,
            emptySet(), "location")

    /**
     * The name argument passed here only labels the property.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "puid")

    override fun toString(): String {
        return buildString(capacity = 40) {
            append("GeneratedJsonAdapter(").append("FetchPoiRequestDto").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): FetchPoiRequestDto {
        var requestedConfidence: Double? = null
        var location: Coordinate? = null
        var puid: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> requestedConfidence = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("requestedConfidence", "requestedConfidence",
                                reader)
                1 -> location = coordinateAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("location", "location", reader)
                // There is no null check here, so an explicit null and a missing key both leave
                // puid null.
                2 -> puid = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: an object holding only location and puid throws missingProperty for
        // requestedConfidence. A missing puid is passed on as null.
        return FetchPoiRequestDto(
                requestedConfidence = requestedConfidence ?: throw
                        Util.missingProperty("requestedConfidence", "requestedConfidence", reader),
                location = location ?: throw Util.missingProperty("location", "location", reader),
                puid = puid
        )
    }

    override fun toJson(writer: JsonWriter, value: FetchPoiRequestDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("requestedConfidence")
        doubleAdapter.toJson(writer, value.requestedConfidence)
        writer.name("location")
        coordinateAdapter.toJson(writer, value.location)
        // puid is handed over even when it is null. Whether the key then appears in the output
        // depends on how the writer treats nulls.
        writer.name("puid")
        stringAdapter.toJson(writer, value.puid)
        writer.endObject()
    }
}
