/*
 * Converts NetworkRequestEvent to and from a JSON object with four keys, all required and
 * non-null. fromJson gathers values into local variables in any key order, skips unknown keys, and
 * then constructs the event directly with no defaults path. toJson writes the same four keys in a
 * fixed order.
 */
package com.sonyericsson.digitalclockwidget2.lu.db.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NetworkRequestEventJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkRequestEvent>() {
    /**
     * Index in this list is what selectName returns, so the when branches in fromJson depend on
     * this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type",
        "identifier",
        "requestSize",
        "isConnectedToWifi")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "type")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
        emptySet(), "identifier")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
        emptySet(), "requestSize")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
        emptySet(), "isConnectedToWifi")

    /**
     * 41 is the exact length: 21 characters for the prefix, 19 for the type name, and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("NetworkRequestEvent").append(')')
    }

    /**
     * A JSON null for any key throws unexpectedNull naming that key, an unknown key is skipped
     * with its value, and a repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): NetworkRequestEvent {
        var type: String? = null
        var identifier: Long? = null
        var requestSize: Int? = null
        var isConnectedToWifi: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                }
                1 -> {
                    identifier = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("identifier",
                        "identifier", reader)
                }
                2 -> {
                    requestSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestSize",
                        "requestSize", reader)
                }
                3 -> {
                    isConnectedToWifi = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isConnectedToWifi",
                        "isConnectedToWifi", reader)
                }
            }
        }
        // Closed before construction, so a missing key is reported with the path at the object's
        // end.
        reader.endObject()
        // Arguments are evaluated in order, so if several keys are absent, the first in the order
        // type, identifier, requestSize, isConnectedToWifi is the one reported.
        return NetworkRequestEvent(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            identifier = identifier ?: throw Util.missingProperty("identifier", "identifier",
                reader),
            requestSize = requestSize ?: throw Util.missingProperty("requestSize", "requestSize",
                reader),
            isConnectedToWifi = isConnectedToWifi ?: throw Util.missingProperty("isConnectedToWifi",
                "isConnectedToWifi", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: NetworkRequestEvent?) {
        // A null event is rejected; callers must wrap this adapter with nullSafe() to write nulls.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("identifier")
        longAdapter.toJson(writer, value.identifier)
        writer.name("requestSize")
        intAdapter.toJson(writer, value.requestSize)
        writer.name("isConnectedToWifi")
        booleanAdapter.toJson(writer, value.isConnectedToWifi)
        writer.endObject()
    }
}
