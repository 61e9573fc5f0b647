/*
 * Converts UserActivityConfig to and from a JSON object holding three nested objects and one
 * boolean. Each nested object is delegated to the adapter Moshi supplies for its type. fromJson
 * clears one mask bit per field read, bits 0 to 3 in option order. Only when all four fields were
 * seen does it call the constructor directly. Otherwise it passes the mask to a cached reflective
 * default-argument constructor, which fills in the absent fields. toJson writes all four fields in
 * a fixed order.
 */
package com.sonyericsson.digitalclockwidget2.lu.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON адаптер для [UserActivityConfig].
 *
 */
class UserActivityConfigJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserActivityConfig>() {

  /**
   * This order sets both the index matched by the when below and the mask bit that each field
   * clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "intervalSecondsForType", "samplesThrottling", "transitionsThrottling", "enabled"
  )

  private val intervalSecondsForTypeAdapter: JsonAdapter<IntervalSecondsForType> =
    moshi.adapter(IntervalSecondsForType::class.java, emptySet(), "intervalSecondsForType")

  private val samplesThrottlingAdapter: JsonAdapter<SamplesThrottling> =
    moshi.adapter(SamplesThrottling::class.java, emptySet(), "samplesThrottling")

  private val transitionsThrottlingAdapter: JsonAdapter<TransitionsThrottling> =
    moshi.adapter(TransitionsThrottling::class.java, emptySet(), "transitionsThrottling")

  private val booleanAdapter: JsonAdapter<Boolean> =
    moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "enabled")

  @Volatile
  private var constructorRef: Constructor<UserActivityConfig>? = null

  override fun toString(): String = "GeneratedJsonAdapter(UserActivityConfig)"

  override fun fromJson(reader: JsonReader): UserActivityConfig {
    // false is only a placeholder for the constructor call and is ignored while bit 3 stays set.
    var enabled: Boolean? = false
    reader.beginObject()
    // Bits cleared on read: bit 0 for intervalSecondsForType, 1 for samplesThrottling, 2 for
    // transitionsThrottling and 3 for enabled.
    var mask = -1
    var intervalSecondsForType: IntervalSecondsForType? = null
    var samplesThrottling: SamplesThrottling? = null
    var transitionsThrottling: TransitionsThrottling? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          intervalSecondsForType = intervalSecondsForTypeAdapter.fromJson(reader)
          if (intervalSecondsForType == null) {
            throw Util.unexpectedNull(
                "intervalSecondsForType", "intervalSecondsForType", reader
            )
          }

          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          samplesThrottling = samplesThrottlingAdapter.fromJson(reader)
          if (samplesThrottling == null) {
            throw Util.unexpectedNull(
                "samplesThrottling", "samplesThrottling", reader
            )
          }

          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          transitionsThrottling = transitionsThrottlingAdapter.fromJson(reader)
          if (transitionsThrottling == null) {
            throw Util.unexpectedNull(
                "transitionsThrottling", "transitionsThrottling", reader
            )
          }

          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          enabled = booleanAdapter.fromJson(reader)
          if (enabled == null) {
            throw Util.unexpectedNull("enabled", "enabled", reader)
          }

          mask = mask and 0xfffffff7.toInt() //8
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }

    reader.endObject()
    // 0xfffffff0 means bits 0 to 3 were all cleared. Example: JSON holding only enabled leaves
    // 0xfffffff7, so the reflective path runs with null for the three objects and their bits still
    // set.
    return if (mask == 0xfffffff0.toInt()) {
      UserActivityConfig(intervalSecondsForType as IntervalSecondsForType, samplesThrottling as SamplesThrottling,
          transitionsThrottling as TransitionsThrottling, enabled!!)
    } else {
      // Parameter types must match the synthetic constructor exactly: the four properties, then
      // the int mask and the marker.
      val localConstructor: Constructor<UserActivityConfig> = this.constructorRef ?:
      UserActivityConfig::class.java.getDeclaredConstructor(
          IntervalSecondsForType::class.java, SamplesThrottling::class.java,
          TransitionsThrottling::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also { this.constructorRef = it }
      localConstructor.newInstance(
          intervalSecondsForType,
          samplesThrottling,
          transitionsThrottling,
          enabled,
          mask,
          null
      )
    }
  }

  /**
   * A null value throws; wrap the adapter with nullSafe() to allow null.
   */
  override fun toJson(writer: JsonWriter, value: UserActivityConfig?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("intervalSecondsForType")
    intervalSecondsForTypeAdapter.toJson(writer, value.intervalSecondsForType)
    writer.name("samplesThrottling")
    samplesThrottlingAdapter.toJson(writer, value.samplesThrottling)
    writer.name("transitionsThrottling")
    transitionsThrottlingAdapter.toJson(writer, value.transitionsThrottling)
    writer.name("enabled")
    booleanAdapter.toJson(writer, value.enabled)
    writer.endObject()
  }
}
