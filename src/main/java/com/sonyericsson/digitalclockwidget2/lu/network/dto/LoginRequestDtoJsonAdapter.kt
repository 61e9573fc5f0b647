/*
 * Reads and writes LoginRequestDto with Moshi. countryCode is required, while appVersion and
 * locationPermissions are nullable strings. fromJson collects the fields in any order and checks
 * for countryCode only after the object closes. toJson writes all three names.
 */
package com.sonyericsson.digitalclockwidget2.lu.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [LoginRequestDto].
 */
public class LoginRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LoginRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("countryCode", "appVersion",
      "locationPermissions")

  private val countryCodeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "countryCode")

  /**
   * This nullable String adapter is also reused for locationPermissions.
   */
  private val appVersionAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "appVersion")

  public override fun toString(): String = "GeneratedJsonAdapter(LoginRequestDto)"

  public override fun fromJson(reader: JsonReader): LoginRequestDto {
    var countryCode: String? = null
    var appVersion: String? = null
    var locationPermissions: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A countryCode that is present but null fails here at once with unexpectedNull.
        0 -> countryCode = countryCodeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countryCode",
            "countryCode", reader)
        1 -> appVersion = appVersionAdapter.fromJson(reader)
        2 -> locationPermissions = appVersionAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A countryCode that is absent fails here with missingProperty instead. Absent nullable fields
    // are passed as null, not left to constructor defaults.
    return LoginRequestDto(
        countryCode = countryCode ?: throw Util.missingProperty("countryCode", "countryCode",
            reader),
        appVersion = appVersion,
        locationPermissions = locationPermissions)
  }

  /**
   * Rejecting null before beginObject keeps a half-written object out of the output.
   */
  public override fun toJson(writer: JsonWriter, value_: LoginRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("countryCode")
    countryCodeAdapter.toJson(writer, value_.countryCode)
    writer.name("appVersion")
    appVersionAdapter.toJson(writer, value_.appVersion)
    writer.name("locationPermissions")
    appVersionAdapter.toJson(writer, value_.locationPermissions)
    writer.endObject()
  }
}
