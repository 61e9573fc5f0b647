/*
 * Converts a BackGroundEventPayload to and from a JSON object with two long-valued keys, using one
 * Moshi long adapter for both. Reading gathers each key into a nullable local and ignores unknown
 * keys. The payload is built only after the object closes, so a JSON null or an absent key ends in
 * an exception instead of a partial object.
 */
package com.sonyericsson.digitalclockwidget2.lu.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class BackGroundEventPayloadJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BackGroundEventPayload>() {
    /**
     * selectName returns the index into this list, so 0 means foregroundTimeInSeconds and 1 means
     * collectedLocationSignals in the when branches below; reordering the names without the
     * branches would swap the fields.
     */
    private val options: Options =
        Options.of("foregroundTimeInSeconds", "collectedLocationSignals")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java , emptySet(),
        "foregroundTimeInSeconds")

    /**
     * The capacity 44 is the 21-character prefix plus the 22-character type name plus the closing
     * parenthesis.
     */
    public override fun toString(): String = buildString(capacity = 44) {
            append("GeneratedJsonAdapter(")
            append("BackGroundEventPayload")
            append(')')
        }

    public override fun fromJson(reader: JsonReader): BackGroundEventPayload {
        var foregroundTimeInSeconds: Long? = null
        var collectedLocationSignals: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Keys may arrive in any order, and a repeated key overwrites the earlier value.
                0 -> foregroundTimeInSeconds = longAdapter.fromJson(reader) ?: throw
                        unexpectedNull("foregroundTimeInSeconds", "foregroundTimeInSeconds", reader)
                1 -> collectedLocationSignals = longAdapter.fromJson(reader) ?: throw
                        unexpectedNull("collectedLocationSignals", "collectedLocationSignals", reader)
                -1 -> {
                    // selectName leaves an unmatched name unconsumed, so the name must be skipped
                    // before its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BackGroundEventPayload(
            foregroundTimeInSeconds = foregroundTimeInSeconds ?: throw
                    missingProperty("foregroundTimeInSeconds", "foregroundTimeInSeconds", reader),
            collectedLocationSignals = collectedLocationSignals ?: throw
                    missingProperty("collectedLocationSignals", "collectedLocationSignals", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: BackGroundEventPayload?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("foregroundTimeInSeconds")
        this.longAdapter.toJson(writer, value.foregroundTimeInSeconds)
        writer.name("collectedLocationSignals")
        this.longAdapter.toJson(writer, value.collectedLocationSignals)
        writer.endObject()
    }
}
