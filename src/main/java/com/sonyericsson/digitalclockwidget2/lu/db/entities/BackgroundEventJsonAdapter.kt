/*
 * Converts BackgroundEvent to and from a JSON object with two Long fields,
 * "foregroundTimeInSeconds" and "collectedLocationSignals", both read and written through one
 * shared Long adapter from Moshi. fromJson accepts the keys in any order, ignores unknown ones and
 * throws if either is missing or null once the object ends. toJson writes foregroundTimeInSeconds
 * first, then collectedLocationSignals.
 */
package com.sonyericsson.digitalclockwidget2.lu.db.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class BackgroundEventJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BackgroundEvent>() {
  /**
   * The order here fixes the selectName indices: 0 is foregroundTimeInSeconds and 1 is
   * collectedLocationSignals.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("foregroundTimeInSeconds",
      "collectedLocationSignals")

  /**
   * Both fields share this adapter because they have the same type; the empty set means no
   * qualifier annotations.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "foregroundTimeInSeconds")

  public override fun toString(): String = buildString(37) { append("GeneratedJsonAdapter(").append("BackgroundEvent").append(')') }

  public override fun fromJson(reader: JsonReader): BackgroundEvent {
    var foregroundTimeInSeconds: Long? = null
    var collectedLocationSignals: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> foregroundTimeInSeconds = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("foregroundTimeInSeconds", "foregroundTimeInSeconds", reader)
        1 -> collectedLocationSignals = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("collectedLocationSignals", "collectedLocationSignals",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"collectedLocationSignals": 3} ends the loop with foregroundTimeInSeconds still
    // null, so the missingProperty throw for it fires before any event is built.
    return BackgroundEvent(
        foregroundTimeInSeconds = foregroundTimeInSeconds ?: throw
            Util.missingProperty("foregroundTimeInSeconds", "foregroundTimeInSeconds", reader),
        collectedLocationSignals = collectedLocationSignals ?: throw
            Util.missingProperty("collectedLocationSignals", "collectedLocationSignals", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: BackgroundEvent?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("foregroundTimeInSeconds")
    longAdapter.toJson(writer, value.foregroundTimeInSeconds)
    writer.name("collectedLocationSignals")
    longAdapter.toJson(writer, value.collectedLocationSignals)
    writer.endObject()
  }
}
