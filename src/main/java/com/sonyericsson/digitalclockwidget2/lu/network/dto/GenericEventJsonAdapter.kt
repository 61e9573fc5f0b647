/*
 * Converts GenericEvent to and from a JSON object holding a name, a Payload, a long timestamp,
 * several string fields and an optional puid. Unlike the config adapters, it uses no bitmask or
 * default-argument constructor. Every property except puid must be present and non-null, otherwise
 * parsing fails. One String adapter serves all the required string fields, while puid has its own
 * adapter. toJson writes all nine keys in the same order that the options list declares them.
 */
package com.sonyericsson.digitalclockwidget2.lu.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import common.Payload

class GenericEventJsonAdapter(moshi: Moshi) : JsonAdapter<GenericEvent>() {
  /**
   * The position of each name here is the branch number selectName returns below, so the list and
   * the when branches must stay aligned.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("subName", "payload", "timestamp",
      "timezone", "runningVersion", "appVersion", "osVersion", "sessionId", "puid")

  /**
   * This String adapter is reused for timezone, runningVersion, appVersion, osVersion and
   * sessionId, not only for subName.
   */
  private val subNameAdapter: JsonAdapter<String> =
    moshi.adapter(String::class.java, emptySet(), "subName")

  private val payloadAdapter: JsonAdapter<Payload> =
    moshi.adapter(Payload::class.java, emptySet(), "payload")

  private val timestampAdapter: JsonAdapter<Long> =
    moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "timestamp")

  /**
   * Kept apart from the shared string adapter because puid is the only optional property.
   */
  private val puidAdapter: JsonAdapter<String> =
    moshi.adapter(String::class.java, emptySet(), "puid")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("GenericEvent").append(')') }

  override fun fromJson(reader: JsonReader): GenericEvent {
    reader.beginObject()
    // Every local starts as null to mean "not seen yet"; that is how the constructor call below
    // tells a missing key from a present one.
    var subName: String? = null
    var payload: Payload? = null
    var timestamp: Long? = null
    var timezone: String? = null
    var runningVersion: String? = null
    var appVersion: String? = null
    var osVersion: String? = null
    var sessionId: String? = null
    var puid: String? = null

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A key present with JSON null fails here with unexpectedNull, whereas a key that never
        // appears fails later with missingProperty.
        0 -> subName = subNameAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("subName", "subName", reader)
        1 -> payload = payloadAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("payload", "payload", reader)
        2 -> timestamp = timestampAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("timestamp", "timestamp", reader)
        3 -> timezone = subNameAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("timezone", "timezone", reader)
        4 -> runningVersion = subNameAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("runningVersion", "runningVersion", reader)
        5 -> appVersion = subNameAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("appVersion", "appVersion", reader)
        6 -> osVersion = subNameAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("osVersion", "osVersion", reader)
        7 -> sessionId = subNameAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("sessionId", "sessionId", reader)
        // No null check is made, so a JSON null or an absent puid both leave it null.
        8 -> puid = puidAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // Required properties are checked only after the whole object is consumed. For example, an
    // event lacking timezone reads to the end, then throws missingProperty for timezone. If a key
    // repeats, its last value wins.
    return GenericEvent(
        subName = subName ?: throw Util.missingProperty("subName", "subName", reader),
        payload = payload ?: throw Util.missingProperty("payload", "payload", reader),
        timestamp = timestamp ?:
            throw Util.missingProperty("timestamp", "timestamp", reader),
        timezone = timezone ?:
            throw Util.missingProperty("timezone", "timezone", reader),
        runningVersion = runningVersion ?:
            throw Util.missingProperty("runningVersion", "runningVersion", reader),
        appVersion = appVersion ?:
            throw Util.missingProperty("appVersion", "appVersion", reader),
        osVersion = osVersion ?:
            throw Util.missingProperty("osVersion", "osVersion", reader),
        sessionId = sessionId ?:
            throw Util.missingProperty("sessionId", "sessionId", reader),
        puid = puid)
  }

  override fun toJson(writer: JsonWriter, value_: GenericEvent?) {
    // Writing null needs the adapter wrapped with nullSafe(); otherwise this throws.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("subName")
    subNameAdapter.toJson(writer, value_.subName)
    writer.name("payload")
    payloadAdapter.toJson(writer, value_.payload)
    writer.name("timestamp")
    timestampAdapter.toJson(writer, value_.timestamp)
    writer.name("timezone")
    // The same shared string adapter writes each required string field, mirroring how they were
    // read.
    subNameAdapter.toJson(writer, value_.timezone)
    writer.name("runningVersion")
    subNameAdapter.toJson(writer, value_.runningVersion)
    writer.name("appVersion")
    subNameAdapter.toJson(writer, value_.appVersion)
    writer.name("osVersion")
    subNameAdapter.toJson(writer, value_.osVersion)
    writer.name("sessionId")
    subNameAdapter.toJson(writer, value_.sessionId)
    writer.name("puid")
    // puid may be null here, since the model allows it to be absent.
    puidAdapter.toJson(writer, value_.puid)
    writer.endObject()
  }
}
