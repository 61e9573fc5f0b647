/*
 * Converts a GeofenceEventDto.LocationInfo to and from a JSON object with latitude, longitude,
 * accuracy and timestamp, all four required. fromJson accepts the names in any order, holds them
 * in nullable locals and builds the object after endObject. toJson writes the four names in the
 * fixed order of options.
 */
package com.sonyericsson.digitalclockwidget2.lu.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class GeofenceEventDto_LocationInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GeofenceEventDto.LocationInfo>() {
    /**
     * Indices 0 to 3 here are the branch numbers in fromJson, so this order and those branches
     * must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("latitude",
        "longitude", "accuracy", "timestamp")

    /**
     * One adapter serves latitude, longitude and accuracy. The "latitude" argument only labels the
     * lookup.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
        "latitude")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "timestamp")

    /**
     * 51 is the exact length: 21 for "GeneratedJsonAdapter(", 29 for
     * "GeofenceEventDto.LocationInfo" and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("GeofenceEventDto.LocationInfo").append(')') }

    /**
     * An extra key, for instance "altitude", is skipped without error. If any of the four
     * properties is still unset after the object ends, missingProperty is thrown for the first one
     * in argument order.
     */
    override fun fromJson(reader: JsonReader): GeofenceEventDto.LocationInfo {
        reader.beginObject()
        var latitude: Double? = null
        var longitude: Double? = null
        var accuracy: Double? = null
        var timestamp: Long? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> latitude = doubleAdapter.fromJson(reader) ?: throw unexpectedNull("latitude",
                    "latitude", reader)
                1 -> longitude = doubleAdapter.fromJson(reader) ?: throw unexpectedNull("longitude",
                    "longitude", reader)
                2 -> accuracy = doubleAdapter.fromJson(reader) ?: throw unexpectedNull("accuracy",
                    "accuracy", reader)
                3 -> timestamp = longAdapter.fromJson(reader) ?: throw unexpectedNull("timestamp",
                    "timestamp", reader)
                -1 -> {
                    // Unknown property: skip its name and value.
                    reader.skipName()
                    // The unmatched name was not consumed by selectName, so skipName must precede
                    // skipValue.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GeofenceEventDto.LocationInfo(
            latitude = latitude ?: throw missingProperty("latitude", "latitude", reader),
            longitude = longitude ?: throw missingProperty("longitude", "longitude", reader),
            accuracy = accuracy ?: throw missingProperty("accuracy", "accuracy", reader),
            timestamp = timestamp ?: throw missingProperty("timestamp", "timestamp", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: GeofenceEventDto.LocationInfo?
    ) {
        // Null input is rejected; wrap the adapter with nullSafe() to write nullable values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("latitude")
        doubleAdapter.toJson(writer, value.latitude)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value.longitude)
        writer.name("accuracy")
        doubleAdapter.toJson(writer, value.accuracy)
        writer.name("timestamp")
        longAdapter.toJson(writer, value.timestamp)
        writer.endObject()
    }
}
