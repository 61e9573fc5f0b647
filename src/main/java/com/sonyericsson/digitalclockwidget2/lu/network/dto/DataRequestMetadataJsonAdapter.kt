/*
 * Converts DataRequestMetadata to and from a JSON object with nine fixed keys, using Moshi. One
 * Long adapter, one String adapter and one Boolean adapter are taken from the Moshi instance once,
 * at construction. Each of them serves every property of its type. Reading fills nullable locals
 * while the keys arrive in any order, and it builds the object only after the closing brace, so
 * every key must be present and non-null. Writing always emits all nine keys in a fixed order.
 */
package com.sonyericsson.digitalclockwidget2.lu.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DataRequestMetadataJsonAdapter(moshi: Moshi) : JsonAdapter<DataRequestMetadata>() {
    /**
     * selectName returns the index of a key in this list, so the numbered when branches in
     * fromJson must keep exactly this order. Adding a key means adding a branch with the next
     * index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("timestamp", "timezone",
            "isConnectedToWifi", "isConnectedToCharger", "secondsSinceLastUpload", "runningVersion",
            "appVersion", "osVersion", "sessionId")

    /**
     * This adapter is shared by timestamp and secondsSinceLastUpload. The name argument only names
     * the first property that uses it.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "timestamp")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "timezone")

    /**
     * Both connection flags read and write through this one adapter.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "isConnectedToWifi")

    override fun toString(): String {
        // 41 is the exact final length: 21 characters of prefix, 19 of class name and the closing
        // parenthesis.
        return buildString(capacity = 41) {
            append("GeneratedJsonAdapter(").append("DataRequestMetadata").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): DataRequestMetadata {
        // Null in a local means its key has not been seen yet. The checks after endObject turn any
        // null still left into a missing-property error.
        var timestamp: Long? = null
        var timezone: String? = null
        var isConnectedToWifi: Boolean? = null
        var isConnectedToCharger: Boolean? = null
        var secondsSinceLastUpload: Long? = null
        var runningVersion: String? = null
        var appVersion: String? = null
        var osVersion: String? = null
        var sessionId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A listed key gives its index and is consumed. Any other key gives -1 and is left
            // unconsumed. A repeated key is read again, and the later value wins.
            when (reader.selectName(options)) {
                // An explicit JSON null fails here at once, at this key's path, rather than later
                // as a missing property.
                0 -> timestamp = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
                1 -> timezone = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("timezone", "timezone", reader)
                2 -> isConnectedToWifi = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isConnectedToWifi", "isConnectedToWifi",
                                reader)
                3 -> isConnectedToCharger = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isConnectedToCharger",
                                "isConnectedToCharger", reader)
                4 -> secondsSinceLastUpload = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("secondsSinceLastUpload",
                                "secondsSinceLastUpload", reader)
                5 -> runningVersion = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("runningVersion", "runningVersion", reader)
                6 -> appVersion = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("appVersion", "appVersion", reader)
                7 -> osVersion = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("osVersion", "osVersion", reader)
                8 -> sessionId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sessionId", "sessionId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped as well, nested object or array included, so that
                    // the reader lands on the next key.
                    reader.skipValue()
                }
            }
        }
        // Construction waits until the object is closed, so keys may come in any order.
        reader.endObject()
        // Example: an object lacking only sessionId reaches this point with sessionId still null,
        // and missingProperty is thrown for it. No object is built.
        return DataRequestMetadata(
                timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp",
                        reader),
                timezone = timezone ?: throw Util.missingProperty("timezone", "timezone",
                        reader),
                isConnectedToWifi = isConnectedToWifi ?: throw Util.missingProperty(
                        "isConnectedToWifi", "isConnectedToWifi", reader),
                isConnectedToCharger = isConnectedToCharger ?: throw Util.missingProperty(
                        "isConnectedToCharger", "isConnectedToCharger", reader),
                secondsSinceLastUpload = secondsSinceLastUpload ?: throw
                        Util.missingProperty("secondsSinceLastUpload", "secondsSinceLastUpload",
                                reader),
                runningVersion = runningVersion ?: throw Util.missingProperty("runningVersion",
                        "runningVersion", reader),
                appVersion = appVersion ?: throw Util.missingProperty("appVersion", "appVersion",
                        reader),
                osVersion = osVersion ?: throw Util.missingProperty("osVersion", "osVersion",
                        reader),
                sessionId = sessionId ?: throw Util.missingProperty("sessionId", "sessionId",
                        reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: DataRequestMetadata?) {
        // This adapter never writes null itself. Callers that need a nullable value wrap it with
        // nullSafe(), as the message says.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, and all nine are written every time.
        writer.beginObject()
        writer.name("timestamp")
        longAdapter.toJson(writer, value.timestamp)
        writer.name("timezone")
        stringAdapter.toJson(writer, value.timezone)
        writer.name("isConnectedToWifi")
        booleanAdapter.toJson(writer, value.isConnectedToWifi)
        writer.name("isConnectedToCharger")
        booleanAdapter.toJson(writer, value.isConnectedToCharger)
        writer.name("secondsSinceLastUpload")
        longAdapter.toJson(writer, value.secondsSinceLastUpload)
        writer.name("runningVersion")
        stringAdapter.toJson(writer, value.runningVersion)
        writer.name("appVersion")
        stringAdapter.toJson(writer, value.appVersion)
        writer.name("osVersion")
        stringAdapter.toJson(writer, value.osVersion)
        writer.name("sessionId")
        stringAdapter.toJson(writer, value.sessionId)
        writer.endObject()
    }
}
