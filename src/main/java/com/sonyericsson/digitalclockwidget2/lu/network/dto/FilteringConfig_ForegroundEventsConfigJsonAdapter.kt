/*
 * Converts FilteringConfig.ForegroundEventsConfig to and from a JSON object with the keys
 * allowedEvents and enabled, using a list-of-strings adapter and a boolean adapter taken from the
 * Moshi instance. fromJson records in a bitmask which keys it read. When both were read it calls
 * the plain constructor; otherwise it calls Kotlin's default-argument constructor so that missing
 * properties get their declared defaults. toJson writes both keys in a fixed order.
 */
package com.sonyericsson.digitalclockwidget2.lu.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FilteringConfig_ForegroundEventsConfigJsonAdapter(moshi: Moshi) :
  JsonAdapter<FilteringConfig.ForegroundEventsConfig>() {
  /**
   * Index order matters: selectName returns 0 for allowedEvents and 1 for enabled, matching the
   * when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("allowedEvents", "enabled")

  private val allowedEventsAdapter: JsonAdapter<List<String>> =
    moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
        "allowedEvents")

  private val enabledAdapter: JsonAdapter<Boolean> =
    moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "enabled")

  /**
   * Caches the default-argument constructor after its first lookup; concurrent first calls may
   * each look it up, which only repeats the work.
   */
  @Volatile
  private var constructorRef: Constructor<FilteringConfig.ForegroundEventsConfig>? = null

  override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(").append("FilteringConfig.ForegroundEventsConfig")
      append(')')
  }

  override fun fromJson(reader: JsonReader): FilteringConfig.ForegroundEventsConfig {
    var enabled: Boolean? = false
    var mask0 = -1
    reader.beginObject()
    var allowedEvents: List<String>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped along with their values, so extra fields do not fail parsing.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          allowedEvents = allowedEventsAdapter.fromJson(reader)
          // Bit 0 tracks allowedEvents; a JSON null is kept as null here, whereas enabled throws
          // on null.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          enabled = enabledAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled",
              "enabled", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // All bits start set and each key read clears its bit, so -4 means both keys were present. For
    // example {"enabled":true} leaves 0xfffffffd, and allowedEvents then takes its default.
    if (mask0 == 0xfffffffc.toInt()) {
      return FilteringConfig.ForegroundEventsConfig(allowedEvents,
          enabled!!)
    }
    val localConstructor: Constructor<FilteringConfig.ForegroundEventsConfig> = this.constructorRef ?:
        FilteringConfig.ForegroundEventsConfig::class.java.getDeclaredConstructor(List::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The mask's set bits mark which arguments the constructor replaces with defaults, so the
    // placeholder false for a missing enabled is ignored.
    return localConstructor.newInstance(allowedEvents, enabled, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: FilteringConfig.ForegroundEventsConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("allowedEvents")
    allowedEventsAdapter.toJson(writer, value_.allowedEvents)
    writer.name("enabled")
    enabledAdapter.toJson(writer, value_.enabled)
    writer.endObject()
  }
}
