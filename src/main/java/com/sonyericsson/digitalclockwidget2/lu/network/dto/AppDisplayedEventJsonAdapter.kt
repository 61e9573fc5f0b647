/*
 * Converts AppDisplayedEvent to and from a JSON object with a long timestamp, five required
 * strings and a "puid". Each value is read with the adapter for its type and unknown keys are
 * skipped. The event is built once the object is closed, and this fails if any required key is
 * missing or null. Only puid is read without a null check, so its absence simply leaves it null.
 * toJson writes all seven keys in a fixed order.
 */
package com.sonyericsson.digitalclockwidget2.lu.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AppDisplayedEventJsonAdapter(moshi: Moshi) : JsonAdapter<AppDisplayedEvent>() {
    private val options = JsonReader.Options.of(
        "timestamp", "timezone", "runningVersion", "appVersion",
        "osVersion", "sessionId", "puid"
    )

    /**
     * The timestamp gets its own Long adapter, while stringAdapter below serves all five required
     * string fields even though it is requested with the name "timezone".
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "timestamp")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "timezone")

    /**
     * puid has a separate nullable-typed adapter so it can carry null, which the other strings
     * reject.
     */
    private val puidAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "puid")


    override fun toString(): String =
        buildString(39) {
            // 39 = 20 + 2 + 17, the length of "GeneratedJsonAdapter(AppDisplayedEvent)".
            append("GeneratedJsonAdapter").append('(')
                .append("AppDisplayedEvent").append(')')
        }

    override fun fromJson(reader: JsonReader): AppDisplayedEvent {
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
                // For each required key, a JSON null throws unexpectedNull immediately. A repeated
                // key overwrites the earlier value, so the last one wins.
                0 -> timestamp = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)

                1 -> timezone = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("timezone", "timezone", reader)

                2 -> runningVersion = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "runningVersion",
                        "runningVersion",
                        reader
                    )

                3 -> appVersion = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("appVersion", "appVersion", reader)

                4 -> osVersion = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("osVersion", "osVersion", reader)

                5 -> sessionId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("sessionId", "sessionId", reader)

                // There is no null check here: a null result is stored as is and passed through to
                // the event.
                6 -> puid = puidAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required keys that never appeared are still null at this point and throw
        // missingProperty. An absent puid stays null.
        return AppDisplayedEvent(
            timestamp = timestamp ?: throw Util.missingProperty(
                "timestamp", "timestamp", reader
            ),
            timezone = timezone ?: throw Util.missingProperty("timezone", "timezone", reader),
            runningVersion = runningVersion ?: throw Util.missingProperty(
                "runningVersion",
                "runningVersion", reader
            ),
            appVersion = appVersion ?: throw Util.missingProperty(
                "appVersion", "appVersion", reader
            ),
            osVersion = osVersion ?: throw Util.missingProperty("osVersion", "osVersion", reader),
            sessionId = sessionId ?: throw Util.missingProperty(
                "sessionId", "sessionId", reader
            ),
            puid = puid,
        )
    }

    override fun toJson(writer: JsonWriter, value: AppDisplayedEvent?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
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
        // puid goes through the nullable-typed adapter because it is the only field here whose
        // value may be null.
        writer.name("puid")
        puidAdapter.toJson(writer, value.puid)
        writer.endObject()
    }
}
