/*
 * Converts a NetworkResponsePayload to and from a JSON object with five required keys. fromJson
 * reads the object's keys once each, matches each key against options by position, and hands the
 * value to the adapter for that field's type. After the object closes, it checks that every field
 * was seen and then calls the constructor. toJson writes the same five keys in a fixed order. The
 * four delegate adapters are fetched from the given Moshi once, at construction, and reused on
 * every call; booleanAdapter serves both boolean fields.
 */
package com.sonyericsson.digitalclockwidget2.lu.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * [NetworkResponsePayload] JSON adapter
 */
class NetworkResponsePayloadJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkResponsePayload>() {
    /**
     * The order of these names is the contract with fromJson: selectName returns a position, so
     * index 4 means success. Inserting or reordering a name requires renumbering the when branches
     * to match.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "type",
            "identifier",
            "responseSize",
            "isConnectedToWifi",
            "success")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "type"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType, emptySet(), "identifier"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType, emptySet(), "responseSize"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType, emptySet(), "isConnectedToWifi"
    )

    /**
     * The capacity 44 is exactly the result's length: 21 characters of prefix, 22 of type name and
     * 1 closing parenthesis, so the builder never grows.
     */
    override fun toString(): String =
        buildString(44) {
            append("GeneratedJsonAdapter(")
            append("NetworkResponsePayload")
            append(')')
        }

    /**
     * Each local starts null, so null after the loop means the key never appeared. A key repeated
     * in the input is read each time, and the last value wins.
     */
    override fun fromJson(reader: JsonReader): NetworkResponsePayload {
        var type: String? = null
        var identifier: Long? = null
        var responseSize: Int? = null
        var isConnectedToWifi: Boolean? = null
        var success: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = stringAdapter.fromJson(reader)
                    // An explicit JSON null for this non-null field throws JsonDataException
                    // naming the field and the reader's path; the other four branches follow the
                    // same rule.
                    if (type == null) {
                        throw unexpectedNull("type", "type", reader)
                    }
                }

                1 -> {
                    identifier = longAdapter.fromJson(reader)
                    if (identifier == null) {
                        throw unexpectedNull("identifier", "identifier", reader)
                    }
                }

                2 -> {
                    responseSize = intAdapter.fromJson(reader)
                    if (responseSize == null) {
                        throw unexpectedNull("responseSize", "responseSize",
                            reader)
                    }
                }

                3 -> {
                    isConnectedToWifi = booleanAdapter.fromJson(reader)
                    if (isConnectedToWifi == null) {
                        throw unexpectedNull("isConnectedToWifi", "isConnectedToWifi", reader)
                    }
                }

                4 -> {
                    success = booleanAdapter.fromJson(reader)
                    if (success == null) {
                        throw unexpectedNull("success", "success", reader)
                    }
                }

                -1 -> {
                    // selectName does not consume a name it fails to match, so both the name and
                    // its value must be skipped here. Keys not listed in options are ignored
                    // rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reached only after the whole object is consumed. An absent key throws JsonDataException
        // here, checked in field order, so the first missing field in this sequence is the one
        // reported.
        if (type == null) {
            throw missingProperty("type", "type", reader)
        }
        if (identifier == null) {
            throw missingProperty("identifier", "identifier", reader)
        }
        if (responseSize == null) {
            throw missingProperty("responseSize", "responseSize", reader)
        }
        if (isConnectedToWifi == null) {
            throw missingProperty("isConnectedToWifi", "isConnectedToWifi",
                reader)
        }
        if (success == null) {
            throw missingProperty("success", "success", reader)
        }
        return NetworkResponsePayload(type,
            identifier,
            responseSize,
            isConnectedToWifi,
            success)
    }

    override fun toJson(writer: JsonWriter, value: NetworkResponsePayload?) {
        // A null value is rejected outright instead of being written as JSON null; callers that
        // need nulls must use this adapter's nullSafe() wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("identifier")
        longAdapter.toJson(writer, value.identifier)
        writer.name("responseSize")
        intAdapter.toJson(writer, value.responseSize)
        writer.name("isConnectedToWifi")
        booleanAdapter.toJson(writer, value.isConnectedToWifi)
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.endObject()
    }
}
