/*
 * Converts ArrivedAnchorEvent to and from a JSON object with the single key "payload", passing the
 * nested value to the ArrivedAnchorPayload adapter that Moshi supplies at construction. Reading
 * fails unless "payload" is present and non-null, and writing emits only that key.
 */
package com.sonyericsson.digitalclockwidget2.lu.db.entities

import com.sonyericsson.digitalclockwidget2.lu.network.dto.ArrivedAnchorPayload
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ArrivedAnchorEventJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ArrivedAnchorEvent>() {
  /**
   * In selectName below, index 0 is "payload" and any name not in this list gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("payload")

  private val payloadAdapter: JsonAdapter<ArrivedAnchorPayload> =
      moshi.adapter(ArrivedAnchorPayload::class.java, emptySet(), "payload")

  /**
   * Capacity 40 is the exact length: 21 characters for the prefix, 18 for the type name and 1 for
   * the closing parenthesis.
   */
  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ArrivedAnchorEvent").append(')') }

  public override fun fromJson(reader: JsonReader): ArrivedAnchorEvent {
    var payload: ArrivedAnchorPayload? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If "payload" appears more than once, the last value read wins.
        0 -> payload = payloadAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("payload", "payload", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ArrivedAnchorEvent(
        payload = payload ?: throw Util.missingProperty("payload", "payload", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: ArrivedAnchorEvent?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("payload")
    payloadAdapter.toJson(writer, value.payload)
    writer.endObject()
  }
}
