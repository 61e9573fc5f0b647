/*
 * Converts SignalReporting to and from a JSON object with the single key enabled. fromJson notes
 * in a mask whether enabled was read. When it was, the object is built directly. Otherwise a
 * cached, reflectively found constructor applies the class's default. toJson always writes the
 * key.
 */
package com.sonyericsson.digitalclockwidget2.lu.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class SignalReportingJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SignalReporting>() {
  /**
   * Looked up only when enabled is absent, then cached for later calls.
   */
  @Volatile
  private var constructorRef: Constructor<SignalReporting>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("enabled")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "enabled")

  /**
   * Capacity 37 is 21 prefix characters, the 15-character type name and a closing parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("SignalReporting").append(')') }

  override
      fun fromJson(reader: JsonReader): SignalReporting {
    var enabled: Boolean = false
    reader.beginObject()
    // A cleared bit marks that the property was read from the JSON.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          enabled = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("enabled",
              "enabled", reader)
          // With a single property, the mask is simply set to -2, which equals -1 with bit 0
          // cleared.
          mask = -2
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask == -2) {
      // The property was present, so the primary constructor is used directly.
      return SignalReporting(
          enabled = enabled)
    }
    // The missing property takes its default through the synthetic constructor.
    val constructor: Constructor<SignalReporting> = constructorRef
        ?: SignalReporting::class.java.getDeclaredConstructor(Boolean::class.java,
            Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    // This line is reached only with mask still -1, so the constructor uses enabled's declared
    // default and ignores the false passed here.
    return constructor.newInstance(enabled, mask, null)
  }

  override fun toJson(writer: JsonWriter, value_: SignalReporting?) {
    if(value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("enabled")
    booleanAdapter.toJson(writer, value_.enabled)
    writer.endObject()
  }
}
