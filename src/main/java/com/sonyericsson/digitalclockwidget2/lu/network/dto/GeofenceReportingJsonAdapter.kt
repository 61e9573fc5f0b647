/*
 * Converts GeofenceReporting objects to and from JSON objects with Moshi, covering ten named
 * fields and handing the nested realTime object to its own adapter. fromJson reads the keys in a
 * single pass. It stores each recognised value in a local and clears one bit of mask0 for every
 * field it sees. The final mask decides between the direct constructor and a cached reflective
 * constructor that applies declared defaults for absent fields. toJson writes every field back in
 * a fixed order, and the constructor cache is the only state shared between calls.
 */
package com.sonyericsson.digitalclockwidget2.lu.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GeofenceReportingJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GeofenceReporting>() {
  /**
   * The position of each name here is the index selectName returns, so this list must stay in step
   * with the when branches in fromJson: index 0 is enabled and index 9 is realTime. Inserting or
   * reordering a name without renumbering the branches would send values into the wrong locals.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "enabled", "shouldGenerateEvents", "minRefreshIntervalInSeconds", "maxAccuracy",
      "maxSpeed", "minEnterInterval", "maxEnterInterval", "polygonAccuracyVerticesCount",
      "refreshListTimeoutSeconds", "realTime")

  /**
   * A single Boolean adapter serves both boolean fields, and the name passed is that of the first
   * field using it. The Long, Double and Int adapters below are shared the same way.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "enabled")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
      "minRefreshIntervalInSeconds")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.java,
      emptySet(), "maxAccuracy")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "polygonAccuracyVerticesCount")

  /**
   * Looked up once at construction, so the nested RealTime adapter must be obtainable from this
   * Moshi instance before this adapter is built.
   */
  private val realTimeAdapter: JsonAdapter<GeofenceReporting.RealTime> =
      moshi.adapter<GeofenceReporting.RealTime>(GeofenceReporting.RealTime::class.java, emptySet(),
      "realTime")

  /**
   * Cache of the constructor that takes a defaults mask, filled on the first object that lacks a
   * field. Two threads racing on first use may both look it up, and each stores a constructor with
   * the same signature.
   */
  @Volatile
  private var constructorRef: Constructor<GeofenceReporting>? = null

  /**
   * Capacity 39 is the exact length of the result: 21 characters of prefix, 17 of type name and 1
   * closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("GeofenceReporting").append(')') }

  /**
   * Unknown keys are skipped. A JSON null for any known key throws the exception built by
   * Util.unexpectedNull, and a key that appears twice keeps its last value.
   */
  override fun fromJson(reader: JsonReader): GeofenceReporting {
    var enabled: Boolean = false
    var shouldGenerateEvents: Boolean = false
    var minRefreshIntervalInSeconds: Long = 0L
    var maxAccuracy: Double = 0.0
    var maxSpeed: Double = 0.0
    var minEnterInterval: Double = 0.0
    var maxEnterInterval: Double = 0.0
    var polygonAccuracyVerticesCount: Int = 0
    var refreshListTimeoutSeconds: Int = 0
    var realTime: GeofenceReporting.RealTime? = null
    // Starts with all 32 bits set, and each known field clears only its own bit. A low bit still
    // set afterwards therefore marks an absent field, while bits 10 and above are never cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be consumed as well, or the next selectName call would meet a value
          // where it expects a name.
          reader.skipValue()
        }
        0 -> {
          enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled",
              "enabled", reader)
          // $mask is inverted
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          shouldGenerateEvents = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("shouldGenerateEvents", "shouldGenerateEvents", reader)
          // $mask is inverted
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          minRefreshIntervalInSeconds = longAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("minRefreshIntervalInSeconds", "minRefreshIntervalInSeconds",
              reader)
          // $mask is inverted
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          maxAccuracy = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maxAccuracy",
              "maxAccuracy", reader)
          // $mask is inverted
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          maxSpeed = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maxSpeed",
              "maxSpeed", reader)
          // $mask is inverted
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          minEnterInterval = doubleAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("minEnterInterval", "minEnterInterval", reader)
          // $mask is inverted
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          maxEnterInterval = doubleAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("maxEnterInterval", "maxEnterInterval", reader)
          // $mask is inverted
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          polygonAccuracyVerticesCount = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("polygonAccuracyVerticesCount", "polygonAccuracyVerticesCount",
              reader)
          // $mask is inverted
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          refreshListTimeoutSeconds = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("refreshListTimeoutSeconds", "refreshListTimeoutSeconds", reader)
          // $mask is inverted
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          realTime = realTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("realTime",
              "realTime", reader)
          // $mask is inverted
          mask0 = mask0 and 0x200.inv()
        }
      }
    }
    reader.endObject()
    // 0xfffffc00 is -1 with the low ten bits cleared, meaning all ten fields were read. For
    // example, if only maxSpeed (0x10) is missing, mask0 ends as 0xfffffc10 and the reflective
    // branch runs.
    if (mask0 == 0xfffffc00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return GeofenceReporting(
          enabled = enabled,
          shouldGenerateEvents = shouldGenerateEvents,
          minRefreshIntervalInSeconds = minRefreshIntervalInSeconds,
          maxAccuracy = maxAccuracy,
          maxSpeed = maxSpeed,
          minEnterInterval = minEnterInterval,
          maxEnterInterval = maxEnterInterval,
          polygonAccuracyVerticesCount = polygonAccuracyVerticesCount,
          refreshListTimeoutSeconds = refreshListTimeoutSeconds,
          realTime = realTime as GeofenceReporting.RealTime
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<GeofenceReporting> = this.constructorRef ?:
          GeofenceReporting::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
              Boolean::class.javaPrimitiveType, Long::class.javaPrimitiveType,
              Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
              Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              GeofenceReporting.RealTime::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Fields go in parameter order, followed by mask0, whose set bits select the parameters to
      // replace with their declared defaults, and then null for the marker parameter. Absent
      // fields arrive as their zero or null placeholders.
      return localConstructor.newInstance(
          enabled,
          shouldGenerateEvents,
          minRefreshIntervalInSeconds,
          maxAccuracy,
          maxSpeed,
          minEnterInterval,
          maxEnterInterval,
          polygonAccuracyVerticesCount,
          refreshListTimeoutSeconds,
          realTime,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all ten fields every time, in options order, and never leaves out a value equal to a
   * default. A null top-level value throws instead of producing JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: GeofenceReporting?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("enabled")
    booleanAdapter.toJson(writer, value_.enabled)
    writer.name("shouldGenerateEvents")
    booleanAdapter.toJson(writer, value_.shouldGenerateEvents)
    writer.name("minRefreshIntervalInSeconds")
    longAdapter.toJson(writer, value_.minRefreshIntervalInSeconds)
    writer.name("maxAccuracy")
    doubleAdapter.toJson(writer, value_.maxAccuracy)
    writer.name("maxSpeed")
    doubleAdapter.toJson(writer, value_.maxSpeed)
    writer.name("minEnterInterval")
    doubleAdapter.toJson(writer, value_.minEnterInterval)
    writer.name("maxEnterInterval")
    doubleAdapter.toJson(writer, value_.maxEnterInterval)
    writer.name("polygonAccuracyVerticesCount")
    intAdapter.toJson(writer, value_.polygonAccuracyVerticesCount)
    writer.name("refreshListTimeoutSeconds")
    intAdapter.toJson(writer, value_.refreshListTimeoutSeconds)
    writer.name("realTime")
    // The nested RealTime adapter writes this value and likewise throws if it is null.
    realTimeAdapter.toJson(writer, value_.realTime)
    writer.endObject()
  }
}
