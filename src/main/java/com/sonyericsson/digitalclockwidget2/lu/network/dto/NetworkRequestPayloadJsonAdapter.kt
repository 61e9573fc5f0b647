/*
 * Maps NetworkRequestPayload to and from JSON with Moshi. It has four required fields: a String
 * type, a Long identifier, an Int requestSize and a Boolean isConnectedToWifi. fromJson reads the
 * names in any order and rejects a JSON null for any of them at once. After the object closes, it
 * rejects any field that never appeared, so no defaults or reflection are used. toJson writes the
 * fields in the order of options.
 */
package com.sonyericsson.digitalclockwidget2.lu.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [NetworkRequestPayload].
 */
public class NetworkRequestPayloadJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetworkRequestPayload>() {
  /**
   * selectName returns 0 to 3 by position in this list, and each value drives one branch in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "identifier",
      "requestSize", "isConnectedToWifi")

  private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val identifierAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "identifier")

  private val requestSizeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "requestSize")

  private val isConnectedToWifiAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isConnectedToWifi")

  public override fun toString(): String = "GeneratedJsonAdapter(NetworkRequestPayload)"

  public override fun fromJson(reader: JsonReader): NetworkRequestPayload {
    // A null local means the field has not been seen yet; it becomes non-null only after a
    // successful read.
    var type: String? = null
    var identifier: Long? = null
    var requestSize: Int? = null
    var isConnectedToWifi: Boolean? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for any of the four fields throws unexpectedNull, naming the field and the
        // reader path.
        0 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        1 -> identifier = identifierAdapter.fromJson(reader) ?: throw Util.unexpectedNull("identifier",
            "identifier", reader)
        2 -> requestSize = requestSizeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("requestSize", "requestSize", reader)
        3 -> isConnectedToWifi = isConnectedToWifiAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isConnectedToWifi", "isConnectedToWifi", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unrecognised keys are dropped together with their values.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in argument order, so when several fields are absent only the first of them
    // (type, then identifier, requestSize, isConnectedToWifi) is reported by missingProperty.
    return NetworkRequestPayload(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        identifier = identifier ?: throw Util.missingProperty("identifier", "identifier", reader),
        requestSize = requestSize ?: throw Util.missingProperty("requestSize", "requestSize",
            reader),
        isConnectedToWifi = isConnectedToWifi ?: throw Util.missingProperty("isConnectedToWifi",
            "isConnectedToWifi", reader))
  }

  /**
   * A null value throws before anything is written.
   */
  public override fun toJson(writer: JsonWriter, value_: NetworkRequestPayload?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.name("identifier")
    identifierAdapter.toJson(writer, value_.identifier)
    writer.name("requestSize")
    requestSizeAdapter.toJson(writer, value_.requestSize)
    writer.name("isConnectedToWifi")
    isConnectedToWifiAdapter.toJson(writer, value_.isConnectedToWifi)
    writer.endObject()
  }
}
