/*
 * Reads and writes TelemetryEvent as a flat JSON object of ten named fields. fromJson gathers each
 * field into a nullable local as names arrive in any order and skips unknown names. Only after the
 * object closes does it build the event, throwing if any field other than puid is absent. The
 * three timestamps share one long adapter and the five texts share one string adapter. puid has
 * its own nullable adapter, so null is accepted there. toJson writes all ten fields in a fixed
 * order.
 */
package com.sonyericsson.digitalclockwidget2.lu.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * JSON адаптер для [TelemetryEvent].
 *
 */
class TelemetryEventJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TelemetryEvent>() {

  /**
   * A name's position in this list is the index selectName returns, so the when branches below
   * must follow the same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "startTimestamp", "endTimestamp", "integerStats",
      "timestamp", "timezone", "runningVersion", "appVersion", "osVersion", "sessionId", "puid"
  )

  /**
   * Shared by startTimestamp, endTimestamp and timestamp.
   */
  private val longAdapter: JsonAdapter<Long> =
    moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "startTimestamp")

  /**
   * Map values use the boxed Integer type, since generic type arguments cannot be primitive.
   */
  private val integerStatsAdapter: JsonAdapter<Map<String, Int>> =
    moshi.adapter(
        Types.newParameterizedType(Map::class.java, String::class.java, Int::class.javaObjectType),
        emptySet(), "integerStats"
    )

  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter(String::class.java, emptySet(), "timezone")

  /**
   * Built by the same call as stringAdapter; the difference is that a null it returns is kept, not
   * rejected.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "puid")

  override fun toString(): String = "GeneratedJsonAdapter(TelemetryEvent)"

  override fun fromJson(reader: JsonReader): TelemetryEvent {
    reader.beginObject()
    // Null here means the name has not been seen yet. The check after endObject turns a remaining
    // null into a missing-property error.
    var startTimestamp: Long? = null
    var endTimestamp: Long? = null
    var integerStats: Map<String, Int>? = null
    var timestamp: Long? = null
    var timezone: String? = null
    var runningVersion: String? = null
    var appVersion: String? = null
    var osVersion: String? = null
    var sessionId: String? = null
    var puid: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated name overwrites the earlier value. An explicit JSON null throws at once,
        // rather than being reported later as missing.
        0 -> startTimestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "startTimestamp", "startTimestamp", reader
        )
        1 -> endTimestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "endTimestamp", "endTimestamp", reader
        )
        2 -> integerStats = integerStatsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "integerStats", "integerStats", reader
        )
        3 -> timestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "timestamp", "timestamp", reader
        )
        4 -> timezone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "timezone", "timezone", reader
        )
        5 -> runningVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "runningVersion", "runningVersion", reader
        )
        6 -> appVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "appVersion", "appVersion", reader
        )
        7 -> osVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "osVersion", "osVersion", reader
        )
        8 -> sessionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "sessionId", "sessionId", reader
        )
        // puid may be absent or explicitly null, and it ends up null in both cases.
        9 -> puid = nullableStringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields are checked in argument order, so when several are missing the error names
    // the first absent one in this list.
    return TelemetryEvent(
        startTimestamp = startTimestamp ?: throw Util.missingProperty(
            "startTimestamp", "startTimestamp", reader
        ),
        endTimestamp = endTimestamp ?: throw Util.missingProperty(
            "endTimestamp", "endTimestamp", reader
        ),
        integerStats = integerStats ?: throw Util.missingProperty(
            "integerStats", "integerStats", reader
        ),
        timestamp = timestamp ?: throw Util.missingProperty(
            "timestamp", "timestamp", reader
        ),
        timezone = timezone ?: throw Util.missingProperty(
            "timezone", "timezone", reader
        ),
        runningVersion = runningVersion ?: throw Util.missingProperty(
            "runningVersion", "runningVersion", reader
        ),
        appVersion = appVersion ?: throw Util.missingProperty(
            "appVersion", "appVersion", reader
        ),
        osVersion = osVersion ?: throw Util.missingProperty(
            "osVersion", "osVersion", reader
        ),
        sessionId = sessionId ?: throw Util.missingProperty(
            "sessionId", "sessionId", reader
        ),
        puid = puid,
    )
  }

  override fun toJson(writer: JsonWriter, value: TelemetryEvent?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("startTimestamp")
    longAdapter.toJson(writer, value.startTimestamp)
    writer.name("endTimestamp")
    longAdapter.toJson(writer, value.endTimestamp)
    writer.name("integerStats")
    integerStatsAdapter.toJson(writer, value.integerStats)
    writer.name("timestamp")
    longAdapter.toJson(writer, value.timestamp)
    writer.name("timezone")
    stringAdapter.toJson(writer, value.timezone)
    writer.name("runningVersion")
    stringAdapter.toJson(writer, value.runningVersion)
    writer.name("appVersion")
    stringAdapter.toJson(writer, value.appVersion)
    writer.name("osVersion")
    stringAdapter.toJson(writer, value.osVersion)
    writer.name("sessionId")
    stringAdapter.toJson(writer, value.sessionId)
    writer.name("puid")
    // A null puid is handed to the writer, which by Moshi's default drops the pending name unless
    // serializeNulls is enabled.
    nullableStringAdapter.toJson(writer, value.puid)
    writer.endObject()
  }
}
