/*
 * Converts GeofenceReporting.RealTime.ProviderUserIdConfig to and from a JSON object with three
 * boolean fields and one nullable string. fromJson clears a mask bit for each field read. It then
 * calls the constructor directly when all four were read, or uses a cached reflective constructor
 * that fills in declared defaults for the missing ones. toJson writes all four fields in a fixed
 * order.
 */
package com.sonyericsson.digitalclockwidget2.lu.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GeofenceReporting_RealTime_ProviderUserIdConfigJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GeofenceReporting.RealTime.ProviderUserIdConfig>() {
  /**
   * Indices 0 to 3 from selectName follow this order, and the when branches in fromJson must match
   * it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "required", "shouldFallbackToInstallationIdInsteadOfPuid",
      "shouldPrependInstallationIdPrefix", "constantPuidOrPrefix")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "required")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "constantPuidOrPrefix")

  /**
   * Filled on the first object that lacks at least one field and reused afterwards. A race on
   * first use only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<GeofenceReporting.RealTime.ProviderUserIdConfig>? = null

  /**
   * 69 is the exact output length: 21 for the prefix, 47 for the nested type name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(69) {
      append("GeneratedJsonAdapter(").append("GeofenceReporting.RealTime.ProviderUserIdConfig").append(')') }

  override
      fun fromJson(reader: JsonReader): GeofenceReporting.RealTime.ProviderUserIdConfig {
    // A boolean that is never read keeps its false placeholder, but mask0 decides whether the
    // constructor uses that value or its default.
    var required: Boolean = false
    var shouldFallbackToInstallationIdInsteadOfPuid: Boolean = false
    var shouldPrependInstallationIdPrefix: Boolean = false
    var constantPuidOrPrefix: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          required = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("required",
              "required", reader)
          // $mask is inverted
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          shouldFallbackToInstallationIdInsteadOfPuid = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("shouldFallbackToInstallationIdInsteadOfPuid",
              "shouldFallbackToInstallationIdInsteadOfPuid", reader)
          // $mask is inverted
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          shouldPrependInstallationIdPrefix = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("shouldPrependInstallationIdPrefix",
              "shouldPrependInstallationIdPrefix", reader)
          // $mask is inverted
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          // Unlike the boolean fields, a JSON null here is stored without a check and still clears
          // the bit. An explicit null is therefore passed to the constructor instead of any
          // default.
          constantPuidOrPrefix = stringAdapter.fromJson(reader)
          // $mask is inverted
          mask0 = mask0 and 0x8.inv()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means the low four bits are cleared, so all four fields were read. If only
    // required (0x1) is missing, mask0 is 0xfffffff1 and the reflective branch runs.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return GeofenceReporting.RealTime.ProviderUserIdConfig(
          required = required,
          shouldFallbackToInstallationIdInsteadOfPuid = shouldFallbackToInstallationIdInsteadOfPuid,
          shouldPrependInstallationIdPrefix = shouldPrependInstallationIdPrefix,
          constantPuidOrPrefix = constantPuidOrPrefix
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<GeofenceReporting.RealTime.ProviderUserIdConfig> =
          this.constructorRef ?:
          GeofenceReporting.RealTime.ProviderUserIdConfig::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
              Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
              String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Passes the four fields in order, then mask0 to mark which parameters take their declared
      // defaults, then null for the marker parameter.
      return localConstructor.newInstance(
          required,
          shouldFallbackToInstallationIdInsteadOfPuid,
          shouldPrependInstallationIdPrefix,
          constantPuidOrPrefix,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all four fields every time, including constantPuidOrPrefix, which is handed to the
   * String adapter even when it is null. A null top-level value throws instead of producing JSON
   * null.
   */
  override fun toJson(writer: JsonWriter, value_: GeofenceReporting.RealTime.ProviderUserIdConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("required")
    booleanAdapter.toJson(writer, value_.required)
    writer.name("shouldFallbackToInstallationIdInsteadOfPuid")
    booleanAdapter.toJson(writer, value_.shouldFallbackToInstallationIdInsteadOfPuid)
    writer.name("shouldPrependInstallationIdPrefix")
    booleanAdapter.toJson(writer, value_.shouldPrependInstallationIdPrefix)
    writer.name("constantPuidOrPrefix")
    stringAdapter.toJson(writer, value_.constantPuidOrPrefix)
    writer.endObject()
  }
}
