/*
 * Reads and writes an Anchor as a JSON object with the keys "coordinate" and "type". The
 * coordinate goes through a Coordinate adapter taken from the same Moshi instance, and the type
 * goes through a String adapter. fromJson accepts the two keys in any order and skips unrecognised
 * ones, then builds the Anchor only after the closing brace. toJson writes the two keys in a fixed
 * order.
 */
package com.sonyericsson.digitalclockwidget2.lu.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AnchorJsonAdapter(moshi: Moshi) : JsonAdapter<Anchor>() {
    /**
     * selectName returns the position in this list: 0 for "coordinate", 1 for "type", and -1 for
     * any other key.
     */
    private val options =
        JsonReader.Options.of("coordinate", "type")

    private val coordinateAdapter: JsonAdapter<Coordinate> =
        moshi.adapter(Coordinate::class.java, emptySet(), "coordinate")

    private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    override fun toString(): String =
        buildString(28) {
            // The capacity 28 is exactly the length of "GeneratedJsonAdapter(Anchor)": 20 + 1 + 6
            // + 1.
            append("GeneratedJsonAdapter").append('(').append("Anchor").append(')')
        }

    override fun fromJson(reader: JsonReader): Anchor {
        var coordinate: Coordinate? = null
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key present with a JSON null throws unexpectedNull at once. A repeated key
                // simply overwrites the earlier value, so the last one wins.
                0 -> coordinate = coordinateAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("coordinate", "coordinate", reader)

                1 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                    "type", reader
                )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, which throws missingProperty here
        // instead of building a partial Anchor.
        return Anchor(
            coordinate = coordinate ?: throw Util.missingProperty("coordinate", "coordinate",
                reader
            ),
            type = type ?: throw Util.missingProperty("type", "type", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Anchor?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("coordinate")
        coordinateAdapter.toJson(writer, value.coordinate)
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.endObject()
    }
}
