/*
 * Converts a GeofenceEventDto to and from a JSON object with fourteen named properties. fromJson
 * reads the object in one pass. It matches each name against the options table by position and
 * keeps each decoded value in a nullable local. It builds the DTO only after endObject, so the
 * required-property checks see the whole object. toJson writes the same fourteen names in the same
 * fixed order. The field adapters are resolved once from the Moshi instance in the constructor,
 * and properties of the same type share one adapter.
 */
package com.sonyericsson.digitalclockwidget2.lu.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class GeofenceEventDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GeofenceEventDto>() {
    /**
     * selectName returns a name's position in this list, and the when branches in fromJson use
     * those positions. For example, "group" is 3 and "osVersion" is 13. Reordering or inserting a
     * name here without renumbering the branches would store values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("eventId",
        "geofenceId",
        "geofenceName",
        "group",
        "additionalParams",
        "eventType",
        "confidence",
        "location",
        "timestamp",
        "sessionId",
        "puid",
        "timezone",
        "sdkVersion",
        "osVersion")

    /**
     * This one String adapter reads and writes ten properties, every string property except group.
     * The "eventId" argument only labels the lookup.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "eventId")

    /**
     * This is the same String lookup as stringAdapter, but typed as nullable, so a null result for
     * group is kept instead of rejected.
     */
    private val groupAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "group")

    /**
     * Reads additionalParams as a map of arbitrary JSON values. With Moshi's untyped adapter,
     * nested objects become maps and arrays become lists. Numbers become Double, so a value of 5
     * comes back as 5.0.
     */
    private val additionalParamsAdapter: JsonAdapter<Map<String, Any?>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
        Any::class.java), emptySet(), "additionalParams")

    private val locationInfoAdapter: JsonAdapter<GeofenceEventDto.LocationInfo> =
        moshi.adapter(GeofenceEventDto.LocationInfo::class.java, emptySet(), "location")

    /**
     * Built from Long::class.java, which is the primitive long type, for the required event
     * timestamp.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "timestamp")

    /**
     * 38 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 16 for
     * "GeofenceEventDto" and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("GeofenceEventDto").append(')') }

    /**
     * Each local starts as null to mean "not seen yet". If a name appears twice, the later value
     * overwrites the earlier one. Names not in options are skipped, so extra keys in the input do
     * not fail the read.
     */
    override fun fromJson(reader: JsonReader): GeofenceEventDto {
        reader.beginObject()
        var eventId: String? = null
        var geofenceId: String? = null
        var geofenceName: String? = null
        var group: String? = null
        var additionalParams: Map<String, Any?>? = null
        var eventType: String? = null
        var confidence: String? = null
        var location: GeofenceEventDto.LocationInfo? = null
        var timestamp: Long? = null
        var sessionId: String? = null
        var puid: String? = null
        var timezone: String? = null
        var sdkVersion: String? = null
        var osVersion: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A required string that decodes to null fails at once inside the loop with
                // unexpectedNull, before any missing-property check runs.
                0 -> eventId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("eventId",
                    "eventId", reader)
                1 -> geofenceId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("geofenceId",
                    "geofenceId", reader)
                2 -> geofenceName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("geofenceName",
                    "geofenceName", reader)
                // group is the only optional property here: a null value, or no group key at all,
                // leaves it null with no error.
                3 -> group = groupAdapter.fromJson(reader)
                4 -> additionalParams = additionalParamsAdapter.fromJson(reader) ?: throw unexpectedNull("additionalParams",
                    "additionalParams", reader)
                5 -> eventType = stringAdapter.fromJson(reader) ?: throw unexpectedNull("eventType",
                    "eventType", reader)
                6 -> confidence = stringAdapter.fromJson(reader) ?: throw unexpectedNull("confidence",
                    "confidence", reader)
                // The nested location object is decoded by whatever adapter Moshi resolves for
                // LocationInfo, and any exception that adapter throws propagates out of this call.
                7 -> location = locationInfoAdapter.fromJson(reader) ?: throw unexpectedNull("location",
                    "location", reader)
                8 -> timestamp = longAdapter.fromJson(reader) ?: throw unexpectedNull("timestamp",
                    "timestamp", reader)
                9 -> sessionId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("sessionId",
                    "sessionId", reader)
                10 -> puid = stringAdapter.fromJson(reader) ?: throw unexpectedNull("puid", "puid",
                    reader)
                11 -> timezone = stringAdapter.fromJson(reader) ?: throw unexpectedNull("timezone",
                    "timezone", reader)
                12 -> sdkVersion = stringAdapter.fromJson(reader) ?: throw unexpectedNull("sdkVersion",
                    "sdkVersion", reader)
                13 -> osVersion = stringAdapter.fromJson(reader) ?: throw unexpectedNull("osVersion",
                    "osVersion", reader)
                -1 -> {
                    // Unknown property: skip its name and value.
                    reader.skipName()
                    // selectName leaves an unmatched name unread, so skipName above must run
                    // first. skipValue then discards the whole value, including a nested object or
                    // array.
                    reader.skipValue()
                }
            }
        }
        // The object must be fully consumed before the required checks below. Those checks run in
        // argument order, so if both eventId and puid are absent, the error names eventId.
        reader.endObject()
        return GeofenceEventDto(
            eventId = eventId ?: throw missingProperty("eventId", "eventId", reader),
            geofenceId = geofenceId ?: throw missingProperty("geofenceId", "geofenceId", reader),
            geofenceName = geofenceName ?: throw missingProperty("geofenceName", "geofenceName", reader),
            group = group,
            additionalParams = additionalParams ?: throw missingProperty("additionalParams",
                "additionalParams", reader),
            eventType = eventType ?: throw missingProperty("eventType", "eventType", reader),
            confidence = confidence ?: throw missingProperty("confidence", "confidence", reader),
            location = location ?: throw missingProperty("location", "location", reader),
            timestamp = timestamp ?: throw missingProperty("timestamp", "timestamp", reader),
            sessionId = sessionId ?: throw missingProperty("sessionId", "sessionId", reader),
            puid = puid ?: throw missingProperty("puid", "puid", reader),
            timezone = timezone ?: throw missingProperty("timezone", "timezone", reader),
            sdkVersion = sdkVersion ?: throw missingProperty("sdkVersion", "sdkVersion", reader),
            osVersion = osVersion ?: throw missingProperty("osVersion", "osVersion", reader)
        )
    }

    /**
     * Null input is rejected with NullPointerException. Callers that need null support wrap this
     * adapter with nullSafe(), as the message says.
     */
    override fun toJson(writer: JsonWriter, value_: GeofenceEventDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("eventId")
        stringAdapter.toJson(writer, value_.eventId)
        writer.name("geofenceId")
        stringAdapter.toJson(writer, value_.geofenceId)
        writer.name("geofenceName")
        stringAdapter.toJson(writer, value_.geofenceName)
        writer.name("group")
        // The group name is always written. Whether a null group appears in the output depends on
        // the writer's serializeNulls setting.
        groupAdapter.toJson(writer, value_.group)
        writer.name("additionalParams")
        additionalParamsAdapter.toJson(writer, value_.additionalParams)
        writer.name("eventType")
        stringAdapter.toJson(writer, value_.eventType)
        writer.name("confidence")
        stringAdapter.toJson(writer, value_.confidence)
        writer.name("location")
        locationInfoAdapter.toJson(writer, value_.location)
        writer.name("timestamp")
        longAdapter.toJson(writer, value_.timestamp)
        writer.name("sessionId")
        stringAdapter.toJson(writer, value_.sessionId)
        writer.name("puid")
        stringAdapter.toJson(writer, value_.puid)
        writer.name("timezone")
        stringAdapter.toJson(writer, value_.timezone)
        writer.name("sdkVersion")
        stringAdapter.toJson(writer, value_.sdkVersion)
        writer.name("osVersion")
        stringAdapter.toJson(writer, value_.osVersion)
        writer.endObject()
    }
}
