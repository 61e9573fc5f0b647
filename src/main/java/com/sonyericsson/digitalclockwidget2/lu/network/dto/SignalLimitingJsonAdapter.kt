/*
 * Converts SignalLimiting to and from a JSON object with the keys enabled, maxSignalCount and
 * countIntervalInMinutes. fromJson clears one mask bit per key it reads. It builds the object
 * directly when all three keys appeared. Otherwise it calls a defaults-aware constructor found by
 * reflection and cached, so absent properties take the class's declared defaults. toJson writes
 * all three keys in the same order as options.
 */
package com.sonyericsson.digitalclockwidget2.lu.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class SignalLimitingJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SignalLimiting>() {
  /**
   * Filled on the first object that misses a key. It is reused afterward; concurrent first lookups
   * only repeat the reflection.
   */
  @Volatile
  private var constructorRef: Constructor<SignalLimiting>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("enabled",
      "maxSignalCount", "countIntervalInMinutes")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "enabled")

  /**
   * One Int adapter serves both maxSignalCount and countIntervalInMinutes.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "maxSignalCount")

  /**
   * Capacity 36 is 21 prefix characters, the 14-character type name and a closing parenthesis.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("SignalLimiting").append(')') }

  override
      fun fromJson(reader: JsonReader): SignalLimiting {
    var enabled: Boolean = false
    var maxSignalCount: Int = 0
    reader.beginObject()
    // Starts at 0, the value maxSignalCount holds at this point, and acts only as a placeholder
    // while the key is absent.
    var countIntervalInMinutes: Int = maxSignalCount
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
          maxSignalCount = intAdapter.fromJson(reader) ?: throw
              unexpectedNull("maxSignalCount", "maxSignalCount", reader)
          mask = mask and 2.inv()
        }
        2 -> {
          countIntervalInMinutes = intAdapter.fromJson(reader) ?:
              throw unexpectedNull("countIntervalInMinutes", "countIntervalInMinutes", reader)
          mask = mask and 4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -8 is -1 with bits 0 to 2 cleared (binary ...11111000), so every key was read.
    if (mask == -8) {
      // All properties were present, so the primary constructor is used directly.
      return SignalLimiting(
          maxSignalCount = maxSignalCount,
          countIntervalInMinutes = countIntervalInMinutes,
          enabled = enabled)
    }
    // Missing properties take their defaults through the synthetic constructor.
    val constructor: Constructor<SignalLimiting> = constructorRef
        ?: SignalLimiting::class.java.getDeclaredConstructor(Boolean::class.java,
            Int::class.java, Int::class.java, Int::class.java,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    // The argument order must match the parameter types passed to getDeclaredConstructor. For
    // example, JSON with only maxSignalCount clears bit 1, giving mask -3 (binary ...11111101), so
    // enabled and countIntervalInMinutes take their declared defaults.
    return constructor.newInstance(enabled, maxSignalCount, countIntervalInMinutes, mask, null)
  }

  override fun toJson(writer: JsonWriter, value_: SignalLimiting?) {
    if(value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("enabled")
    booleanAdapter.toJson(writer, value_.enabled)
    writer.name("maxSignalCount")
    intAdapter.toJson(writer, value_.maxSignalCount)
    writer.name("countIntervalInMinutes")
    intAdapter.toJson(writer, value_.countIntervalInMinutes)
    writer.endObject()
  }
}
