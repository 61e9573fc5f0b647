/*
 * Converts CurrentLocationConsent to and from a JSON object holding one key,
 * "currentLocationConsent", and delegates that key's value to the ConsentStatus adapter from
 * Moshi. Unknown keys are skipped while reading. An absent or null "currentLocationConsent" makes
 * fromJson throw, and toJson writes only that key.
 */
package com.sonyericsson.digitalclockwidget2.lu.db.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class CurrentLocationConsentJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CurrentLocationConsent>() {
  private val options: JsonReader.Options = JsonReader.Options.of("currentLocationConsent")

  private val consentStatusAdapter: JsonAdapter<ConsentStatus> =
      moshi.adapter(ConsentStatus::class.java, emptySet(), "currentLocationConsent")

  /**
   * 44 is 21 for the prefix, plus 22 for the class name, plus 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(44) { append("GeneratedJsonAdapter(").append("CurrentLocationConsent").append(')') }

  public override fun fromJson(reader: JsonReader): CurrentLocationConsent {
    var currentLocationConsent: ConsentStatus? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here throws at once, unlike the missingProperty error raised after the loop
        // when the key never appears.
        0 -> currentLocationConsent = consentStatusAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("currentLocationConsent", "currentLocationConsent", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CurrentLocationConsent(
        currentLocationConsent = currentLocationConsent ?: throw
            Util.missingProperty("currentLocationConsent", "currentLocationConsent", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: CurrentLocationConsent?) {
    // A null value is rejected before any JSON is written, so the writer is never left with an
    // open object.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("currentLocationConsent")
    consentStatusAdapter.toJson(writer, value.currentLocationConsent)
    writer.endObject()
  }
}
