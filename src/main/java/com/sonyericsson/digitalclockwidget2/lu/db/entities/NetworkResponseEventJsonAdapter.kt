/*
 * Converts NetworkResponseEvent to and from a flat JSON object with five required properties.
 * fromJson reads keys in any order into nullable locals. It matches each name against options by
 * index and hands each value to a per-type adapter taken from the Moshi instance. The event is
 * built only after every property has been seen. toJson writes the same five names in a fixed
 * order through the same adapters.
 */
package com.sonyericsson.digitalclockwidget2.lu.db.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Adapter for POJO [NetworkResponseEvent].
 */
internal class NetworkResponseEventJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkResponseEvent>() {

    /**
     * Option indexes 0 to 4 are the branch numbers in fromJson's when, so reordering these names
     * means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "type", "identifier", "responseSize", "isConnectedToWifi", "success"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "identifier")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "responseSize")
    /**
     * One boolean adapter serves both isConnectedToWifi and success.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
        "isConnectedToWifi")

    override fun fromJson(reader: JsonReader): NetworkResponseEvent {
        var type: String? = null
        var identifier: Long? = null
        var responseSize: Int? = null
        var isConnectedToWifi: Boolean? = null
        var success: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any of the five properties throws at once through
                // Util.unexpectedNull instead of being stored. A repeated key overwrites the
                // earlier value.
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "type", "type", reader
                )
                1 -> identifier = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "identifier", "identifier", reader
                )
                2 -> responseSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "responseSize", "responseSize", reader
                )
                3 -> isConnectedToWifi = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "isConnectedToWifi", "isConnectedToWifi", reader
                )
                4 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "success", "success", reader
                )
                -1 -> {
                    // selectName returns -1 without consuming an unmatched name, so the name and
                    // then its whole value must be skipped to leave the reader at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A property still null here never appeared in the object. The first missing one, in
        // argument order, raises Util.missingProperty.
        return NetworkResponseEvent(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            identifier = identifier ?: throw Util.missingProperty("identifier", "identifier", reader),
            responseSize = responseSize ?: throw Util.missingProperty("responseSize", "responseSize",
                reader),
            isConnectedToWifi = isConnectedToWifi ?: throw Util.missingProperty("isConnectedToWifi",
                "isConnectedToWifi", reader),
            success = success ?: throw Util.missingProperty("success", "success", reader)
        )
    }

    /**
     * Only non-null events are accepted; a nullable context must use nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: NetworkResponseEvent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("identifier")
        longAdapter.toJson(writer, value_.identifier)
        writer.name("responseSize")
        intAdapter.toJson(writer, value_.responseSize)
        writer.name("isConnectedToWifi")
        booleanAdapter.toJson(writer, value_.isConnectedToWifi)
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.endObject()
    }

    /**
     * 42 is the exact length of "GeneratedJsonAdapter(NetworkResponseEvent)": 21 + 20 + 1
     * characters.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("NetworkResponseEvent").append(')')
    }
}
