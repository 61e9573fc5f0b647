/*
 * Converts AuthorizationChangedEvent to and from a JSON object whose single key
 * "authorizationChangedPayload" holds a value handled by the AuthorizationChangedPayload adapter
 * obtained from Moshi. fromJson collects the field into a local and builds the event only after
 * the object closes, throwing if the key was absent or null; toJson writes the same key back.
 */
package com.sonyericsson.digitalclockwidget2.lu.db.entities

import com.sonyericsson.digitalclockwidget2.lu.network.dto.AuthorizationChangedPayload
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class AuthorizationChangedEventJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AuthorizationChangedEvent>() {
  /**
   * The JSON key matches the constructor parameter name, not the local variable payload used in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("authorizationChangedPayload")

  private val payloadAdapter: JsonAdapter<AuthorizationChangedPayload> =
      moshi.adapter(AuthorizationChangedPayload::class.java, emptySet(),
      "authorizationChangedPayload")

  /**
   * 47 is 21 for the prefix, plus 25 for "AuthorizationChangedEvent", plus 1 for the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("AuthorizationChangedEvent").append(')') }

  public override fun fromJson(reader: JsonReader): AuthorizationChangedEvent {
    var payload: AuthorizationChangedPayload? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> payload = payloadAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("authorizationChangedPayload", "authorizationChangedPayload",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping only the name would leave its value unread, so this discards the value,
          // including any nested object or array, and the loop resumes at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AuthorizationChangedEvent(
        authorizationChangedPayload = payload ?: throw
            Util.missingProperty("authorizationChangedPayload", "authorizationChangedPayload",
        reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: AuthorizationChangedEvent?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("authorizationChangedPayload")
    payloadAdapter.toJson(writer, value.authorizationChangedPayload)
    writer.endObject()
  }
}
