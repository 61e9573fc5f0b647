/*
 * Converts TransitionsThrottling to and from a JSON object holding one integer,
 * minDiffSecondsForSameEvents. fromJson clears bit 0 of a mask when the field is read. With the
 * field present, the constructor is called directly. Otherwise a cached reflective
 * default-argument constructor receives the mask, so the class's default value is used. toJson
 * always writes the field.
 */
package com.sonyericsson.digitalclockwidget2.lu.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON адаптер для [TransitionsThrottling].
 *
 */
class TransitionsThrottlingJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TransitionsThrottling>() {

  private val options: JsonReader.Options = JsonReader.Options.of("minDiffSecondsForSameEvents")

  private val integerAdapter: JsonAdapter<Int> =
    moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "minDiffSecondsForSameEvents")

  /**
   * Looked up on the first object that lacks the field, then reused by later reads.
   */
  @Volatile
  private var constructorRef: Constructor<TransitionsThrottling>? = null

  override fun toString(): String = "GeneratedJsonAdapter(TransitionsThrottling)"

  override fun fromJson(reader: JsonReader): TransitionsThrottling {
    // The 0 is only a placeholder: if the field is absent, bit 0 stays set and the constructor
    // ignores this value.
    var minDiffSecondsForSameEvents: Int? = 0
    reader.beginObject()
    var mask = -1
    while (reader.hasNext()) {
      val index = reader.selectName(options)
      when (index) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // Example: {"minDiffSecondsForSameEvents":30} gives mask 0xfffffffe and a direct
          // constructor call with 30.
          minDiffSecondsForSameEvents = integerAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "minDiffSecondsForSameEvents",
              "minDiffSecondsForSameEvents", reader
          )
          mask = mask and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    if (mask == 0xfffffffe.toInt()) {
      return TransitionsThrottling(
          minDiffSecondsForSameEvents = minDiffSecondsForSameEvents as Int,
      )
    } else {
      val localConstructor: Constructor<TransitionsThrottling> =
        this.constructorRef ?: TransitionsThrottling::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          minDiffSecondsForSameEvents,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: TransitionsThrottling?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("minDiffSecondsForSameEvents")
    integerAdapter.toJson(writer, value.minDiffSecondsForSameEvents)
    writer.endObject()
  }
}
