/*
 * Converts a SessionStartedEvent to and from a JSON object with Moshi, one key per property.
 * fromJson reads keys in any order and matches each against the options table by index. It keeps
 * the values in nullable locals and builds the event only after the whole object is consumed, so
 * missing required keys are reported at the end. toJson writes all seventeen keys in a fixed
 * order. The per-type adapters are resolved once from the Moshi instance at construction and
 * shared by both directions.
 */
package com.sonyericsson.digitalclockwidget2.lu.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class SessionStartedEventJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SessionStartedEvent>() {
  /**
   * The position of each name here is the index selectName returns, so the when branches in
   * fromJson depend on this order. Inserting a name shifts every later index: a new entry at
   * position 1 would send appStandbyBucket to branch 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("countryCode",
      "appStandbyBucket", "exactAlarmSchedulePermissionGranted",
      "highSamplingRateSensorsPermissionGranted", "ignoreBatteryOptimization",
      "isConnectedToWifi", "isConnectedToPowerSource", "currentCollectionFrequency",
      "currentCollectionAccuracy", "currentLocationConsent", "timestamp", "timezone",
      "runningVersion", "appVersion", "osVersion", "sessionId", "puid")

  /**
   * Despite its name, this adapter reads and writes every String property except puid.
   */
  private val countryCodeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "countryCode")

  private val appStandbyBucketAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "appStandbyBucket")

  /**
   * One Boolean adapter is shared by all five flag properties, in both directions.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "exactAlarmSchedulePermissionGranted")

  private val timestampAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "timestamp")

  /**
   * Kept apart from the shared String adapter because puid is the one property whose decoded value
   * is stored without a null check.
   */
  private val puidAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "puid")

  /**
   * Capacity 41 is the exact length of the built text: 21 characters for the prefix, 19 for the
   * type name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("SessionStartedEvent").append(')') }

  override
      /**
       * Reads one JSON object into a SessionStartedEvent. A JSON null for any key except puid
       * throws at once through unexpectedNull. A repeated key overwrites its earlier value. After
       * endObject, any required local that is still null means its key never appeared, and
       * missingProperty throws naming that key.
       */
      fun fromJson(reader: JsonReader): SessionStartedEvent {
    // Locals start as null so that an absent key can be told apart from a decoded value; every one
    // except puid must be filled before the constructor call.
    var countryCode: String? = null
    var appStandbyBucket: Int? = null
    var exactAlarmSchedulePermissionGranted: Boolean? = null
    var highSamplingRateSensorsPermissionGranted: Boolean? = null
    var ignoreBatteryOptimization: Boolean? = null
    var isConnectedToWifi: Boolean? = null
    var isConnectedToPowerSource: Boolean? = null
    var currentCollectionFrequency: String? = null
    var currentCollectionAccuracy: String? = null
    var currentLocationConsent: String? = null
    var timestamp: Long? = null
    var timezone: String? = null
    var runningVersion: String? = null
    var appVersion: String? = null
    var osVersion: String? = null
    var sessionId: String? = null
    var puid: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of the matching name in options, or -1 for a name that is not
      // listed.
      when (reader.selectName(options)) {
        0 -> countryCode = countryCodeAdapter.fromJson(reader) ?: throw
            unexpectedNull("countryCode", "countryCode", reader)
        1 -> appStandbyBucket = appStandbyBucketAdapter.fromJson(reader) ?:
            throw unexpectedNull("appStandbyBucket", "appStandbyBucket", reader)
        2 -> exactAlarmSchedulePermissionGranted = booleanAdapter.fromJson(reader) ?:
            throw unexpectedNull("exactAlarmSchedulePermissionGranted",
                "exactAlarmSchedulePermissionGranted", reader)
        3 -> highSamplingRateSensorsPermissionGranted = booleanAdapter.fromJson(reader)
            ?: throw unexpectedNull("highSamplingRateSensorsPermissionGranted",
            "highSamplingRateSensorsPermissionGranted", reader)
        4 -> ignoreBatteryOptimization = booleanAdapter.fromJson(reader) ?:
            throw unexpectedNull("ignoreBatteryOptimization", "ignoreBatteryOptimization", reader)
        5 -> isConnectedToWifi = booleanAdapter.fromJson(reader) ?:
            throw unexpectedNull("isConnectedToWifi", "isConnectedToWifi", reader)
        6 -> isConnectedToPowerSource = booleanAdapter.fromJson(reader) ?:
            throw unexpectedNull("isConnectedToPowerSource", "isConnectedToPowerSource", reader)
        7 -> currentCollectionFrequency = countryCodeAdapter.fromJson(reader) ?:
            throw unexpectedNull("currentCollectionFrequency", "currentCollectionFrequency",
            reader)
        8 -> currentCollectionAccuracy = countryCodeAdapter.fromJson(reader) ?:
            throw unexpectedNull("currentCollectionAccuracy", "currentCollectionAccuracy", reader)
        9 -> currentLocationConsent = countryCodeAdapter.fromJson(reader) ?:
            throw unexpectedNull("currentLocationConsent", "currentLocationConsent", reader)
        10 -> timestamp = timestampAdapter.fromJson(reader) ?: throw
            unexpectedNull("timestamp", "timestamp", reader)
        11 -> timezone = countryCodeAdapter.fromJson(reader) ?: throw
            unexpectedNull("timezone", "timezone", reader)
        12 -> runningVersion = countryCodeAdapter.fromJson(reader) ?:
            throw unexpectedNull("runningVersion", "runningVersion", reader)
        13 -> appVersion = countryCodeAdapter.fromJson(reader) ?: throw
            unexpectedNull("appVersion", "appVersion", reader)
        14 -> osVersion = countryCodeAdapter.fromJson(reader) ?: throw
            unexpectedNull("osVersion", "osVersion", reader)
        15 -> sessionId = countryCodeAdapter.fromJson(reader) ?: throw
            unexpectedNull("sessionId", "sessionId", reader)
        // puid takes whatever its adapter returns, unchecked, and stays null when the key is
        // absent.
        16 -> puid = puidAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value keeps the reader positioned on the next key, so
          // unknown keys are ignored rather than causing a failure.
          reader.skipValue()
        }
      }
    }
    // endObject must run before the event is built, because absence can only be judged once every
    // key of the object has been seen.
    reader.endObject()
    // Arguments are evaluated in the listed order, so the first absent key in this list is the one
    // reported. For example, an object lacking both timezone and sessionId fails on timezone.
    return SessionStartedEvent(
        countryCode = countryCode ?: throw missingProperty("countryCode", "countryCode", reader),
        appStandbyBucket = appStandbyBucket ?: throw missingProperty("appStandbyBucket",
            "appStandbyBucket", reader),
        exactAlarmSchedulePermissionGranted = exactAlarmSchedulePermissionGranted ?: throw
            missingProperty("exactAlarmSchedulePermissionGranted",
            "exactAlarmSchedulePermissionGranted", reader),
        highSamplingRateSensorsPermissionGranted = highSamplingRateSensorsPermissionGranted ?:
            throw missingProperty("highSamplingRateSensorsPermissionGranted",
            "highSamplingRateSensorsPermissionGranted", reader),
        ignoreBatteryOptimization = ignoreBatteryOptimization ?: throw
            missingProperty("ignoreBatteryOptimization", "ignoreBatteryOptimization", reader),
        isConnectedToWifi = isConnectedToWifi ?: throw missingProperty("isConnectedToWifi",
            "isConnectedToWifi", reader),
        isConnectedToPowerSource = isConnectedToPowerSource ?: throw
            missingProperty("isConnectedToPowerSource", "isConnectedToPowerSource", reader),
        currentCollectionFrequency = currentCollectionFrequency ?: throw
            missingProperty("currentCollectionFrequency", "currentCollectionFrequency",
            reader),
        currentCollectionAccuracy = currentCollectionAccuracy ?: throw
            missingProperty("currentCollectionAccuracy", "currentCollectionAccuracy",
            reader),
        currentLocationConsent = currentLocationConsent ?: throw
            missingProperty("currentLocationConsent", "currentLocationConsent", reader),
        timestamp = timestamp ?: throw missingProperty("timestamp", "timestamp", reader),
        timezone = timezone ?: throw missingProperty("timezone", "timezone", reader),
        runningVersion = runningVersion ?: throw missingProperty("runningVersion",
            "runningVersion", reader), appVersion = appVersion ?: throw
            missingProperty("appVersion", "appVersion", reader),
        osVersion = osVersion ?: throw missingProperty("osVersion", "osVersion", reader),
        sessionId = sessionId ?: throw missingProperty("sessionId", "sessionId", reader),
        puid = puid)
  }

  /**
   * Writes every property under the same key that fromJson reads. A null value_ is refused, so
   * callers holding a possibly null event must go through nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: SessionStartedEvent?) {
    if(value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("countryCode")
    countryCodeAdapter.toJson(writer, value_.countryCode)
    writer.name("appStandbyBucket")
    appStandbyBucketAdapter.toJson(writer, value_.appStandbyBucket)
    writer.name("exactAlarmSchedulePermissionGranted")
    booleanAdapter.toJson(writer, value_.exactAlarmSchedulePermissionGranted)
    writer.name("highSamplingRateSensorsPermissionGranted")
    booleanAdapter.toJson(writer, value_.highSamplingRateSensorsPermissionGranted)
    writer.name("ignoreBatteryOptimization")
    booleanAdapter.toJson(writer, value_.ignoreBatteryOptimization)
    writer.name("isConnectedToWifi")
    booleanAdapter.toJson(writer, value_.isConnectedToWifi)
    writer.name("isConnectedToPowerSource")
    booleanAdapter.toJson(writer, value_.isConnectedToPowerSource)
    writer.name("currentCollectionFrequency")
    countryCodeAdapter.toJson(writer, value_.currentCollectionFrequency)
    writer.name("currentCollectionAccuracy")
    countryCodeAdapter.toJson(writer, value_.currentCollectionAccuracy)
    writer.name("currentLocationConsent")
    countryCodeAdapter.toJson(writer, value_.currentLocationConsent)
    writer.name("timestamp")
    timestampAdapter.toJson(writer, value_.timestamp)
    writer.name("timezone")
    countryCodeAdapter.toJson(writer, value_.timezone)
    writer.name("runningVersion")
    countryCodeAdapter.toJson(writer, value_.runningVersion)
    writer.name("appVersion")
    countryCodeAdapter.toJson(writer, value_.appVersion)
    writer.name("osVersion")
    countryCodeAdapter.toJson(writer, value_.osVersion)
    writer.name("sessionId")
    countryCodeAdapter.toJson(writer, value_.sessionId)
    writer.name("puid")
    // puid goes through its own adapter and is the only property passed here that fromJson can
    // leave null.
    puidAdapter.toJson(writer, value_.puid)
    writer.endObject()
  }
}
