/*
 * Converts a Geofence to and from a JSON object of thirteen properties: seven required and six
 * nullable. fromJson reads each name through the options table into a nullable local and rejects a
 * null for a required property as soon as it is read. After endObject it throws for any required
 * property still unset, while nullable ones simply stay null. toJson writes all thirteen names in
 * the options order. Properties of one type share an adapter: radius and dwellDuration use
 * intAdapter, and startDate and expirationDate use longAdapter.
 */
package com.sonyericsson.digitalclockwidget2.lu.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class GeofenceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Geofence>() {
    /**
     * Positions here are the branch indices in fromJson. For example, "dwellDuration" is 9 and
     * "createdAt" is 12, so this list and the when branches must stay in step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("geofenceName",
        "coordinates", "geofenceId", "group", "type", "radius", "startDate",
        "expirationDate", "eventTypes", "dwellDuration", "additionalParams",
        "isActive", "createdAt")

    /**
     * Serves both geofenceName and geofenceId.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "geofenceName")

    /**
     * Each element is decoded by the adapter Moshi resolves for Coordinate. An empty JSON array
     * gives an empty list, which the null check accepts.
     */
    private val coordinatesAdapter: JsonAdapter<List<Coordinate>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Coordinate::class.java),
        emptySet(), "coordinates")

    private val groupAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "group")

    /**
     * Decodes "type" into a GeofenceType through whatever adapter Moshi resolves for it.
     */
    private val typeAdapter: JsonAdapter<GeofenceType> = moshi.adapter(GeofenceType::class.java,
        emptySet(), "type")

    /**
     * Built from the boxed Integer type via javaObjectType, so a null radius or dwellDuration
     * comes through as null instead of being rejected.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "radius")

    /**
     * Boxed Long, shared by startDate and expirationDate, so either may be null or absent.
     */
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "startDate")

    private val eventTypesAdapter: JsonAdapter<List<GeofenceEventType>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, GeofenceEventType::class.java),
        emptySet(), "eventTypes")

    private val additionalParamsAdapter: JsonAdapter<Map<String, Any?>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
        Any::class.java), emptySet(), "additionalParams")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "isActive")

    /**
     * Unlike longAdapter, this uses the primitive long type, and it serves only the required
     * createdAt.
     */
    private val primitiveLongAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
        emptySet(), "createdAt")

    /**
     * 30 is the exact length: 21 for "GeneratedJsonAdapter(", 8 for "Geofence" and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Geofence").append(')') }

    /**
     * A required property whose adapter yields null throws unexpectedNull inside the loop. The six
     * nullable properties are assigned directly, so a null or absent key leaves them null. If a
     * name repeats, the last value wins.
     */
    override fun fromJson(reader: JsonReader): Geofence {
        reader.beginObject()
        var geofenceName: String? = null
        var coordinates: List<Coordinate>? = null
        var geofenceId: String? = null
        var group: String? = null
        var type: GeofenceType? = null
        var radius: Int? = null
        var startDate: Long? = null
        var expirationDate: Long? = null
        var eventTypes: List<GeofenceEventType>? = null
        var dwellDuration: Int? = null
        var additionalParams: Map<String, Any?>? = null
        var isActive: Boolean? = null
        var createdAt: Long? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> geofenceName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("geofenceName",
                    "geofenceName", reader)
                1 -> coordinates = coordinatesAdapter.fromJson(reader) ?: throw unexpectedNull("coordinates",
                    "coordinates", reader)
                2 -> geofenceId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("geofenceId",
                    "geofenceId", reader)
                3 -> group = groupAdapter.fromJson(reader)
                4 -> type = typeAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type",
                    reader)
                5 -> radius = intAdapter.fromJson(reader)
                6 -> startDate = longAdapter.fromJson(reader)
                7 -> expirationDate = longAdapter.fromJson(reader)
                8 -> eventTypes = eventTypesAdapter.fromJson(reader) ?: throw unexpectedNull("eventTypes",
                    "eventTypes", reader)
                9 -> dwellDuration = intAdapter.fromJson(reader)
                // additionalParams is optional here, unlike in GeofenceEventDto, where a null or
                // missing map throws.
                10 -> additionalParams = additionalParamsAdapter.fromJson(reader)
                11 -> isActive = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isActive",
                    "isActive", reader)
                12 -> createdAt = primitiveLongAdapter.fromJson(reader) ?: throw unexpectedNull("createdAt",
                    "createdAt", reader)
                -1 -> {
                    // Unknown property: skip its name and value.
                    reader.skipName()
                    // selectName did not consume the unmatched name, so skipName must come before
                    // skipValue.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The required checks run in argument order, so if geofenceName and createdAt are both
        // absent, the error names geofenceName.
        return Geofence(
            geofenceName = geofenceName ?: throw missingProperty("geofenceName", "geofenceName",
                reader),
            coordinates = coordinates ?: throw missingProperty("coordinates", "coordinates",
                reader),
            geofenceId = geofenceId ?: throw missingProperty("geofenceId", "geofenceId", reader),
            group = group,
            type = type ?: throw missingProperty("type", "type", reader),
            radius = radius,
            startDate = startDate,
            expirationDate = expirationDate,
            eventTypes = eventTypes ?: throw missingProperty("eventTypes", "eventTypes", reader),
            dwellDuration = dwellDuration,
            additionalParams = additionalParams,
            isActive = isActive ?: throw missingProperty("isActive", "isActive", reader),
            createdAt = createdAt ?: throw missingProperty("createdAt", "createdAt", reader)
        )
    }

    /**
     * Null input is rejected; wrap the adapter with nullSafe() to write nullable values.
     */
    override fun toJson(writer: JsonWriter, value: Geofence?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("geofenceName")
        stringAdapter.toJson(writer, value.geofenceName)
        writer.name("coordinates")
        coordinatesAdapter.toJson(writer, value.coordinates)
        writer.name("geofenceId")
        stringAdapter.toJson(writer, value.geofenceId)
        writer.name("group")
        // Nullable values such as group, radius and additionalParams are still named. Whether a
        // null value appears in the output depends on the writer's serializeNulls setting.
        groupAdapter.toJson(writer, value.group)
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.name("radius")
        intAdapter.toJson(writer, value.radius)
        writer.name("startDate")
        longAdapter.toJson(writer, value.startDate)
        writer.name("expirationDate")
        longAdapter.toJson(writer, value.expirationDate)
        writer.name("eventTypes")
        eventTypesAdapter.toJson(writer, value.eventTypes)
        writer.name("dwellDuration")
        intAdapter.toJson(writer, value.dwellDuration)
        writer.name("additionalParams")
        additionalParamsAdapter.toJson(writer, value.additionalParams)
        writer.name("isActive")
        booleanAdapter.toJson(writer, value.isActive)
        writer.name("createdAt")
        primitiveLongAdapter.toJson(writer, value.createdAt)
        writer.endObject()
    }
}
