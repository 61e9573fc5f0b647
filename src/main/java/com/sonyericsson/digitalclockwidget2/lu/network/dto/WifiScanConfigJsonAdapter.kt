/*
 * Converts WifiScanConfig to and from a JSON object with Moshi, handling eleven keys whose values
 * are Boolean, Int or Float. While reading, fromJson maps each recognised key to its branch,
 * decodes the value with the adapter for its primitive type and records the property as seen by
 * clearing a bit in a mask. Once the object closes, an all-keys-present mask leads to a direct
 * constructor call. Any missing key sends the values and the mask through a default-argument
 * constructor, which is found reflectively once and kept in constructorRef. toJson emits every
 * property in the same fixed order and refuses null.
 */
package com.sonyericsson.digitalclockwidget2.lu.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WifiScanConfigJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WifiScanConfig>() {
  /**
   * The index of each name is what selectName yields, so the branches 0 to 10 in fromJson depend
   * on this exact order; inserting a name in the middle would shift every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("enabled",
      "maxWifiScanRowsPerBatch", "deleteWifiScansOlderThanInHours",
      "maxSpeedForWifiScansKph", "minSpeedForWifiScansKph",
      "maxLastScansForVisit", "useWorkerForWifiScans",
      "lastScanIntervalInMinutes", "minimumRssiLevelForStoring",
      "wifiScanWorkerIntervalInMinutes", "checkConnectedNetwork")

  /**
   * Every Boolean property shares this adapter, including useWorkerForWifiScans and
   * checkConnectedNetwork, just as the Int and Float adapters below serve all properties of their
   * types.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
      "enabled")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "maxWifiScanRowsPerBatch")

  /**
   * Only the two speed properties are Float; the adapter reads and writes them as JSON numbers.
   */
  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType, emptySet(),
      "maxSpeedForWifiScansKph")

  /**
   * Starts empty and is filled the first time a decoded object lacks a key; the volatile write
   * lets other threads reuse the lookup, and concurrent first calls may each perform it.
   */
  @Volatile
  private var constructorRef: Constructor<WifiScanConfig>? = null

  /**
   * The capacity 36 is exactly the length of the label.
   */
  override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(WifiScanConfig)") }

  override fun fromJson(reader: JsonReader): WifiScanConfig {
    var _reader = reader
    // Each of the lowest eleven bits tracks one property, from bit 0 for enabled up to bit 10 for
    // checkConnectedNetwork; -1 starts with all of them set, meaning none has been read yet.
    var mask0 = -1
    // The non-null zero values let the reflective call pass primitives for absent keys, because a
    // null there could not be unboxed; the constructor ignores them wherever the matching mask bit
    // is still set.
    var enabled: Boolean? = false
    var maxWifiScanRowsPerBatch: Int? = 0
    var deleteWifiScansOlderThanInHours: Int? = 0
    var maxSpeedForWifiScansKph: Float? = 0.0f
    var minSpeedForWifiScansKph: Float? = 0.0f
    var maxLastScansForVisit: Int? = 0
    var useWorkerForWifiScans: Boolean? = false
    var lastScanIntervalInMinutes: Int? = 0
    var minimumRssiLevelForStoring: Int? = 0
    var wifiScanWorkerIntervalInMinutes: Int? = 0
    var checkConnectedNetwork: Boolean? = false
    _reader.beginObject()
    while (_reader.hasNext()) {
      when (_reader.selectName(options)) {
        -1 -> {
          // An unmatched name is not consumed by selectName, so it is skipped first, then its
          // value, and the key has no effect on the result.
          _reader.skipName()
          _reader.skipValue()
        }
        0 -> {
          enabled = booleanAdapter.fromJson(_reader)
          if (enabled == null) {
            // A null from the adapter is turned into a JsonDataException that carries the property
            // name and the JSON path, so a JSON null never silently becomes false or zero.
            throw Util.unexpectedNull("enabled", "enabled", _reader)
          }
          // Clears bit 0. A duplicated key overwrites the earlier value and leaves the mask
          // unchanged.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          maxWifiScanRowsPerBatch = intAdapter.fromJson(_reader)
          if (maxWifiScanRowsPerBatch == null) {
            throw Util.unexpectedNull("maxWifiScanRowsPerBatch", "maxWifiScanRowsPerBatch", _reader)
          }
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          deleteWifiScansOlderThanInHours = intAdapter.fromJson(_reader)
          if (deleteWifiScansOlderThanInHours == null) {
            throw Util.unexpectedNull("deleteWifiScansOlderThanInHours", "deleteWifiScansOlderThanInHours",
                _reader)
          }
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          maxSpeedForWifiScansKph = floatAdapter.fromJson(_reader)
          if (maxSpeedForWifiScansKph == null) {
            throw Util.unexpectedNull("maxSpeedForWifiScansKph", "maxSpeedForWifiScansKph", _reader)
          }
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          minSpeedForWifiScansKph = floatAdapter.fromJson(_reader)
          if (minSpeedForWifiScansKph == null) {
            throw Util.unexpectedNull("minSpeedForWifiScansKph", "minSpeedForWifiScansKph", _reader)
          }
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          maxLastScansForVisit = intAdapter.fromJson(_reader)
          if (maxLastScansForVisit == null) {
            throw Util.unexpectedNull("maxLastScansForVisit", "maxLastScansForVisit", _reader)
          }
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          useWorkerForWifiScans = booleanAdapter.fromJson(_reader)
          if (useWorkerForWifiScans == null) {
            throw Util.unexpectedNull("useWorkerForWifiScans", "useWorkerForWifiScans", _reader)
          }
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          lastScanIntervalInMinutes = intAdapter.fromJson(_reader)
          if (lastScanIntervalInMinutes == null) {
            throw Util.unexpectedNull("lastScanIntervalInMinutes", "lastScanIntervalInMinutes", _reader)
          }
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          minimumRssiLevelForStoring = intAdapter.fromJson(_reader)
          if (minimumRssiLevelForStoring == null) {
            throw Util.unexpectedNull("minimumRssiLevelForStoring", "minimumRssiLevelForStoring", _reader)
          }
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          wifiScanWorkerIntervalInMinutes = intAdapter.fromJson(_reader)
          if (wifiScanWorkerIntervalInMinutes == null) {
            throw Util.unexpectedNull("wifiScanWorkerIntervalInMinutes", "wifiScanWorkerIntervalInMinutes",
                _reader)
          }
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          checkConnectedNetwork = booleanAdapter.fromJson(_reader)
          if (checkConnectedNetwork == null) {
            throw Util.unexpectedNull("checkConnectedNetwork", "checkConnectedNetwork", _reader)
          }
          // 0xfffffbff clears bit 10 (0x400), the highest bit this adapter uses.
          mask0 = mask0 and 0xfffffbff.toInt()
        }
      }
    }
    _reader.endObject()
    // Every property was read, so the primary constructor can be used directly
    if (mask0 == 0xfffff800.toInt()) {
      return WifiScanConfig(
          enabled = enabled!!,
          maxWifiScanRowsPerBatch = maxWifiScanRowsPerBatch!!,
          deleteWifiScansOlderThanInHours = deleteWifiScansOlderThanInHours!!,
          maxSpeedForWifiScansKph = maxSpeedForWifiScansKph!!,
          minSpeedForWifiScansKph = minSpeedForWifiScansKph!!,
          maxLastScansForVisit = maxLastScansForVisit!!,
          useWorkerForWifiScans = useWorkerForWifiScans!!,
          lastScanIntervalInMinutes = lastScanIntervalInMinutes!!,
          minimumRssiLevelForStoring = minimumRssiLevelForStoring!!,
          wifiScanWorkerIntervalInMinutes = wifiScanWorkerIntervalInMinutes!!,
          checkConnectedNetwork = checkConnectedNetwork!!
      )
    }
    // Some properties were missing: use the synthetic constructor that applies defaults by mask
    val localConstructor: Constructor<WifiScanConfig>? = this.constructorRef
    // When no constructor is cached yet, this looks up the one whose parameter list is the eleven
    // property types followed by an Int mask and the marker class, then stores it for later calls.
    if (localConstructor == null) {
      val constructorLocal: Constructor<WifiScanConfig> =
          WifiScanConfig::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Float::class.javaPrimitiveType, Float::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = constructorLocal
      // The mask follows the eleven values, and null fills the marker slot. Properties with set
      // bits receive their declared defaults, and the rest keep the decoded values.
      return constructorLocal.newInstance(enabled, maxWifiScanRowsPerBatch,
          deleteWifiScansOlderThanInHours, maxSpeedForWifiScansKph, minSpeedForWifiScansKph,
          maxLastScansForVisit, useWorkerForWifiScans, lastScanIntervalInMinutes,
          minimumRssiLevelForStoring, wifiScanWorkerIntervalInMinutes, checkConnectedNetwork,
          mask0, null)
    } else {
      return localConstructor.newInstance(enabled, maxWifiScanRowsPerBatch,
          deleteWifiScansOlderThanInHours, maxSpeedForWifiScansKph, minSpeedForWifiScansKph,
          maxLastScansForVisit, useWorkerForWifiScans, lastScanIntervalInMinutes,
          minimumRssiLevelForStoring, wifiScanWorkerIntervalInMinutes, checkConnectedNetwork,
          mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: WifiScanConfig?) {
    var _writer = writer
    if (value == null) {
      // A null value throws before anything is written, so the writer is left untouched; wrapping
      // with nullSafe is the way to emit JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Properties are written unconditionally in option-list order, so output from this method
    // always contains all eleven keys.
    _writer.beginObject()
    _writer.name("enabled")
    booleanAdapter.toJson(_writer, value.enabled)
    _writer.name("maxWifiScanRowsPerBatch")
    intAdapter.toJson(_writer, value.maxWifiScanRowsPerBatch)
    _writer.name("deleteWifiScansOlderThanInHours")
    intAdapter.toJson(_writer, value.deleteWifiScansOlderThanInHours)
    _writer.name("maxSpeedForWifiScansKph")
    floatAdapter.toJson(_writer, value.maxSpeedForWifiScansKph)
    _writer.name("minSpeedForWifiScansKph")
    floatAdapter.toJson(_writer, value.minSpeedForWifiScansKph)
    _writer.name("maxLastScansForVisit")
    intAdapter.toJson(_writer, value.maxLastScansForVisit)
    _writer.name("useWorkerForWifiScans")
    booleanAdapter.toJson(_writer, value.useWorkerForWifiScans)
    _writer.name("lastScanIntervalInMinutes")
    intAdapter.toJson(_writer, value.lastScanIntervalInMinutes)
    _writer.name("minimumRssiLevelForStoring")
    intAdapter.toJson(_writer, value.minimumRssiLevelForStoring)
    _writer.name("wifiScanWorkerIntervalInMinutes")
    intAdapter.toJson(_writer, value.wifiScanWorkerIntervalInMinutes)
    _writer.name("checkConnectedNetwork")
    // After the last property, endObject closes the object that beginObject opened; the two calls
    // must stay paired for the writer to remain valid.
    booleanAdapter.toJson(_writer, value.checkConnectedNetwork)
    _writer.endObject()
  }
}
