/*
 * Converts FilteringConfig.FrequencyConfig to and from a JSON object holding a boolean enabled and
 * a double minIntervalInSeconds. Both values are non-null, so a JSON null for either throws
 * instead of being stored. While reading, a bitmask records which keys appeared. A complete object
 * goes straight to the constructor, and a partial one goes through Kotlin's default-argument
 * constructor. The reflective handle for that constructor is cached on first use.
 */
package com.sonyericsson.digitalclockwidget2.lu.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FilteringConfig_FrequencyConfigJsonAdapter(moshi: Moshi) :
  JsonAdapter<FilteringConfig.FrequencyConfig>() {
  private val options: JsonReader.Options = JsonReader.Options.of("enabled", "minIntervalInSeconds")

  private val enabledAdapter: JsonAdapter<Boolean> =
    moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "enabled")

  private val minIntervalInSecondsAdapter: JsonAdapter<Double> =
    moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "minIntervalInSeconds")

  @Volatile
  private var constructorRef: Constructor<FilteringConfig.FrequencyConfig>? = null

  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("FilteringConfig.FrequencyConfig").append(')')
  }

  override fun fromJson(reader: JsonReader): FilteringConfig.FrequencyConfig {
    var enabled: Boolean? = false
    // These starting values are only placeholders; when a key is absent its mask bit stays set and
    // the constructor substitutes the declared default instead.
    var minIntervalInSeconds: Double? = 0.0
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          enabled = enabledAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled",
              "enabled", reader)
          // Bit 0 is enabled and bit 1 is minIntervalInSeconds; a repeated key overwrites the
          // earlier value and leaves the bit cleared.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          minIntervalInSeconds = minIntervalInSecondsAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("minIntervalInSeconds", "minIntervalInSeconds", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // -4 means bits 0 and 1 were both cleared. For example {"minIntervalInSeconds":30} leaves
    // 0xfffffffe, so enabled falls back to its default.
    if (mask0 == 0xfffffffc.toInt()) {
      return FilteringConfig.FrequencyConfig(minIntervalInSeconds = minIntervalInSeconds!!,
          enabled = enabled!!)
    }
    // The parameter types must follow the constructor's declared order, enabled then
    // minIntervalInSeconds, and end with the mask and the marker type.
    val localConstructor: Constructor<FilteringConfig.FrequencyConfig> = this.constructorRef ?:
        FilteringConfig.FrequencyConfig::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, Double::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(enabled, minIntervalInSeconds, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: FilteringConfig.FrequencyConfig?) {
    // Nullable writes are handled only when the adapter is wrapped with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("enabled")
    enabledAdapter.toJson(writer, value_.enabled)
    writer.name("minIntervalInSeconds")
    minIntervalInSecondsAdapter.toJson(writer, value_.minIntervalInSeconds)
    writer.endObject()
  }
}
