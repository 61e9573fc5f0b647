/*
 * Converts VisitReportingConfig to and from a JSON object with Moshi, mapping ten named keys onto
 * ten constructor properties of Boolean, Double and Int types. fromJson matches each key against a
 * precomputed option list and decodes its value with one of three shared primitive adapters. It
 * also clears one bit of a mask for each property it sees. After the object ends, the mask decides
 * which constructor to use: the plain constructor when all ten keys appeared, otherwise a
 * default-argument constructor that is found by reflection on first need and cached in
 * constructorRef. toJson writes all ten properties in a fixed order and rejects a null value.
 */
package com.sonyericsson.digitalclockwidget2.lu.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VisitReportingConfigJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VisitReportingConfig>() {
  /**
   * The position of each name here is the index selectName returns, so this list must stay in step
   * with the numbered branches of fromJson; reordering names without the branches would store
   * values in the wrong property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("enabled", "requiredAccuracy",
      "minSignalsCount", "maxDistanceSignal", "maxDistanceTotal",
      "minDistanceFromPreviousVisit", "maxSpeedSignal", "maxSpeedTotal",
      "minIntervalInSeconds", "shouldGenerateEvents")

  /**
   * One adapter per primitive type is shared by every property of that type, so this one also
   * decodes shouldGenerateEvents.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
      "enabled")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType, emptySet(),
      "requiredAccuracy")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "minSignalsCount")

  /**
   * Holds the default-argument constructor once fromJson has looked it up; the volatile write
   * makes it visible to other threads, and a race between threads only means the lookup runs more
   * than once.
   */
  @Volatile
  private var constructorRef: Constructor<VisitReportingConfig>? = null

  /**
   * The capacity 42 equals the length of the fixed label.
   */
  override fun toString(): String = buildString(42) { append("GeneratedJsonAdapter(VisitReportingConfig)") }

  override fun fromJson(reader: JsonReader): VisitReportingConfig {
    var _reader = reader
    // Bits 0 to 9 stand for the properties in option order, bit 0 for enabled up to bit 9 for
    // shouldGenerateEvents; a set bit means "use the default", and reading a property clears its
    // bit.
    var mask0 = -1
    // These zero and false starting values are placeholders for keys that never appear: the
    // reflective call below passes them into primitive parameters, where null could not be
    // unboxed, and the constructor swaps in defaults because their mask bits stay set.
    var enabled: Boolean? = false
    var requiredAccuracy: Double? = 0.0
    var minSignalsCount: Int? = 0
    var maxDistanceSignal: Double? = 0.0
    var maxDistanceTotal: Double? = 0.0
    var minDistanceFromPreviousVisit: Double? = 0.0
    var maxSpeedSignal: Double? = 0.0
    var maxSpeedTotal: Double? = 0.0
    var minIntervalInSeconds: Double? = 0.0
    var shouldGenerateEvents: Boolean? = false
    _reader.beginObject()
    while (_reader.hasNext()) {
      when (_reader.selectName(options)) {
        -1 -> {
          // selectName returns -1 without consuming an unknown name, so the name and its value are
          // both skipped and the key is ignored.
          _reader.skipName()
          _reader.skipValue()
        }
        0 -> {
          enabled = booleanAdapter.fromJson(_reader)
          if (enabled == null) {
            // A JSON null for a non-null property stops here with a JsonDataException naming the
            // property and the reader's path, rather than reaching the constructor.
            throw Util.unexpectedNull("enabled", "enabled", _reader)
          }
          // Clears bit 0. If a key repeats, the later value overwrites the earlier one, and
          // clearing a bit that is already clear changes nothing.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          requiredAccuracy = doubleAdapter.fromJson(_reader)
          if (requiredAccuracy == null) {
            throw Util.unexpectedNull("requiredAccuracy", "requiredAccuracy", _reader)
          }
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          minSignalsCount = intAdapter.fromJson(_reader)
          if (minSignalsCount == null) {
            throw Util.unexpectedNull("minSignalsCount", "minSignalsCount", _reader)
          }
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          maxDistanceSignal = doubleAdapter.fromJson(_reader)
          if (maxDistanceSignal == null) {
            throw Util.unexpectedNull("maxDistanceSignal", "maxDistanceSignal", _reader)
          }
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          maxDistanceTotal = doubleAdapter.fromJson(_reader)
          if (maxDistanceTotal == null) {
            throw Util.unexpectedNull("maxDistanceTotal", "maxDistanceTotal", _reader)
          }
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          minDistanceFromPreviousVisit = doubleAdapter.fromJson(_reader)
          if (minDistanceFromPreviousVisit == null) {
            throw Util.unexpectedNull("minDistanceFromPreviousVisit", "minDistanceFromPreviousVisit", _reader)
          }
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          maxSpeedSignal = doubleAdapter.fromJson(_reader)
          if (maxSpeedSignal == null) {
            throw Util.unexpectedNull("maxSpeedSignal", "maxSpeedSignal", _reader)
          }
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          maxSpeedTotal = doubleAdapter.fromJson(_reader)
          if (maxSpeedTotal == null) {
            throw Util.unexpectedNull("maxSpeedTotal", "maxSpeedTotal", _reader)
          }
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          minIntervalInSeconds = doubleAdapter.fromJson(_reader)
          if (minIntervalInSeconds == null) {
            throw Util.unexpectedNull("minIntervalInSeconds", "minIntervalInSeconds", _reader)
          }
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          shouldGenerateEvents = booleanAdapter.fromJson(_reader)
          if (shouldGenerateEvents == null) {
            throw Util.unexpectedNull("shouldGenerateEvents", "shouldGenerateEvents", _reader)
          }
          mask0 = mask0 and 0xfffffdff.toInt()
        }
      }
    }
    _reader.endObject()
    // Every property was read, so the primary constructor can be used directly
    if (mask0 == 0xfffffc00.toInt()) {
      return VisitReportingConfig(
          enabled = enabled!!,
          requiredAccuracy = requiredAccuracy!!,
          minSignalsCount = minSignalsCount!!,
          maxDistanceSignal = maxDistanceSignal!!,
          maxDistanceTotal = maxDistanceTotal!!,
          minDistanceFromPreviousVisit = minDistanceFromPreviousVisit!!,
          maxSpeedSignal = maxSpeedSignal!!,
          maxSpeedTotal = maxSpeedTotal!!,
          minIntervalInSeconds = minIntervalInSeconds!!,
          shouldGenerateEvents = shouldGenerateEvents!!
      )
    }
    // Some properties were missing: use the synthetic constructor that applies defaults by mask
    val localConstructor: Constructor<VisitReportingConfig>? = this.constructorRef
    // On the first pass through the missing-keys path, this looks up the constructor whose
    // parameters are the ten properties followed by an Int mask and the marker type, then caches
    // it.
    if (localConstructor == null) {
      val constructorLocal: Constructor<VisitReportingConfig> =
          VisitReportingConfig::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
              Double::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
              Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
              Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
              Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = constructorLocal
      // The trailing null fills the marker parameter. The constructor takes the default for each
      // property whose mask bit is set and the passed value for every other property.
      return constructorLocal.newInstance(enabled, requiredAccuracy, minSignalsCount,
          maxDistanceSignal, maxDistanceTotal, minDistanceFromPreviousVisit, maxSpeedSignal,
          maxSpeedTotal, minIntervalInSeconds, shouldGenerateEvents, mask0, null)
    } else {
      return localConstructor.newInstance(enabled, requiredAccuracy, minSignalsCount,
          maxDistanceSignal, maxDistanceTotal, minDistanceFromPreviousVisit, maxSpeedSignal,
          maxSpeedTotal, minIntervalInSeconds, shouldGenerateEvents, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: VisitReportingConfig?) {
    var _writer = writer
    if (value == null) {
      // Writing null throws; callers that need nullable output wrap this adapter with nullSafe, as
      // the message says.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All ten properties are written in option-list order, including ones equal to their defaults,
    // so reading the output back takes the all-keys-present path.
    _writer.beginObject()
    _writer.name("enabled")
    booleanAdapter.toJson(_writer, value.enabled)
    _writer.name("requiredAccuracy")
    doubleAdapter.toJson(_writer, value.requiredAccuracy)
    _writer.name("minSignalsCount")
    intAdapter.toJson(_writer, value.minSignalsCount)
    _writer.name("maxDistanceSignal")
    doubleAdapter.toJson(_writer, value.maxDistanceSignal)
    _writer.name("maxDistanceTotal")
    doubleAdapter.toJson(_writer, value.maxDistanceTotal)
    _writer.name("minDistanceFromPreviousVisit")
    doubleAdapter.toJson(_writer, value.minDistanceFromPreviousVisit)
    _writer.name("maxSpeedSignal")
    doubleAdapter.toJson(_writer, value.maxSpeedSignal)
    _writer.name("maxSpeedTotal")
    doubleAdapter.toJson(_writer, value.maxSpeedTotal)
    _writer.name("minIntervalInSeconds")
    doubleAdapter.toJson(_writer, value.minIntervalInSeconds)
    _writer.name("shouldGenerateEvents")
    booleanAdapter.toJson(_writer, value.shouldGenerateEvents)
    _writer.endObject()
  }
}
