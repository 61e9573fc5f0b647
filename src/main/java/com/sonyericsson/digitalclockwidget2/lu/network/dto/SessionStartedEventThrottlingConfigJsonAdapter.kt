/*
 * Converts SessionStartedEventThrottlingConfig to and from a JSON object with the keys enabled and
 * coolDownInMinutes. fromJson records in a bit mask which keys appeared. When both appeared it
 * calls the constructor directly. Otherwise it calls the defaults-aware constructor through
 * reflection, so absent properties get the class's declared defaults. toJson always writes both
 * keys.
 */
package com.sonyericsson.digitalclockwidget2.lu.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class SessionStartedEventThrottlingConfigJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SessionStartedEventThrottlingConfig>() {
  @Volatile
  private var constructorRef: Constructor<SessionStartedEventThrottlingConfig>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("enabled",
      "coolDownInMinutes")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "enabled")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "coolDownInMinutes")

  /**
   * Capacity 57 is the exact length: a 21-character prefix, a 35-character type name and a closing
   * parenthesis.
   */
  override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("SessionStartedEventThrottlingConfig").append(')')
      }

  override
      fun fromJson(reader: JsonReader): SessionStartedEventThrottlingConfig {
    // These are placeholders. For an absent key, its set mask bit makes the constructor ignore the
    // passed value.
    var enabled: Boolean = false
    var coolDownInMinutes: Int = 0
    reader.beginObject()
    // Each cleared bit marks a property that was read from the JSON.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          enabled = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("enabled",
              "enabled", reader)
          mask = mask and 1.inv()
        }
        1 -> {
          coolDownInMinutes = intAdapter.fromJson(reader) ?: throw
              unexpectedNull("coolDownInMinutes", "coolDownInMinutes", reader)
          mask = mask and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -4 is -1 with bits 0 and 1 cleared (binary ...11111100), which happens only when both keys
    // were read.
    if (mask == -4) {
      // All properties were present, so the primary constructor is used directly.
      return SessionStartedEventThrottlingConfig(
          enabled = enabled,
          coolDownInMinutes = coolDownInMinutes)
    }
    // Missing properties take their defaults through the synthetic constructor.
    val constructor: Constructor<SessionStartedEventThrottlingConfig> = constructorRef
        ?: SessionStartedEventThrottlingConfig::class.java.getDeclaredConstructor(
            Boolean::class.java, Int::class.java, Int::class.java,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    // Bits still set in mask select defaults: JSON with only enabled gives mask -2, so
    // coolDownInMinutes takes its declared default. The trailing null fills the marker parameter.
    return constructor.newInstance(enabled, coolDownInMinutes, mask, null)
  }

  override fun toJson(writer: JsonWriter, value_: SessionStartedEventThrottlingConfig?) {
    if(value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("enabled")
    booleanAdapter.toJson(writer, value_.enabled)
    writer.name("coolDownInMinutes")
    intAdapter.toJson(writer, value_.coolDownInMinutes)
    writer.endObject()
  }
}
