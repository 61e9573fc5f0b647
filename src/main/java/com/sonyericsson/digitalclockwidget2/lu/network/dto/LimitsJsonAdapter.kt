/*
 * Maps a JSON object of four Int limits to Limits and back with Moshi. fromJson matches each name
 * against options and reads its value through one shared Int adapter. It clears one mask bit for
 * each field it sees. When all four fields are present it calls the constructor directly;
 * otherwise it uses a cached reflective constructor so that Limits supplies defaults for the rest.
 * toJson writes the four fields in the same order as options.
 */
package com.sonyericsson.digitalclockwidget2.lu.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [Limits].
 */
public class LimitsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Limits>() {
  /**
   * selectName returns positions 0 to 3 in this list, so reordering these names means reordering
   * the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("maxAllowedSignalsPerSession",
      "maxAllowedSignalsPerDay", "deleteOlderEventsThanInHours",
      "deleteOlderLocationsThanInHours")

  /**
   * One non-null Int adapter serves all four fields. A JSON null makes it return null, which
   * fromJson reports as unexpectedNull instead of storing.
   */
  private val maxAllowedSignalsPerSessionAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.java, emptySet(), "maxAllowedSignalsPerSession")

  /**
   * The constructor is looked up once and then reused. Volatile publishes it to other threads, and
   * two threads calling at the same time at most repeat the lookup.
   */
  @Volatile
  private var cachedConstructor: Constructor<Limits>? = null

  public override fun toString(): String = "GeneratedJsonAdapter(Limits)"

  public override fun fromJson(reader: JsonReader): Limits {
    var maxAllowedSignalsPerSession: Int = 0
    var maxAllowedSignalsPerDay: Int = 0
    var deleteOlderEventsThanInHours: Int = 0
    var deleteOlderLocationsThanInHours: Int = 0
    // All bits start set; reading fields 0 to 3 clears bits 0 to 3 in turn.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          maxAllowedSignalsPerSession = maxAllowedSignalsPerSessionAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("maxAllowedSignalsPerSession", "maxAllowedSignalsPerSession",
              reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          maxAllowedSignalsPerDay = maxAllowedSignalsPerSessionAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("maxAllowedSignalsPerDay", "maxAllowedSignalsPerDay", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          deleteOlderEventsThanInHours = maxAllowedSignalsPerSessionAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("deleteOlderEventsThanInHours",
              "deleteOlderEventsThanInHours", reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          deleteOlderLocationsThanInHours = maxAllowedSignalsPerSessionAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("deleteOlderLocationsThanInHours",
              "deleteOlderLocationsThanInHours", reader)
          // 0xfffffff7 clears bit 3 (value 8), the bit for the last field.
          mask = mask and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The key and its entire value are both skipped, so unknown fields of any shape are
          // ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means the low four bits are all cleared. For example, a body with only
    // maxAllowedSignalsPerDay leaves the mask at 0xfffffffd, so fields 0, 2 and 3 take their
    // defaults.
    if (mask == 0xfffffff0.toInt()) {
      // All parameters are specified: invoke the constructor directly
      return Limits(maxAllowedSignalsPerSession, maxAllowedSignalsPerDay,
          deleteOlderEventsThanInHours, deleteOlderLocationsThanInHours)
    }

    // The parameter list is four Ints, one Int for the mask and the marker class. It must match
    // the constructor's signature exactly, or getDeclaredConstructor throws NoSuchMethodException.
    val localConstructor: Constructor<Limits> = cachedConstructor ?:
      Limits::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
    // The 0 placeholders for absent fields are replaced, because their mask bits are still set.
    return localConstructor.newInstance(maxAllowedSignalsPerSession, maxAllowedSignalsPerDay,
        deleteOlderEventsThanInHours, deleteOlderLocationsThanInHours, mask, null)
  }

  /**
   * Nothing is written when value_ is null, since the exception comes before beginObject.
   */
  public override fun toJson(writer: JsonWriter, value_: Limits?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("maxAllowedSignalsPerSession")
    maxAllowedSignalsPerSessionAdapter.toJson(writer, value_.maxAllowedSignalsPerSession)
    writer.name("maxAllowedSignalsPerDay")
    maxAllowedSignalsPerSessionAdapter.toJson(writer, value_.maxAllowedSignalsPerDay)
    writer.name("deleteOlderEventsThanInHours")
    maxAllowedSignalsPerSessionAdapter.toJson(writer, value_.deleteOlderEventsThanInHours)
    writer.name("deleteOlderLocationsThanInHours")
    maxAllowedSignalsPerSessionAdapter.toJson(writer, value_.deleteOlderLocationsThanInHours)
    writer.endObject()
  }
}
