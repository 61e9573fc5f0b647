/*
 * Reads and writes a Payload as the bare JSON object of its values, using Moshi's adapter for
 * Map<String, Any>. No wrapping field name appears in the JSON.
 */
package common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * [Payload] JSON adapter: the payload is the JSON object of its values, not wrapped in a name.
 */
class PayloadJsonAdapter(moshi: Moshi) : JsonAdapter<Payload>() {
    private val valuesAdapter: JsonAdapter<Map<String, Any?>> = moshi.adapter(
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
        emptySet(), "values"
    )

    override fun toString(): String = "GeneratedJsonAdapter(Payload)"

    /**
     * A JSON null throws JsonDataException. Moshi's object adapter reads every number as Double,
     * so {"n":1} comes back with n = 1.0.
     */
    override fun fromJson(reader: JsonReader): Payload =
        Payload(valuesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("values", "payload", reader))

    override fun toJson(writer: JsonWriter, value: Payload?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes the map straight through, so its keys become the top-level fields of the JSON
        // object.
        valuesAdapter.toJson(writer, value.values)
    }
}
