/*
 * Maps a BauEvent to and from a flat JSON object of eight keys, seven required and puid optional.
 * A shared string adapter, a long adapter and a nullable string adapter do the per-value work,
 * chosen by the index selectName reports from the options list. fromJson collects values into
 * locals in any key order and skips unknown keys. Required values are checked twice: for JSON null
 * while reading and for absence after endObject. toJson writes every key, puid included, in the
 * fixed order of the options list.
 */
package com.sonyericsson.digitalclockwidget2.lu.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class BauEventJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BauEvent>() {
    /**
     * The when branches in fromJson match on these indexes 0 to 7, so this order must stay in step
     * with them.
     */
    private val options: Options = Options.of(
        "countryCode",
        "timestamp",
        "timezone",
        "runningVersion",
        "appVersion",
        "osVersion",
        "sessionId",
        "puid")

    /**
     * This one adapter serves all six required string fields, not only countryCode.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "countryCode")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "timestamp")

    /**
     * Kept apart from stringAdapter so that puid, unlike the other strings, may be null without an
     * exception.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "puid")

    /**
     * The capacity 30 is the 21-character prefix plus the 8-character type name plus the closing
     * parenthesis.
     */
    public override fun toString(): String = buildString(capacity = 30) {
            append("GeneratedJsonAdapter(")
            append("BauEvent")
            append(')')
        }

    /**
     * Returns a BauEvent only when every required key was present with a non-null value; otherwise
     * it throws from unexpectedNull while reading or from missingProperty after the object ends.
     */
    public override fun fromJson(reader: JsonReader): BauEvent {
        var countryCode: String? = null
        var timestamp: Long? = null
        var timezone: String? = null
        var runningVersion: String? = null
        var appVersion: String? = null
        var osVersion: String? = null
        var sessionId: String? = null
        var puid: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> countryCode = stringAdapter.fromJson(reader) ?: throw
                        unexpectedNull("countryCode", "countryCode", reader)
                1 -> timestamp = longAdapter.fromJson(reader) ?: throw unexpectedNull("timestamp",
                        "timestamp", reader)
                2 -> timezone = stringAdapter.fromJson(reader) ?: throw
                        unexpectedNull("timezone", "timezone", reader)
                3 -> runningVersion = stringAdapter.fromJson(reader) ?: throw
                        unexpectedNull("runningVersion", "runningVersion", reader)
                4 -> appVersion = stringAdapter.fromJson(reader) ?: throw unexpectedNull("appVersion",
                        "appVersion", reader)
                5 -> osVersion = stringAdapter.fromJson(reader) ?: throw unexpectedNull("osVersion",
                        "osVersion", reader)
                6 -> sessionId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("sessionId",
                        "sessionId", reader)
                // No null check here: a JSON null and a missing puid both leave the local null,
                // and that null goes to the constructor.
                7 -> puid = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // selectName does not consume an unknown name, hence skipName before
                    // skipValue.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The required checks run only after endObject, so a key that appears late in the object
        // still counts.
        reader.endObject()
        return BauEvent(
            countryCode = countryCode ?: throw missingProperty("countryCode", "countryCode",
                    reader),
            timestamp = timestamp ?: throw missingProperty("timestamp", "timestamp", reader),
            timezone = timezone ?: throw missingProperty("timezone", "timezone", reader),
            runningVersion = runningVersion ?: throw missingProperty("runningVersion",
                    "runningVersion", reader),
            appVersion = appVersion ?: throw missingProperty("appVersion", "appVersion", reader),
            osVersion = osVersion ?: throw missingProperty("osVersion", "osVersion", reader),
            sessionId = sessionId ?: throw missingProperty("sessionId", "sessionId", reader),
            puid = puid
        )
    }

    public override fun toJson(writer: JsonWriter, value: BauEvent?) {
        // A null value is rejected before beginObject, so nothing is written for it; nullable
        // values need the adapter wrapped with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("countryCode")
        stringAdapter.toJson(writer, value.countryCode)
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
        nullableStringAdapter.toJson(writer, value.puid)
        writer.endObject()
    }
}
