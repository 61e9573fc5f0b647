/*
 * Converts GeofenceReporting.RealTime objects to and from JSON with Moshi, covering eleven named
 * fields. The enum-like or object field extraLocationForDwellMethod and the nested
 * providerUserIdConfig are each handled by their own adapter. fromJson clears one bit of mask0 per
 * field it reads and then either calls the constructor directly, when all eleven were read, or
 * uses a cached reflective constructor that applies declared defaults for the rest. toJson emits
 * every field in a fixed order, and the only state shared between calls is the constructor cache.
 */
package com.sonyericsson.digitalclockwidget2.lu.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GeofenceReporting_RealTimeJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GeofenceReporting.RealTime>() {
  /**
   * The order of this list defines the indices returned by selectName, from 0 for enabled to 10
   * for providerUserIdConfig. The when branches in fromJson must use the same numbering.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "enabled", "ttlSeconds", "maxRetryAttempts", "initialBackoffSeconds", "maxBatchSize",
      "workerDelaySeconds", "requestTimeoutSeconds", "fetchGeofenceRetryCount",
      "extraLocationForDwellMethod", "requiresHostAppUpdates", "providerUserIdConfig")

  /**
   * Shared by the two boolean fields, enabled and requiresHostAppUpdates.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "enabled")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
      "ttlSeconds")

  /**
   * One Int adapter serves all six Int fields, from maxRetryAttempts through
   * fetchGeofenceRetryCount.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "maxRetryAttempts")

  /**
   * The value type is declared on GeofenceReporting itself rather than on RealTime, so the same
   * adapter type resolves however the outer class uses it.
   */
  private val extraLocationForDwellMethodAdapter: JsonAdapter<GeofenceReporting.ExtraLocationForDwellMethod>
      = moshi.adapter<GeofenceReporting.ExtraLocationForDwellMethod>(GeofenceReporting.ExtraLocationForDwellMethod::class.java,
      emptySet(), "extraLocationForDwellMethod")

  private val providerUserIdConfigAdapter: JsonAdapter<GeofenceReporting.RealTime.ProviderUserIdConfig>
      = moshi.adapter<GeofenceReporting.RealTime.ProviderUserIdConfig>(GeofenceReporting.RealTime.ProviderUserIdConfig::class.java,
      emptySet(), "providerUserIdConfig")

  /**
   * Cache of the constructor that takes a defaults mask, looked up only when an object lacks some
   * field. Concurrent first calls may each look it up and store an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<GeofenceReporting.RealTime>? = null

  /**
   * Capacity 48 equals the result length: 21 for the prefix, 26 for "GeofenceReporting.RealTime"
   * and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("GeofenceReporting.RealTime").append(')') }

  /**
   * Reads one JSON object. Unrecognised keys are skipped, and a JSON null for any of the eleven
   * known keys throws via Util.unexpectedNull. If a key repeats, the later value overwrites the
   * earlier one.
   */
  override fun fromJson(reader: JsonReader): GeofenceReporting.RealTime {
    var enabled: Boolean = false
    var ttlSeconds: Long = 0L
    var maxRetryAttempts: Int = 0
    var initialBackoffSeconds: Int = 0
    var maxBatchSize: Int = 0
    var workerDelaySeconds: Int = 0
    var requestTimeoutSeconds: Int = 0
    var fetchGeofenceRetryCount: Int = 0
    var extraLocationForDwellMethod: GeofenceReporting.ExtraLocationForDwellMethod? = null
    var requiresHostAppUpdates: Boolean = false
    var providerUserIdConfig: GeofenceReporting.RealTime.ProviderUserIdConfig? = null
    // All bits start set, and reading field n clears bit n. Any low bit left set marks a field
    // that never appeared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping only the name would leave its value to be misread as the next name.
          reader.skipValue()
        }
        0 -> {
          enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled",
              "enabled", reader)
          // $mask is inverted
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          ttlSeconds = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ttlSeconds",
              "ttlSeconds", reader)
          // $mask is inverted
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          maxRetryAttempts = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("maxRetryAttempts", "maxRetryAttempts", reader)
          // $mask is inverted
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          initialBackoffSeconds = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("initialBackoffSeconds", "initialBackoffSeconds", reader)
          // $mask is inverted
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          maxBatchSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maxBatchSize",
              "maxBatchSize", reader)
          // $mask is inverted
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          workerDelaySeconds = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("workerDelaySeconds", "workerDelaySeconds", reader)
          // $mask is inverted
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          requestTimeoutSeconds = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("requestTimeoutSeconds", "requestTimeoutSeconds", reader)
          // $mask is inverted
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          fetchGeofenceRetryCount = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("fetchGeofenceRetryCount", "fetchGeofenceRetryCount", reader)
          // $mask is inverted
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          // The nested read consumes the whole value, object or otherwise, before the loop
          // continues.
          extraLocationForDwellMethod = extraLocationForDwellMethodAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("extraLocationForDwellMethod",
              "extraLocationForDwellMethod", reader)
          // $mask is inverted
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          requiresHostAppUpdates = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("requiresHostAppUpdates", "requiresHostAppUpdates", reader)
          // $mask is inverted
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          // Any failure inside the nested adapter propagates out of this method unchanged, so no
          // partial RealTime is built.
          providerUserIdConfig = providerUserIdConfigAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("providerUserIdConfig", "providerUserIdConfig", reader)
          // $mask is inverted
          mask0 = mask0 and 0x400.inv()
        }
      }
    }
    reader.endObject()
    // 0xfffff800 is -1 with the low eleven bits cleared, meaning every field was present. For
    // example, if only requiresHostAppUpdates (0x200) is missing, mask0 is 0xfffffa00 and the
    // reflective path runs. The casts in the direct call cannot fail, because a null value would
    // already have thrown.
    if (mask0 == 0xfffff800.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return GeofenceReporting.RealTime(
          enabled = enabled,
          ttlSeconds = ttlSeconds,
          maxRetryAttempts = maxRetryAttempts,
          initialBackoffSeconds = initialBackoffSeconds,
          maxBatchSize = maxBatchSize,
          workerDelaySeconds = workerDelaySeconds,
          requestTimeoutSeconds = requestTimeoutSeconds,
          fetchGeofenceRetryCount = fetchGeofenceRetryCount,
          extraLocationForDwellMethod =
              extraLocationForDwellMethod as GeofenceReporting.ExtraLocationForDwellMethod,
          requiresHostAppUpdates = requiresHostAppUpdates,
          providerUserIdConfig =
              providerUserIdConfig as GeofenceReporting.RealTime.ProviderUserIdConfig
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<GeofenceReporting.RealTime> = this.constructorRef ?:
          GeofenceReporting.RealTime::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
              Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType,
              GeofenceReporting.ExtraLocationForDwellMethod::class.java,
              Boolean::class.javaPrimitiveType, GeofenceReporting.RealTime.ProviderUserIdConfig::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments are the eleven fields in declaration order, then mask0, whose set bits name the
      // parameters to replace with declared defaults, then null for the marker. The constructor's
      // parameter types must match the list given to getDeclaredConstructor, or the lookup fails.
      return localConstructor.newInstance(
          enabled,
          ttlSeconds,
          maxRetryAttempts,
          initialBackoffSeconds,
          maxBatchSize,
          workerDelaySeconds,
          requestTimeoutSeconds,
          fetchGeofenceRetryCount,
          extraLocationForDwellMethod,
          requiresHostAppUpdates,
          providerUserIdConfig,
          mask0,
          null
      )
    }
  }

  /**
   * Always writes all eleven fields in the options order. Nested values are passed to their
   * adapters, and a null top-level value throws rather than producing JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: GeofenceReporting.RealTime?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("enabled")
    booleanAdapter.toJson(writer, value_.enabled)
    writer.name("ttlSeconds")
    longAdapter.toJson(writer, value_.ttlSeconds)
    writer.name("maxRetryAttempts")
    intAdapter.toJson(writer, value_.maxRetryAttempts)
    writer.name("initialBackoffSeconds")
    intAdapter.toJson(writer, value_.initialBackoffSeconds)
    writer.name("maxBatchSize")
    intAdapter.toJson(writer, value_.maxBatchSize)
    writer.name("workerDelaySeconds")
    intAdapter.toJson(writer, value_.workerDelaySeconds)
    writer.name("requestTimeoutSeconds")
    intAdapter.toJson(writer, value_.requestTimeoutSeconds)
    writer.name("fetchGeofenceRetryCount")
    intAdapter.toJson(writer, value_.fetchGeofenceRetryCount)
    writer.name("extraLocationForDwellMethod")
    extraLocationForDwellMethodAdapter.toJson(writer, value_.extraLocationForDwellMethod)
    writer.name("requiresHostAppUpdates")
    booleanAdapter.toJson(writer, value_.requiresHostAppUpdates)
    writer.name("providerUserIdConfig")
    // This adapter throws on a null value, so the nested object must be present whenever RealTime
    // is written.
    providerUserIdConfigAdapter.toJson(writer, value_.providerUserIdConfig)
    writer.endObject()
  }
}
