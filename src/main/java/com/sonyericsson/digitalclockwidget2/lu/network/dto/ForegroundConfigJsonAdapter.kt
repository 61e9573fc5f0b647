/*
 * Converts ForegroundConfig to and from a JSON object with the keys enabled, intervals and limits,
 * delegating the two nested objects to the Intervals and Limits adapters from Moshi. fromJson
 * clears one mask bit per key it reads. With all three keys present it uses the plain constructor;
 * with any missing it uses Kotlin's default-argument constructor, found once by reflection and
 * cached. Only enabled rejects a JSON null; intervals and limits accept it.
 */
package com.sonyericsson.digitalclockwidget2.lu.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ForegroundConfigJsonAdapter(moshi: Moshi) : JsonAdapter<ForegroundConfig>() {
  private val options: JsonReader.Options = JsonReader.Options.of("enabled", "intervals",
      "limits")

  private val enabledAdapter: JsonAdapter<Boolean> =
    moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "enabled")

  private val intervalsAdapter: JsonAdapter<Intervals> =
    moshi.adapter(Intervals::class.java, emptySet(), "intervals")

  private val limitsAdapter: JsonAdapter<Limits> =
    moshi.adapter(Limits::class.java, emptySet(), "limits")

  @Volatile
  private var constructorRef: Constructor<ForegroundConfig>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ForegroundConfig").append(')') }

  override fun fromJson(reader: JsonReader): ForegroundConfig {
    // false here is a placeholder that the default-argument constructor ignores when the enabled
    // bit is still set.
    var enabled: Boolean? = false
    var mask0 = -1
    reader.beginObject()
    var intervals: Intervals? = null
    var limits: Limits? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          enabled = enabledAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled",
              "enabled", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // A JSON null for intervals or limits is stored as null rather than throwing, unlike
          // enabled.
          intervals = intervalsAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          limits = limitsAdapter.fromJson(reader)
          // Bit 2 belongs to limits, after bit 0 for enabled and bit 1 for intervals.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // -8 means bits 0 to 2 are all cleared. For example, JSON with only enabled and limits gives
    // -1 with bits 0 and 2 cleared, which is 0xfffffffa, so intervals takes its default.
    if (mask0 == 0xfffffff8.toInt()) {
      return ForegroundConfig(
          enabled!!,
          intervals,
          limits
      )
    }
    // The lookup must list the parameter types in declaration order, followed by the int mask and
    // the marker type.
    val localConstructor: Constructor<ForegroundConfig> = this.constructorRef ?:
        ForegroundConfig::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
        Intervals::class.java, Limits::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The trailing null fills the marker parameter, and mask0 tells the constructor which
    // arguments to default.
    return localConstructor.newInstance(enabled, intervals, limits, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: ForegroundConfig?) {
    // A null value is rejected; callers needing null output must wrap the adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("enabled")
    enabledAdapter.toJson(writer, value_.enabled)
    writer.name("intervals")
    intervalsAdapter.toJson(writer, value_.intervals)
    writer.name("limits")
    limitsAdapter.toJson(writer, value_.limits)
    writer.endObject()
  }
}
