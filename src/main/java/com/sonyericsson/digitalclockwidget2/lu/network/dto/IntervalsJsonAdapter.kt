/*
 * Converts between JSON objects and Intervals with Moshi. fromJson reads up to five named fields
 * in any order and records each one it sees by clearing a bit in a mask. If all five fields
 * arrived, it calls the regular constructor. Otherwise it calls a cached reflective constructor,
 * which lets Intervals fill in defaults for the missing fields. toJson writes all five names in a
 * fixed order.
 */
package com.sonyericsson.digitalclockwidget2.lu.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [Intervals].
 */
public class IntervalsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Intervals>() {
  /**
   * The position of each name in this list is the value selectName returns, from 0 for
   * minIntervalInSeconds to 4 for dataUploadIntervalInSeconds, so the order here must match the
   * when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("minIntervalInSeconds",
      "maxIntervalInSeconds", "intervalIncreaseSeconds", "intervalIncreaseExponent",
      "dataUploadIntervalInSeconds")

  /**
   * One adapter is shared by all three non-null Int fields. It returns null for a JSON null, and
   * each caller turns that null into an unexpectedNull error.
   */
  private val minIntervalAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "minIntervalInSeconds")

  /**
   * The boxed Int type lets a JSON null be read and kept as null instead of failing.
   */
  private val intervalIncreaseAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "intervalIncreaseSeconds")

  private val intervalIncreaseExponentAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "intervalIncreaseExponent")

  /**
   * This is filled on the first object that lacks a field. Volatile makes the constructor found on
   * one thread visible to other threads, and a race between threads only repeats the lookup.
   */
  @Volatile
  private var cachedConstructor: Constructor<Intervals>? = null

  public override fun toString(): String = "GeneratedJsonAdapter(Intervals)"

  public override fun fromJson(reader: JsonReader): Intervals {
    var minIntervalInSeconds: Int = 0
    var maxIntervalInSeconds: Int = 0
    var intervalIncreaseSeconds: Int? = null
    var intervalIncreaseExponent: Double? = null
    var dataUploadIntervalInSeconds: Int = 0
    // The mask starts with every bit set, and fields 0 to 4 clear bits 0 to 4. A bit still set at
    // the end means the field was absent and its default should be used.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          minIntervalInSeconds = minIntervalAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("minIntervalInSeconds", "minIntervalInSeconds", reader)
          // 0xfffffffe clears bit 0 (value 1). The branches below clear bits 1, 2, 3 and 4 in the
          // same way.
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          maxIntervalInSeconds = minIntervalAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("maxIntervalInSeconds", "maxIntervalInSeconds", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          // An explicit JSON null is stored here and still clears bit 2, so the null is passed on
          // instead of the default.
          intervalIncreaseSeconds = intervalIncreaseAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          intervalIncreaseExponent = intervalIncreaseExponentAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          dataUploadIntervalInSeconds = minIntervalAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("dataUploadIntervalInSeconds", "dataUploadIntervalInSeconds",
              reader)
          mask = mask and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both calls are needed: skipName drops the unmatched key and skipValue drops its whole
          // value, including any nested object or array.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 has the low five bits cleared, meaning every field was read. For example, a body
    // with only minIntervalInSeconds and maxIntervalInSeconds leaves the mask at 0xfffffffc, so
    // the reflective path runs.
    if (mask == 0xffffffe0.toInt()) {
      // All properties were present, call the constructor directly
      return Intervals(minIntervalInSeconds, maxIntervalInSeconds, intervalIncreaseSeconds,
          intervalIncreaseExponent, dataUploadIntervalInSeconds)
    }
    // There are unspecified values which have defaults. Use reflection to create the object.
    val localConstructor: Constructor<Intervals> = this.cachedConstructor ?:
      Intervals::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaObjectType, Double::class.javaObjectType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
    // The reflective constructor takes the five values, then the mask, then a null marker. The
    // zeros held for absent Int fields are ignored there because their mask bits are still set.
    return localConstructor.newInstance(minIntervalInSeconds, maxIntervalInSeconds,
        intervalIncreaseSeconds, intervalIncreaseExponent, dataUploadIntervalInSeconds,
        mask, null)
  }

  /**
   * The null check happens before beginObject, so nothing is written when the value is null.
   */
  public override fun toJson(writer: JsonWriter, value_: Intervals?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("minIntervalInSeconds")
    minIntervalAdapter.toJson(writer, value_.minIntervalInSeconds)
    writer.name("maxIntervalInSeconds")
    minIntervalAdapter.toJson(writer, value_.maxIntervalInSeconds)
    writer.name("intervalIncreaseSeconds")
    // The two nullable fields go through boxed adapters, which hand a null value on to the writer.
    intervalIncreaseAdapter.toJson(writer, value_.intervalIncreaseSeconds)
    writer.name("intervalIncreaseExponent")
    intervalIncreaseExponentAdapter.toJson(writer, value_.intervalIncreaseExponent)
    writer.name("dataUploadIntervalInSeconds")
    minIntervalAdapter.toJson(writer, value_.dataUploadIntervalInSeconds)
    writer.endObject()
  }
}
