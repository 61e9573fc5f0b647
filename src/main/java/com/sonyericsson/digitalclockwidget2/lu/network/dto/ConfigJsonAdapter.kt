/*
 * Converts a Config to and from one flat JSON object with 58 named properties, handing each value
 * to an adapter obtained from Moshi when the adapter is built. Reading matches each name against a
 * precomputed option table, stores the value in a local, and clears a bit in one of two Int masks
 * so the masks record which properties appeared. When every bit is cleared the primary constructor
 * is called directly; otherwise a synthetic constructor, found by reflection once and cached in a
 * volatile field, receives the locals plus both masks so absent properties take Config's declared
 * defaults. Writing emits every property under the same names, so its output takes the direct path
 * when read back.
 */
package com.sonyericsson.digitalclockwidget2.lu.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter that reads and writes [Config] as a JSON object.
 */
class ConfigJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Config>() {
  /**
   * Names are matched by position: selectName returns the index of the matching entry (0 to 57) or
   * -1. Each index is tied to one branch in fromJson, one mask bit, and one slot in the reflective
   * parameter list, so inserting or reordering a name here shifts every later index, and all three
   * places must change together. Options encodes the names once up front, so each lookup compares
   * against prepared names instead of building a new string for every key. Matching is case
   * sensitive: HALCEnabled and halcCooldownInMinutes only match keys spelled exactly that way.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("loginTtlSeconds",
      "locationCollectionEnabled", "minUploadIntervalInMinutes", "bauCountries",
      "systemLoggingVersions", "loginRequestTimeoutSeconds", "dataRequestTimeoutSeconds",
      "batterySampleTtlSeconds", "chargerSampleTtlSeconds", "androidCollectionMechanisms",
      "suspectedVisitThresholdMeters", "suspectedVisitThresholdSeconds", "HALCDurationSeconds",
      "HALCEnabled", "halcCooldownInMinutes", "HALCInterval", "HALCFastestInterval",
      "smallestDisplacement", "maxHALC", "HALCTimeframeInMinutes",
      "distanceBetweenLocationToStopHALCInMeters", "speedOfLocationToStopHALCMeterPerSecond",
      "stopHALCIfMeetsConditions", "deleteLocationsOlderThanInHours",
      "deleteEventsOlderThanInHours", "deleteUserActivitiesOlderThanInHours",
      "userActivitiesConfig", "automaticInit", "exceptionsCatcherConfig",
      "conditionalNetworkConfig", "maxUserActivitiesRowsPerBatch", "maxEventsRowsPerBatch",
      "maxLocationsRowsPerBatch", "HALCIntervalToleranceForStoringInPercentages",
      "halcMinAccuracy", "intervalToleranceForStoringInPercentages", "accuracyThresholdMeters",
      "HALCNumOfRowsOnTempDb", "maxValidTimeBetweenLocationsMinutes",
      "HALCForceOneHighPowerLocation", "forceHighPowerIntervalsList", "useWifiForVisits",
      "useGeofenceForVisits", "startForegroundServiceFromGeofence",
      "telemetryCollectionIntervalSeconds", "initSemaphoreTimeoutInSeconds",
      "networkReportingEnabled", "runningCodeTimeoutInSeconds", "foregroundConfig",
      "useBroadcastReceiverForWifi", "wifiScanConfig", "burstModeConfig", "filtering",
      "sessionStartedEventThrottlingConfig", "clientApiConfig", "signalLimiting", "debugConfig",
      "expeditedWorkConfig")

  /**
   * One adapter per value type is requested once and reused by every property of that type; this
   * Long adapter reads loginTtlSeconds, minUploadIntervalInMinutes and
   * telemetryCollectionIntervalSeconds. The property name passed last is only what Moshi mentions
   * in its error message if it cannot supply an adapter; it does not limit which properties use
   * this one.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "loginTtlSeconds")

  /**
   * Shared by every Boolean property, from locationCollectionEnabled through
   * useBroadcastReceiverForWifi. A JSON null for any of them is rejected in fromJson rather than
   * turned into false.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "locationCollectionEnabled")

  /**
   * Built from a parameterized List<String> type so that each element is read as a string; both
   * bauCountries and systemLoggingVersions use it.
   */
  private val stringListAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "bauCountries")

  /**
   * Shared by most numeric properties, such as the timeouts, thresholds, batch sizes and retention
   * hours. Long and Float properties use their own adapters, so changing a property's Kotlin type
   * in Config means moving its read and write to the matching adapter as well as changing its
   * reflective parameter type.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "loginRequestTimeoutSeconds")

  /**
   * Decodes androidCollectionMechanisms as a list whose elements go through whatever adapter Moshi
   * holds for AndroidLocationProviderConfig.
   */
  private val locationProviderConfigListAdapter:
      JsonAdapter<List<AndroidLocationProviderConfig>> = moshi.adapter(Types.newParameterizedType(
      List::class.java, AndroidLocationProviderConfig::class.java), emptySet(),
      "androidCollectionMechanisms")

  /**
   * Only speedOfLocationToStopHALCMeterPerSecond uses this adapter. Its value is a JVM float, so a
   * JSON number with more digits than a float keeps is rounded when read.
   */
  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
      "speedOfLocationToStopHALCMeterPerSecond")

  /**
   * Each nested configuration object gets its own adapter from the same Moshi instance, so those
   * objects are decoded and encoded by the adapters Moshi holds for their types, not by code in
   * this class.
   */
  private val userActivityConfigAdapter: JsonAdapter<UserActivityConfig> =
      moshi.adapter(UserActivityConfig::class.java, emptySet(), "userActivitiesConfig")

  private val autoInitConfigAdapter: JsonAdapter<AutoInitConfig> =
      moshi.adapter(AutoInitConfig::class.java, emptySet(), "automaticInit")

  private val exceptionsCatcherConfigAdapter: JsonAdapter<ExceptionsCatcherConfig> =
      moshi.adapter(ExceptionsCatcherConfig::class.java, emptySet(), "exceptionsCatcherConfig")

  private val conditionalNetworkConfigAdapter: JsonAdapter<ConditionalNetworkConfig> =
      moshi.adapter(ConditionalNetworkConfig::class.java, emptySet(), "conditionalNetworkConfig")

  /**
   * Int::class.javaObjectType gives the boxed Integer class, because list elements on the JVM are
   * objects and cannot be primitives; forceHighPowerIntervalsList is the only property read with
   * it.
   */
  private val intListAdapter: JsonAdapter<List<Int>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "forceHighPowerIntervalsList")

  private val foregroundConfigAdapter: JsonAdapter<ForegroundConfig> =
      moshi.adapter(ForegroundConfig::class.java, emptySet(), "foregroundConfig")

  private val wifiScanConfigAdapter: JsonAdapter<WifiScanConfig> =
      moshi.adapter(WifiScanConfig::class.java, emptySet(), "wifiScanConfig")

  private val burstModeConfigAdapter: JsonAdapter<BurstModeConfig> =
      moshi.adapter(BurstModeConfig::class.java, emptySet(), "burstModeConfig")

  private val filteringConfigAdapter: JsonAdapter<FilteringConfig> =
      moshi.adapter(FilteringConfig::class.java, emptySet(), "filtering")

  private val sessionStartedEventThrottlingConfigAdapter:
      JsonAdapter<SessionStartedEventThrottlingConfig> =
      moshi.adapter(SessionStartedEventThrottlingConfig::class.java, emptySet(),
      "sessionStartedEventThrottlingConfig")

  private val clientApiConfigAdapter: JsonAdapter<ClientApiConfig> =
      moshi.adapter(ClientApiConfig::class.java, emptySet(), "clientApiConfig")

  private val signalLimitingAdapter: JsonAdapter<SignalLimiting> =
      moshi.adapter(SignalLimiting::class.java, emptySet(), "signalLimiting")

  private val debugConfigAdapter: JsonAdapter<DebugConfig> =
      moshi.adapter(DebugConfig::class.java, emptySet(), "debugConfig")

  private val expeditedWorkConfigAdapter: JsonAdapter<ExpeditedWorkConfig> =
      moshi.adapter(ExpeditedWorkConfig::class.java, emptySet(), "expeditedWorkConfig")

  /**
   * Holds the synthetic defaults constructor once the first read that lacks at least one property
   * has looked it up. The field is volatile so a constructor stored by one thread is seen by the
   * others. Two threads racing on the first lookup may both resolve it; either stored result is an
   * equivalent constructor, so the later write does not change behavior.
   */
  @Volatile
  private var constructorRef: Constructor<Config>? = null

  /**
   * Reads one JSON object and returns a Config. Keys may come in any order, unknown keys are
   * ignored, and a repeated key overwrites the earlier value while its mask bit stays cleared. A
   * JSON null for any listed property throws, even for a property Config could default, because
   * the null check runs before the masks are consulted.
   */
  override fun fromJson(reader: JsonReader): Config {
    // Both masks start as -1, with every bit set, which means every property is absent. Property
    // index k clears bit k of mask0 when k is below 32, and bit k minus 32 of mask1 otherwise; for
    // example maxLocationsRowsPerBatch, index 32, clears bit 0 of mask1.
    var mask0 = -1
    var mask1 = -1
    // These starting values are placeholders, not defaults. On the reflective path they are passed
    // for absent properties, and the synthetic constructor ignores any argument whose mask bit is
    // still set. Primitive-typed locals start non-null so that reflection can unbox them into
    // primitive parameters; a null there would make newInstance throw IllegalArgumentException.
    var loginTtlSeconds: Long? = 0L
    var locationCollectionEnabled: Boolean? = false
    var minUploadIntervalInMinutes: Long? = 0L
    var bauCountries: List<String>? = null
    var systemLoggingVersions: List<String>? = null
    var loginRequestTimeoutSeconds: Int? = 0
    var dataRequestTimeoutSeconds: Int? = 0
    var batterySampleTtlSeconds: Int? = 0
    var chargerSampleTtlSeconds: Int? = 0
    var androidCollectionMechanisms: List<AndroidLocationProviderConfig>? = null
    var suspectedVisitThresholdMeters: Int? = 0
    var suspectedVisitThresholdSeconds: Int? = 0
    var HALCDurationSeconds: Int? = 0
    var HALCEnabled: Boolean? = false
    var halcCooldownInMinutes: Int? = 0
    var HALCInterval: Int? = 0
    var HALCFastestInterval: Int? = 0
    var smallestDisplacement: Int? = 0
    var maxHALC: Int? = 0
    var HALCTimeframeInMinutes: Int? = 0
    var distanceBetweenLocationToStopHALCInMeters: Int? = 0
    var speedOfLocationToStopHALCMeterPerSecond: Float? = 0f
    var stopHALCIfMeetsConditions: Boolean? = false
    var deleteLocationsOlderThanInHours: Int? = 0
    var deleteEventsOlderThanInHours: Int? = 0
    var deleteUserActivitiesOlderThanInHours: Int? = 0
    var userActivitiesConfig: UserActivityConfig? = null
    var automaticInit: AutoInitConfig? = null
    var exceptionsCatcherConfig: ExceptionsCatcherConfig? = null
    var conditionalNetworkConfig: ConditionalNetworkConfig? = null
    var maxUserActivitiesRowsPerBatch: Int? = 0
    var maxEventsRowsPerBatch: Int? = 0
    var maxLocationsRowsPerBatch: Int? = 0
    var HALCIntervalToleranceForStoringInPercentages: Int? = 0
    var halcMinAccuracy: Int? = 0
    var intervalToleranceForStoringInPercentages: Int? = 0
    var accuracyThresholdMeters: Int? = 0
    var HALCNumOfRowsOnTempDb: Int? = 0
    var maxValidTimeBetweenLocationsMinutes: Int? = 0
    var HALCForceOneHighPowerLocation: Boolean? = false
    var forceHighPowerIntervalsList: List<Int>? = null
    var useWifiForVisits: Boolean? = false
    var useGeofenceForVisits: Boolean? = false
    var startForegroundServiceFromGeofence: Boolean? = false
    var telemetryCollectionIntervalSeconds: Long? = 0L
    var initSemaphoreTimeoutInSeconds: Int? = 0
    var networkReportingEnabled: Boolean? = false
    var runningCodeTimeoutInSeconds: Int? = 0
    var foregroundConfig: ForegroundConfig? = null
    var useBroadcastReceiverForWifi: Boolean? = false
    var wifiScanConfig: WifiScanConfig? = null
    var burstModeConfig: BurstModeConfig? = null
    var filtering: FilteringConfig? = null
    var sessionStartedEventThrottlingConfig: SessionStartedEventThrottlingConfig? = null
    var clientApiConfig: ClientApiConfig? = null
    var signalLimiting: SignalLimiting? = null
    var debugConfig: DebugConfig? = null
    var expeditedWorkConfig: ExpeditedWorkConfig? = null
    // beginObject fails at once if the top-level value is an array, string or other non-object,
    // before any property is read.
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName consumes the name only when it matches an option. On -1 the name is still
      // pending, which is why the unknown branch has to call skipName before skipValue.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, including any nested object or array, so an
          // unknown key with a structured value leaves the reader at the next name. If the reader
          // was set to fail on unknown values, this call throws instead.
          reader.skipValue()
        }
        0 -> {
          // The elvis throw turns a JSON null into a JsonDataException naming the property and the
          // reader's current path, so an explicit null never reaches the constructor. Every branch
          // below repeats this pattern with its own property name.
          loginTtlSeconds = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loginTtlSeconds",
              "loginTtlSeconds", reader)
          // The bit is cleared only after a successful non-null read, so a read that throws leaves
          // the mask unchanged. Starting from -1, clearing bit 0 leaves mask0 at 0xFFFFFFFE.
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          locationCollectionEnabled = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("locationCollectionEnabled",
              "locationCollectionEnabled", reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          // The Long adapter accepts whole numbers beyond Int range, such as 3000000000, which the
          // Int-typed properties would reject.
          minUploadIntervalInMinutes = longAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("minUploadIntervalInMinutes",
              "minUploadIntervalInMinutes", reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          // An empty JSON array yields an empty list, which is non-null, so it passes the null
          // check and clears bit 3 like any other value.
          bauCountries = stringListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bauCountries",
              "bauCountries", reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          systemLoggingVersions = stringListAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("systemLoggingVersions", "systemLoggingVersions",
              reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          // Int properties go through the shared Int adapter, which rejects a fractional number
          // such as 1.5 instead of truncating it.
          loginRequestTimeoutSeconds = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("loginRequestTimeoutSeconds",
              "loginRequestTimeoutSeconds", reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          dataRequestTimeoutSeconds = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("dataRequestTimeoutSeconds", "dataRequestTimeoutSeconds",
              reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          batterySampleTtlSeconds = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("batterySampleTtlSeconds", "batterySampleTtlSeconds",
              reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          chargerSampleTtlSeconds = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("chargerSampleTtlSeconds", "chargerSampleTtlSeconds",
              reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          androidCollectionMechanisms = locationProviderConfigListAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("androidCollectionMechanisms",
              "androidCollectionMechanisms", reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
        10 -> {
          suspectedVisitThresholdMeters = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("suspectedVisitThresholdMeters",
              "suspectedVisitThresholdMeters", reader)
          mask0 = mask0 and (1 shl 10).inv()
        }
        11 -> {
          suspectedVisitThresholdSeconds = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("suspectedVisitThresholdSeconds",
              "suspectedVisitThresholdSeconds", reader)
          mask0 = mask0 and (1 shl 11).inv()
        }
        12 -> {
          HALCDurationSeconds = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("HALCDurationSeconds",
              "HALCDurationSeconds", reader)
          mask0 = mask0 and (1 shl 12).inv()
        }
        13 -> {
          HALCEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("HALCEnabled",
              "HALCEnabled", reader)
          mask0 = mask0 and (1 shl 13).inv()
        }
        14 -> {
          halcCooldownInMinutes = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("halcCooldownInMinutes", "halcCooldownInMinutes",
              reader)
          mask0 = mask0 and (1 shl 14).inv()
        }
        15 -> {
          HALCInterval = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("HALCInterval",
              "HALCInterval", reader)
          mask0 = mask0 and (1 shl 15).inv()
        }
        16 -> {
          HALCFastestInterval = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("HALCFastestInterval",
              "HALCFastestInterval", reader)
          mask0 = mask0 and (1 shl 16).inv()
        }
        17 -> {
          smallestDisplacement = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("smallestDisplacement",
              "smallestDisplacement", reader)
          mask0 = mask0 and (1 shl 17).inv()
        }
        18 -> {
          maxHALC = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maxHALC", "maxHALC",
              reader)
          mask0 = mask0 and (1 shl 18).inv()
        }
        19 -> {
          HALCTimeframeInMinutes = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("HALCTimeframeInMinutes", "HALCTimeframeInMinutes",
              reader)
          mask0 = mask0 and (1 shl 19).inv()
        }
        20 -> {
          distanceBetweenLocationToStopHALCInMeters = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("distanceBetweenLocationToStopHALCInMeters",
              "distanceBetweenLocationToStopHALCInMeters", reader)
          mask0 = mask0 and (1 shl 20).inv()
        }
        21 -> {
          // The only Float property; a whole JSON number such as 3 is also accepted here and
          // becomes 3.0f.
          speedOfLocationToStopHALCMeterPerSecond = floatAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("speedOfLocationToStopHALCMeterPerSecond",
              "speedOfLocationToStopHALCMeterPerSecond", reader)
          mask0 = mask0 and (1 shl 21).inv()
        }
        22 -> {
          stopHALCIfMeetsConditions = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("stopHALCIfMeetsConditions", "stopHALCIfMeetsConditions",
              reader)
          mask0 = mask0 and (1 shl 22).inv()
        }
        23 -> {
          deleteLocationsOlderThanInHours = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("deleteLocationsOlderThanInHours",
              "deleteLocationsOlderThanInHours", reader)
          mask0 = mask0 and (1 shl 23).inv()
        }
        24 -> {
          deleteEventsOlderThanInHours = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("deleteEventsOlderThanInHours",
              "deleteEventsOlderThanInHours", reader)
          mask0 = mask0 and (1 shl 24).inv()
        }
        25 -> {
          deleteUserActivitiesOlderThanInHours = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("deleteUserActivitiesOlderThanInHours",
              "deleteUserActivitiesOlderThanInHours", reader)
          mask0 = mask0 and (1 shl 25).inv()
        }
        26 -> {
          userActivitiesConfig = userActivityConfigAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("userActivitiesConfig", "userActivitiesConfig",
              reader)
          mask0 = mask0 and (1 shl 26).inv()
        }
        27 -> {
          // A present nested object replaces Config's default for automaticInit as a whole. How
          // fields missing inside it are handled is up to the nested adapter; nothing here merges
          // them with the outer default.
          automaticInit = autoInitConfigAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("automaticInit", "automaticInit", reader)
          mask0 = mask0 and (1 shl 27).inv()
        }
        28 -> {
          exceptionsCatcherConfig = exceptionsCatcherConfigAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("exceptionsCatcherConfig", "exceptionsCatcherConfig",
              reader)
          mask0 = mask0 and (1 shl 28).inv()
        }
        29 -> {
          conditionalNetworkConfig = conditionalNetworkConfigAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("conditionalNetworkConfig", "conditionalNetworkConfig",
              reader)
          mask0 = mask0 and (1 shl 29).inv()
        }
        30 -> {
          maxUserActivitiesRowsPerBatch = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("maxUserActivitiesRowsPerBatch",
              "maxUserActivitiesRowsPerBatch", reader)
          mask0 = mask0 and (1 shl 30).inv()
        }
        31 -> {
          maxEventsRowsPerBatch = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("maxEventsRowsPerBatch", "maxEventsRowsPerBatch",
              reader)
          // Index 31 uses the sign bit: (1 shl 31).inv() is 0x7FFFFFFF, so clearing it makes mask0
          // non-negative. The full-presence check compares mask0 with exactly 0, so the sign does
          // not matter there.
          mask0 = mask0 and (1 shl 31).inv()
        }
        32 -> {
          maxLocationsRowsPerBatch = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("maxLocationsRowsPerBatch", "maxLocationsRowsPerBatch",
              reader)
          // From index 32 on, bits go into mask1 starting again at bit 0, because one Int holds
          // only 32 flags.
          mask1 = mask1 and (1 shl 0).inv()
        }
        33 -> {
          HALCIntervalToleranceForStoringInPercentages = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("HALCIntervalToleranceForStoringInPercentages",
              "HALCIntervalToleranceForStoringInPercentages", reader)
          mask1 = mask1 and (1 shl 1).inv()
        }
        34 -> {
          halcMinAccuracy = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("halcMinAccuracy",
              "halcMinAccuracy", reader)
          mask1 = mask1 and (1 shl 2).inv()
        }
        35 -> {
          intervalToleranceForStoringInPercentages = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("intervalToleranceForStoringInPercentages",
              "intervalToleranceForStoringInPercentages", reader)
          mask1 = mask1 and (1 shl 3).inv()
        }
        36 -> {
          accuracyThresholdMeters = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("accuracyThresholdMeters", "accuracyThresholdMeters",
              reader)
          mask1 = mask1 and (1 shl 4).inv()
        }
        37 -> {
          HALCNumOfRowsOnTempDb = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("HALCNumOfRowsOnTempDb", "HALCNumOfRowsOnTempDb",
              reader)
          mask1 = mask1 and (1 shl 5).inv()
        }
        38 -> {
          maxValidTimeBetweenLocationsMinutes = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("maxValidTimeBetweenLocationsMinutes",
              "maxValidTimeBetweenLocationsMinutes", reader)
          mask1 = mask1 and (1 shl 6).inv()
        }
        39 -> {
          HALCForceOneHighPowerLocation = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("HALCForceOneHighPowerLocation",
              "HALCForceOneHighPowerLocation", reader)
          mask1 = mask1 and (1 shl 7).inv()
        }
        40 -> {
          forceHighPowerIntervalsList = intListAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("forceHighPowerIntervalsList",
              "forceHighPowerIntervalsList", reader)
          mask1 = mask1 and (1 shl 8).inv()
        }
        41 -> {
          useWifiForVisits = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("useWifiForVisits",
              "useWifiForVisits", reader)
          mask1 = mask1 and (1 shl 9).inv()
        }
        42 -> {
          useGeofenceForVisits = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("useGeofenceForVisits", "useGeofenceForVisits",
              reader)
          mask1 = mask1 and (1 shl 10).inv()
        }
        43 -> {
          startForegroundServiceFromGeofence = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("startForegroundServiceFromGeofence",
              "startForegroundServiceFromGeofence", reader)
          mask1 = mask1 and (1 shl 11).inv()
        }
        44 -> {
          telemetryCollectionIntervalSeconds = longAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("telemetryCollectionIntervalSeconds",
              "telemetryCollectionIntervalSeconds", reader)
          mask1 = mask1 and (1 shl 12).inv()
        }
        45 -> {
          initSemaphoreTimeoutInSeconds = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("initSemaphoreTimeoutInSeconds",
              "initSemaphoreTimeoutInSeconds", reader)
          mask1 = mask1 and (1 shl 13).inv()
        }
        46 -> {
          networkReportingEnabled = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("networkReportingEnabled", "networkReportingEnabled",
              reader)
          mask1 = mask1 and (1 shl 14).inv()
        }
        47 -> {
          runningCodeTimeoutInSeconds = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("runningCodeTimeoutInSeconds",
              "runningCodeTimeoutInSeconds", reader)
          mask1 = mask1 and (1 shl 15).inv()
        }
        48 -> {
          foregroundConfig = foregroundConfigAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("foregroundConfig", "foregroundConfig", reader)
          mask1 = mask1 and (1 shl 16).inv()
        }
        49 -> {
          useBroadcastReceiverForWifi = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("useBroadcastReceiverForWifi",
              "useBroadcastReceiverForWifi", reader)
          mask1 = mask1 and (1 shl 17).inv()
        }
        50 -> {
          wifiScanConfig = wifiScanConfigAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("wifiScanConfig", "wifiScanConfig", reader)
          mask1 = mask1 and (1 shl 18).inv()
        }
        51 -> {
          burstModeConfig = burstModeConfigAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("burstModeConfig", "burstModeConfig", reader)
          mask1 = mask1 and (1 shl 19).inv()
        }
        52 -> {
          filtering = filteringConfigAdapter.fromJson(reader) ?: throw Util.unexpectedNull("filtering",
              "filtering", reader)
          mask1 = mask1 and (1 shl 20).inv()
        }
        53 -> {
          sessionStartedEventThrottlingConfig =
              sessionStartedEventThrottlingConfigAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("sessionStartedEventThrottlingConfig",
              "sessionStartedEventThrottlingConfig", reader)
          mask1 = mask1 and (1 shl 21).inv()
        }
        54 -> {
          clientApiConfig = clientApiConfigAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("clientApiConfig", "clientApiConfig", reader)
          mask1 = mask1 and (1 shl 22).inv()
        }
        55 -> {
          signalLimiting = signalLimitingAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("signalLimiting", "signalLimiting", reader)
          mask1 = mask1 and (1 shl 23).inv()
        }
        56 -> {
          debugConfig = debugConfigAdapter.fromJson(reader) ?: throw Util.unexpectedNull("debugConfig",
              "debugConfig", reader)
          mask1 = mask1 and (1 shl 24).inv()
        }
        57 -> {
          expeditedWorkConfig = expeditedWorkConfigAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("expeditedWorkConfig", "expeditedWorkConfig",
              reader)
          // expeditedWorkConfig, index 57, clears bit 25, the highest bit mask1 uses; bits 26 to
          // 31 are never cleared by any branch.
          mask1 = mask1 and (1 shl 25).inv()
        }
      }
    }
    // endObject needs the reader to be at the end of the object, which holds here because the loop
    // ran until hasNext returned false.
    reader.endObject()
    // Bits 26 to 31 of mask1 belong to no property and stay set, so all 58 properties present
    // means mask0 is 0 and mask1 is 0xFC000000. Example: a body with only loginTtlSeconds and
    // maxLocationsRowsPerBatch leaves both masks at 0xFFFFFFFE, so it goes to the else branch. On
    // the direct path every local was assigned a non-null value read from JSON, so none of the !!
    // operators or casts below can fail.
    if (mask0 == 0 && mask1 == 0xfc000000.toInt()) {
      // Every property was present, so the primary constructor can be called directly.
      return Config(
          loginTtlSeconds = loginTtlSeconds!!,
          locationCollectionEnabled = locationCollectionEnabled!!,
          minUploadIntervalInMinutes = minUploadIntervalInMinutes!!,
          bauCountries = bauCountries as List<String>,
          systemLoggingVersions = systemLoggingVersions as List<String>,
          loginRequestTimeoutSeconds = loginRequestTimeoutSeconds!!,
          dataRequestTimeoutSeconds = dataRequestTimeoutSeconds!!,
          batterySampleTtlSeconds = batterySampleTtlSeconds!!,
          chargerSampleTtlSeconds = chargerSampleTtlSeconds!!,
          androidCollectionMechanisms =
              androidCollectionMechanisms as List<AndroidLocationProviderConfig>,
          suspectedVisitThresholdMeters = suspectedVisitThresholdMeters!!,
          suspectedVisitThresholdSeconds = suspectedVisitThresholdSeconds!!,
          HALCDurationSeconds = HALCDurationSeconds!!,
          HALCEnabled = HALCEnabled!!,
          halcCooldownInMinutes = halcCooldownInMinutes!!,
          HALCInterval = HALCInterval!!,
          HALCFastestInterval = HALCFastestInterval!!,
          smallestDisplacement = smallestDisplacement!!,
          maxHALC = maxHALC!!,
          HALCTimeframeInMinutes = HALCTimeframeInMinutes!!,
          distanceBetweenLocationToStopHALCInMeters = distanceBetweenLocationToStopHALCInMeters!!,
          speedOfLocationToStopHALCMeterPerSecond = speedOfLocationToStopHALCMeterPerSecond!!,
          stopHALCIfMeetsConditions = stopHALCIfMeetsConditions!!,
          deleteLocationsOlderThanInHours = deleteLocationsOlderThanInHours!!,
          deleteEventsOlderThanInHours = deleteEventsOlderThanInHours!!,
          deleteUserActivitiesOlderThanInHours = deleteUserActivitiesOlderThanInHours!!,
          userActivitiesConfig = userActivitiesConfig as UserActivityConfig,
          automaticInit = automaticInit as AutoInitConfig,
          exceptionsCatcherConfig = exceptionsCatcherConfig as ExceptionsCatcherConfig,
          conditionalNetworkConfig = conditionalNetworkConfig as ConditionalNetworkConfig,
          maxUserActivitiesRowsPerBatch = maxUserActivitiesRowsPerBatch!!,
          maxEventsRowsPerBatch = maxEventsRowsPerBatch!!,
          maxLocationsRowsPerBatch = maxLocationsRowsPerBatch!!,
          HALCIntervalToleranceForStoringInPercentages =
              HALCIntervalToleranceForStoringInPercentages!!,
          halcMinAccuracy = halcMinAccuracy!!,
          intervalToleranceForStoringInPercentages = intervalToleranceForStoringInPercentages!!,
          accuracyThresholdMeters = accuracyThresholdMeters!!,
          HALCNumOfRowsOnTempDb = HALCNumOfRowsOnTempDb!!,
          maxValidTimeBetweenLocationsMinutes = maxValidTimeBetweenLocationsMinutes!!,
          HALCForceOneHighPowerLocation = HALCForceOneHighPowerLocation!!,
          forceHighPowerIntervalsList = forceHighPowerIntervalsList as List<Int>,
          useWifiForVisits = useWifiForVisits!!,
          useGeofenceForVisits = useGeofenceForVisits!!,
          startForegroundServiceFromGeofence = startForegroundServiceFromGeofence!!,
          telemetryCollectionIntervalSeconds = telemetryCollectionIntervalSeconds!!,
          initSemaphoreTimeoutInSeconds = initSemaphoreTimeoutInSeconds!!,
          networkReportingEnabled = networkReportingEnabled!!,
          runningCodeTimeoutInSeconds = runningCodeTimeoutInSeconds!!,
          foregroundConfig = foregroundConfig as ForegroundConfig,
          useBroadcastReceiverForWifi = useBroadcastReceiverForWifi!!,
          wifiScanConfig = wifiScanConfig as WifiScanConfig,
          burstModeConfig = burstModeConfig as BurstModeConfig,
          filtering = filtering as FilteringConfig,
          sessionStartedEventThrottlingConfig =
              sessionStartedEventThrottlingConfig as SessionStartedEventThrottlingConfig,
          clientApiConfig = clientApiConfig as ClientApiConfig,
          signalLimiting = signalLimiting as SignalLimiting,
          debugConfig = debugConfig as DebugConfig,
          expeditedWorkConfig = expeditedWorkConfig as ExpeditedWorkConfig
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST", "RedundantSuppression")
      var localConstructor = constructorRef
      // Only the first read that needs defaults pays for the reflective lookup; later reads reuse
      // constructorRef. Copying it into a local means the volatile field is read once per call.
      if (localConstructor == null) {
        // 61 parameter types: the 58 properties in option order, then two Int masks, then the
        // marker class Kotlin adds to the synthetic constructor's signature so it differs from the
        // primary constructor.
        val paramsArray = arrayOfNulls<Class<*>>(61)
        // Types must match the JVM signature exactly. Non-null Kotlin Long, Int, Float and Boolean
        // parameters compile to primitives, so javaPrimitiveType is used; passing the boxed class
        // here would make getDeclaredConstructor throw NoSuchMethodException.
        paramsArray[0] = Long::class.javaPrimitiveType
        paramsArray[1] = Boolean::class.javaPrimitiveType
        paramsArray[2] = Long::class.javaPrimitiveType
        // Generic type arguments are erased in the JVM signature, so every List property is
        // declared as the raw List class whatever its element type.
        paramsArray[3] = List::class.java
        paramsArray[4] = List::class.java
        paramsArray[5] = Int::class.javaPrimitiveType
        paramsArray[6] = Int::class.javaPrimitiveType
        paramsArray[7] = Int::class.javaPrimitiveType
        paramsArray[8] = Int::class.javaPrimitiveType
        paramsArray[9] = List::class.java
        paramsArray[10] = Int::class.javaPrimitiveType
        paramsArray[11] = Int::class.javaPrimitiveType
        paramsArray[12] = Int::class.javaPrimitiveType
        paramsArray[13] = Boolean::class.javaPrimitiveType
        paramsArray[14] = Int::class.javaPrimitiveType
        paramsArray[15] = Int::class.javaPrimitiveType
        paramsArray[16] = Int::class.javaPrimitiveType
        paramsArray[17] = Int::class.javaPrimitiveType
        paramsArray[18] = Int::class.javaPrimitiveType
        paramsArray[19] = Int::class.javaPrimitiveType
        paramsArray[20] = Int::class.javaPrimitiveType
        paramsArray[21] = Float::class.javaPrimitiveType
        paramsArray[22] = Boolean::class.javaPrimitiveType
        paramsArray[23] = Int::class.javaPrimitiveType
        paramsArray[24] = Int::class.javaPrimitiveType
        paramsArray[25] = Int::class.javaPrimitiveType
        paramsArray[26] = UserActivityConfig::class.java
        paramsArray[27] = AutoInitConfig::class.java
        paramsArray[28] = ExceptionsCatcherConfig::class.java
        paramsArray[29] = ConditionalNetworkConfig::class.java
        paramsArray[30] = Int::class.javaPrimitiveType
        paramsArray[31] = Int::class.javaPrimitiveType
        paramsArray[32] = Int::class.javaPrimitiveType
        paramsArray[33] = Int::class.javaPrimitiveType
        paramsArray[34] = Int::class.javaPrimitiveType
        paramsArray[35] = Int::class.javaPrimitiveType
        paramsArray[36] = Int::class.javaPrimitiveType
        paramsArray[37] = Int::class.javaPrimitiveType
        paramsArray[38] = Int::class.javaPrimitiveType
        paramsArray[39] = Boolean::class.javaPrimitiveType
        paramsArray[40] = List::class.java
        paramsArray[41] = Boolean::class.javaPrimitiveType
        paramsArray[42] = Boolean::class.javaPrimitiveType
        paramsArray[43] = Boolean::class.javaPrimitiveType
        paramsArray[44] = Long::class.javaPrimitiveType
        paramsArray[45] = Int::class.javaPrimitiveType
        paramsArray[46] = Boolean::class.javaPrimitiveType
        paramsArray[47] = Int::class.javaPrimitiveType
        paramsArray[48] = ForegroundConfig::class.java
        paramsArray[49] = Boolean::class.javaPrimitiveType
        paramsArray[50] = WifiScanConfig::class.java
        paramsArray[51] = BurstModeConfig::class.java
        paramsArray[52] = FilteringConfig::class.java
        paramsArray[53] = SessionStartedEventThrottlingConfig::class.java
        paramsArray[54] = ClientApiConfig::class.java
        paramsArray[55] = SignalLimiting::class.java
        paramsArray[56] = DebugConfig::class.java
        paramsArray[57] = ExpeditedWorkConfig::class.java
        // The two mask slots: one Int carries the presence flags for up to 32 parameters, and 58
        // parameters need two.
        paramsArray[58] = Int::class.javaPrimitiveType
        paramsArray[59] = Int::class.javaPrimitiveType
        // Only the type of this last slot matters for finding the constructor; newInstance always
        // passes null for it.
        paramsArray[60] = Util.DEFAULT_CONSTRUCTOR_MARKER
        // getDeclaredConstructor throws NoSuchMethodException when this array and Config's
        // parameter list disagree, for example after a property is added to Config without a
        // matching slot here. The also block stores the result in constructorRef for later reads.
        localConstructor = Config::class.java.getDeclaredConstructor(*paramsArray).also{
            constructorRef = it
        }
      }
      // Arguments follow the order of paramsArray, and reflection unboxes the Long, Int, Float and
      // Boolean locals into primitive parameters. The synthetic constructor treats a set bit in
      // mask0 or mask1 as an absent argument and substitutes Config's declared default; so if only
      // loginTtlSeconds is present with value 60, parameter 0 gets 60 and every other parameter
      // takes its default. An exception thrown inside Config's constructor reaches the caller
      // wrapped in InvocationTargetException.
      return localConstructor.newInstance(
          loginTtlSeconds,
          locationCollectionEnabled,
          minUploadIntervalInMinutes,
          bauCountries,
          systemLoggingVersions,
          loginRequestTimeoutSeconds,
          dataRequestTimeoutSeconds,
          batterySampleTtlSeconds,
          chargerSampleTtlSeconds,
          androidCollectionMechanisms,
          suspectedVisitThresholdMeters,
          suspectedVisitThresholdSeconds,
          HALCDurationSeconds,
          HALCEnabled,
          halcCooldownInMinutes,
          HALCInterval,
          HALCFastestInterval,
          smallestDisplacement,
          maxHALC,
          HALCTimeframeInMinutes,
          distanceBetweenLocationToStopHALCInMeters,
          speedOfLocationToStopHALCMeterPerSecond,
          stopHALCIfMeetsConditions,
          deleteLocationsOlderThanInHours,
          deleteEventsOlderThanInHours,
          deleteUserActivitiesOlderThanInHours,
          userActivitiesConfig,
          automaticInit,
          exceptionsCatcherConfig,
          conditionalNetworkConfig,
          maxUserActivitiesRowsPerBatch,
          maxEventsRowsPerBatch,
          maxLocationsRowsPerBatch,
          HALCIntervalToleranceForStoringInPercentages,
          halcMinAccuracy,
          intervalToleranceForStoringInPercentages,
          accuracyThresholdMeters,
          HALCNumOfRowsOnTempDb,
          maxValidTimeBetweenLocationsMinutes,
          HALCForceOneHighPowerLocation,
          forceHighPowerIntervalsList,
          useWifiForVisits,
          useGeofenceForVisits,
          startForegroundServiceFromGeofence,
          telemetryCollectionIntervalSeconds,
          initSemaphoreTimeoutInSeconds,
          networkReportingEnabled,
          runningCodeTimeoutInSeconds,
          foregroundConfig,
          useBroadcastReceiverForWifi,
          wifiScanConfig,
          burstModeConfig,
          filtering,
          sessionStartedEventThrottlingConfig,
          clientApiConfig,
          signalLimiting,
          debugConfig,
          expeditedWorkConfig,
          mask0,
          mask1,
          null
      )
    }
  }

  /**
   * Writes every property of a non-null Config under the same names fromJson accepts, so reading
   * the output back clears all 58 bits and takes the direct constructor path. Scalar values and
   * the nested configuration objects alike are encoded by the shared adapters; no property is
   * skipped or renamed.
   */
  override fun toJson(writer: JsonWriter, value: Config?) {
    // Null is rejected instead of written as JSON null because this adapter treats Config as
    // non-null; nullSafe handles null before this method is reached.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Names are written in option order, though a reader of this output does not depend on that
    // order, since fromJson matches each name on its own.
    writer.beginObject()
    // Each name must be followed by exactly one value write; JsonWriter throws if two names come
    // in a row, so a new property needs both its name line and its value line.
    writer.name("loginTtlSeconds")
    longAdapter.toJson(writer, value.loginTtlSeconds)
    writer.name("locationCollectionEnabled")
    booleanAdapter.toJson(writer, value.locationCollectionEnabled)
    writer.name("minUploadIntervalInMinutes")
    longAdapter.toJson(writer, value.minUploadIntervalInMinutes)
    writer.name("bauCountries")
    stringListAdapter.toJson(writer, value.bauCountries)
    writer.name("systemLoggingVersions")
    stringListAdapter.toJson(writer, value.systemLoggingVersions)
    writer.name("loginRequestTimeoutSeconds")
    intAdapter.toJson(writer, value.loginRequestTimeoutSeconds)
    writer.name("dataRequestTimeoutSeconds")
    intAdapter.toJson(writer, value.dataRequestTimeoutSeconds)
    writer.name("batterySampleTtlSeconds")
    intAdapter.toJson(writer, value.batterySampleTtlSeconds)
    writer.name("chargerSampleTtlSeconds")
    intAdapter.toJson(writer, value.chargerSampleTtlSeconds)
    writer.name("androidCollectionMechanisms")
    locationProviderConfigListAdapter.toJson(writer, value.androidCollectionMechanisms)
    writer.name("suspectedVisitThresholdMeters")
    intAdapter.toJson(writer, value.suspectedVisitThresholdMeters)
    writer.name("suspectedVisitThresholdSeconds")
    intAdapter.toJson(writer, value.suspectedVisitThresholdSeconds)
    writer.name("HALCDurationSeconds")
    intAdapter.toJson(writer, value.HALCDurationSeconds)
    writer.name("HALCEnabled")
    booleanAdapter.toJson(writer, value.HALCEnabled)
    writer.name("halcCooldownInMinutes")
    intAdapter.toJson(writer, value.halcCooldownInMinutes)
    writer.name("HALCInterval")
    intAdapter.toJson(writer, value.HALCInterval)
    writer.name("HALCFastestInterval")
    intAdapter.toJson(writer, value.HALCFastestInterval)
    writer.name("smallestDisplacement")
    intAdapter.toJson(writer, value.smallestDisplacement)
    writer.name("maxHALC")
    intAdapter.toJson(writer, value.maxHALC)
    writer.name("HALCTimeframeInMinutes")
    intAdapter.toJson(writer, value.HALCTimeframeInMinutes)
    writer.name("distanceBetweenLocationToStopHALCInMeters")
    intAdapter.toJson(writer, value.distanceBetweenLocationToStopHALCInMeters)
    writer.name("speedOfLocationToStopHALCMeterPerSecond")
    floatAdapter.toJson(writer, value.speedOfLocationToStopHALCMeterPerSecond)
    writer.name("stopHALCIfMeetsConditions")
    booleanAdapter.toJson(writer, value.stopHALCIfMeetsConditions)
    writer.name("deleteLocationsOlderThanInHours")
    intAdapter.toJson(writer, value.deleteLocationsOlderThanInHours)
    writer.name("deleteEventsOlderThanInHours")
    intAdapter.toJson(writer, value.deleteEventsOlderThanInHours)
    writer.name("deleteUserActivitiesOlderThanInHours")
    intAdapter.toJson(writer, value.deleteUserActivitiesOlderThanInHours)
    writer.name("userActivitiesConfig")
    userActivityConfigAdapter.toJson(writer, value.userActivitiesConfig)
    writer.name("automaticInit")
    autoInitConfigAdapter.toJson(writer, value.automaticInit)
    writer.name("exceptionsCatcherConfig")
    exceptionsCatcherConfigAdapter.toJson(writer, value.exceptionsCatcherConfig)
    writer.name("conditionalNetworkConfig")
    conditionalNetworkConfigAdapter.toJson(writer, value.conditionalNetworkConfig)
    writer.name("maxUserActivitiesRowsPerBatch")
    intAdapter.toJson(writer, value.maxUserActivitiesRowsPerBatch)
    writer.name("maxEventsRowsPerBatch")
    intAdapter.toJson(writer, value.maxEventsRowsPerBatch)
    writer.name("maxLocationsRowsPerBatch")
    intAdapter.toJson(writer, value.maxLocationsRowsPerBatch)
    writer.name("HALCIntervalToleranceForStoringInPercentages")
    intAdapter.toJson(writer, value.HALCIntervalToleranceForStoringInPercentages)
    writer.name("halcMinAccuracy")
    intAdapter.toJson(writer, value.halcMinAccuracy)
    writer.name("intervalToleranceForStoringInPercentages")
    intAdapter.toJson(writer, value.intervalToleranceForStoringInPercentages)
    writer.name("accuracyThresholdMeters")
    intAdapter.toJson(writer, value.accuracyThresholdMeters)
    writer.name("HALCNumOfRowsOnTempDb")
    intAdapter.toJson(writer, value.HALCNumOfRowsOnTempDb)
    writer.name("maxValidTimeBetweenLocationsMinutes")
    intAdapter.toJson(writer, value.maxValidTimeBetweenLocationsMinutes)
    writer.name("HALCForceOneHighPowerLocation")
    booleanAdapter.toJson(writer, value.HALCForceOneHighPowerLocation)
    writer.name("forceHighPowerIntervalsList")
    intListAdapter.toJson(writer, value.forceHighPowerIntervalsList)
    writer.name("useWifiForVisits")
    booleanAdapter.toJson(writer, value.useWifiForVisits)
    writer.name("useGeofenceForVisits")
    booleanAdapter.toJson(writer, value.useGeofenceForVisits)
    writer.name("startForegroundServiceFromGeofence")
    booleanAdapter.toJson(writer, value.startForegroundServiceFromGeofence)
    writer.name("telemetryCollectionIntervalSeconds")
    longAdapter.toJson(writer, value.telemetryCollectionIntervalSeconds)
    writer.name("initSemaphoreTimeoutInSeconds")
    intAdapter.toJson(writer, value.initSemaphoreTimeoutInSeconds)
    writer.name("networkReportingEnabled")
    booleanAdapter.toJson(writer, value.networkReportingEnabled)
    writer.name("runningCodeTimeoutInSeconds")
    intAdapter.toJson(writer, value.runningCodeTimeoutInSeconds)
    writer.name("foregroundConfig")
    foregroundConfigAdapter.toJson(writer, value.foregroundConfig)
    writer.name("useBroadcastReceiverForWifi")
    booleanAdapter.toJson(writer, value.useBroadcastReceiverForWifi)
    writer.name("wifiScanConfig")
    wifiScanConfigAdapter.toJson(writer, value.wifiScanConfig)
    writer.name("burstModeConfig")
    burstModeConfigAdapter.toJson(writer, value.burstModeConfig)
    writer.name("filtering")
    filteringConfigAdapter.toJson(writer, value.filtering)
    writer.name("sessionStartedEventThrottlingConfig")
    sessionStartedEventThrottlingConfigAdapter.toJson(writer,
        value.sessionStartedEventThrottlingConfig)
    writer.name("clientApiConfig")
    clientApiConfigAdapter.toJson(writer, value.clientApiConfig)
    writer.name("signalLimiting")
    signalLimitingAdapter.toJson(writer, value.signalLimiting)
    writer.name("debugConfig")
    debugConfigAdapter.toJson(writer, value.debugConfig)
    writer.name("expeditedWorkConfig")
    expeditedWorkConfigAdapter.toJson(writer, value.expeditedWorkConfig)
    // endObject closes the object opened by beginObject; each nested adapter closes its own
    // objects or arrays, so the nesting is balanced when this runs.
    writer.endObject()
  }

  /**
   * The capacity 28 is the exact length of the text produced, GeneratedJsonAdapter(Config), so the
   * builder never has to grow.
   */
  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Config").append(')') }
}
