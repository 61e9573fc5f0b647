/*
 * Converts LocationEntity to and from a JSON object with one key per property. fromJson reads keys
 * in any order into local nullable variables, rejects JSON null for non-nullable properties and
 * rejects absence for required ones. It then builds the entity through its primary constructor,
 * or, when timestamp or speed was absent, through a defaults constructor found by reflection and
 * cached in constructorRef. id is assigned after construction. toJson writes every property in a
 * fixed order, using the same per-type delegate adapters that are built once from the Moshi
 * instance.
 */
package com.sonyericsson.digitalclockwidget2.lu.db.entities

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * All delegate adapters are looked up from the supplied Moshi during construction, so each
 * property type needs an adapter available there before the first parse.
 */
class LocationEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LocationEntity>() {
    /**
     * Position in this list is the index that selectName returns, so each when branch in fromJson
     * is tied to its key only by order; inserting or reordering a name here shifts the meaning of
     * every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("timestamp",
        "timezone",
        "locallyReceivedTimestamp",
        "latitude",
        "longitude",
        "altitude",
        "course",
        "courseAccuracy",
        "elapsedRealtimeNanos",
        "elapsedRealtimeUncertaintyNanos",
        "provider",
        "providerExtras",
        "accuracy",
        "verticalAccuracy",
        "speed",
        "speedAccuracy",
        "sessionId",
        "osVersion",
        "runningVersion",
        "appVersion",
        "charging",
        "batteryPercentage",
        "collectionMethod",
        "providerUserId",
        "adUdid",
        "id")

    /**
     * Primitive long delegate shared by timestamp, locallyReceivedTimestamp, elapsedRealtimeNanos
     * and id; the trailing name only labels the lookup. Results are still null-checked in fromJson
     * so that a JSON null is reported with the property name.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
        emptySet(), "timestamp")

    /**
     * Delegate for the non-nullable string properties timezone, provider, sessionId, osVersion,
     * runningVersion and appVersion.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "timezone")

    /**
     * Delegate for latitude, longitude and altitude.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.javaPrimitiveType,
        emptySet(), "latitude")

    /**
     * Delegate for course, accuracy and speed, the non-nullable float properties.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter<Float>(Float::class.javaPrimitiveType,
        emptySet(), "course")

    /**
     * Boxed Float type, so a JSON null comes back as null instead of failing; used for
     * courseAccuracy, verticalAccuracy and speedAccuracy.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> =
        moshi.adapter<Float?>(Float::class.javaObjectType, emptySet(), "courseAccuracy")

    /**
     * Boxed Double delegate, used only for elapsedRealtimeUncertaintyNanos, which may be null.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "elapsedRealtimeUncertaintyNanos")

    /**
     * Lets providerExtras, providerUserId and adUdid accept JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "providerExtras")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
        emptySet(), "charging")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
        emptySet(), "batteryPercentage")

    /**
     * Built as a parameterized List<String> type so the element type is known to Moshi; an empty
     * array is accepted, but a null list is rejected in fromJson.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter<List<String>>(
        Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
        "collectionMethod")

    /**
     * Defaults constructor found on first use of the else branch in fromJson and reused
     * afterwards; it is volatile so a value written by one thread is seen by others, and
     * concurrent first calls may each do the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<LocationEntity>? = null

    /**
     * Capacity 36 is the exact length: 21 characters for the prefix and parenthesis, 14 for the
     * type name, and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("LocationEntity").append(')')
    }

    /**
     * Leaves the reader just past the object's closing brace. A JSON null for a non-nullable
     * property throws unexpectedNull, and a missing required key throws missingProperty. If a key
     * appears twice, the last value wins because the variable is simply reassigned.
     */
    override fun fromJson(reader: JsonReader): LocationEntity {
        // Seeded with 0L rather than null so the constructor call always has a value for this
        // primitive slot; while bit 0 of mask0 stays set, the defaults constructor ignores it.
        // speed below is seeded with 0f for the same reason.
        var timestamp: Long? = 0L
        var timezone: String? = null
        var locallyReceivedTimestamp: Long? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var altitude: Double? = null
        var course: Float? = null
        var courseAccuracy: Float? = null
        var elapsedRealtimeNanos: Long? = null
        var elapsedRealtimeUncertaintyNanos: Double? = null
        var provider: String? = null
        var providerExtras: String? = null
        var accuracy: Float? = null
        var verticalAccuracy: Float? = null
        var speed: Float? = 0f
        var speedAccuracy: Float? = null
        var sessionId: String? = null
        var osVersion: String? = null
        var runningVersion: String? = null
        var appVersion: String? = null
        var charging: Boolean? = null
        var batteryPercentage: Int? = null
        var collectionMethod: List<String>? = null
        var providerUserId: String? = null
        var adUdid: String? = null
        var id: Long? = null
        // Starts with all 32 bits set; bit n stands for constructor parameter n. Only the
        // parameters with defaults clear their bit when read: timestamp clears bit 0 (0x1) and
        // speed clears bit 14 (0x4000).
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options or -1 for any other key.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here throws unexpectedNull, so a present timestamp is never
                    // null.
                    timestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
                        "timestamp", reader)
                    // Marks timestamp as supplied, so the primary constructor can be used if speed
                    // is also read.
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    timezone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timezone",
                        "timezone", reader)
                }
                2 -> {
                    locallyReceivedTimestamp =
                        longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locallyReceivedTimestamp",
                            "locallyReceivedTimestamp", reader)
                }
                3 -> {
                    latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude",
                        "latitude", reader)
                }
                4 -> {
                    longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude",
                        "longitude", reader)
                }
                5 -> {
                    altitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("altitude",
                        "altitude", reader)
                }
                6 -> {
                    course = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("course",
                        "course", reader)
                }
                // Both a JSON null and an absent key leave this null; nullable properties have no
                // mask bit because they are not defaulted.
                7 -> courseAccuracy = nullableFloatAdapter.fromJson(reader)
                8 -> {
                    elapsedRealtimeNanos =
                        longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("elapsedRealtimeNanos",
                            "elapsedRealtimeNanos", reader)
                }
                9 -> elapsedRealtimeUncertaintyNanos = nullableDoubleAdapter.fromJson(reader)
                10 -> {
                    provider = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("provider",
                        "provider", reader)
                }
                11 -> providerExtras = nullableStringAdapter.fromJson(reader)
                12 -> {
                    accuracy = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accuracy",
                        "accuracy", reader)
                }
                13 -> verticalAccuracy = nullableFloatAdapter.fromJson(reader)
                14 -> {
                    speed = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("speed",
                        "speed", reader)
                    // speed is constructor parameter 14, hence 0x4000 (1 shl 14).
                    mask0 = mask0 and 0x00004000.inv()
                }
                15 -> speedAccuracy = nullableFloatAdapter.fromJson(reader)
                16 -> {
                    sessionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionId",
                        "sessionId", reader)
                }
                17 -> {
                    osVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("osVersion",
                        "osVersion", reader)
                }
                18 -> {
                    runningVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("runningVersion",
                        "runningVersion", reader)
                }
                19 -> {
                    appVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appVersion",
                        "appVersion", reader)
                }
                20 -> {
                    charging = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("charging",
                        "charging", reader)
                }
                21 -> {
                    batteryPercentage = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("batteryPercentage",
                        "batteryPercentage", reader)
                }
                22 -> {
                    collectionMethod = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("collectionMethod",
                        "collectionMethod", reader)
                }
                23 -> providerUserId = nullableStringAdapter.fromJson(reader)
                24 -> adUdid = nullableStringAdapter.fromJson(reader)
                25 -> {
                    // id is not passed to either constructor; it is only applied after
                    // construction.
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                        "id", reader)
                }
            }
        }
        // Consumed before validation, so missingProperty errors report the reader's path at the
        // end of the object.
        reader.endObject()
        // Both parameters with defaults (timestamp, speed) were read, so the primary constructor can be used.
        if (mask0 == 0x00004001.inv()) {
            // timestamp and speed cannot be null here, because both bits being clear means both
            // were assigned from null-checked reads. Required properties are checked in argument
            // order, so the first absent one is the one reported.
            return LocationEntity(
                timestamp = timestamp!!,
                timezone = timezone ?: throw Util.missingProperty("timezone", "timezone", reader),
                locallyReceivedTimestamp = locallyReceivedTimestamp ?: throw Util.missingProperty(
                    "locallyReceivedTimestamp", "locallyReceivedTimestamp", reader),
                latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
                longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
                altitude = altitude ?: throw Util.missingProperty("altitude", "altitude", reader),
                course = course ?: throw Util.missingProperty("course", "course", reader),
                courseAccuracy = courseAccuracy,
                elapsedRealtimeNanos = elapsedRealtimeNanos ?: throw Util.missingProperty(
                    "elapsedRealtimeNanos", "elapsedRealtimeNanos", reader),
                elapsedRealtimeUncertaintyNanos = elapsedRealtimeUncertaintyNanos,
                provider = provider ?: throw Util.missingProperty("provider", "provider", reader),
                providerExtras = providerExtras,
                accuracy = accuracy ?: throw Util.missingProperty("accuracy", "accuracy", reader),
                verticalAccuracy = verticalAccuracy,
                speed = speed!!,
                speedAccuracy = speedAccuracy,
                sessionId = sessionId ?: throw Util.missingProperty("sessionId", "sessionId", reader),
                osVersion = osVersion ?: throw Util.missingProperty("osVersion", "osVersion", reader),
                runningVersion = runningVersion ?: throw Util.missingProperty("runningVersion",
                    "runningVersion", reader),
                appVersion = appVersion ?: throw Util.missingProperty("appVersion", "appVersion", reader),
                charging = charging ?: throw Util.missingProperty("charging", "charging", reader),
                batteryPercentage = batteryPercentage ?: throw Util.missingProperty("batteryPercentage",
                    "batteryPercentage", reader),
                collectionMethod = collectionMethod ?: throw Util.missingProperty("collectionMethod",
                    "collectionMethod", reader),
                providerUserId = providerUserId,
                adUdid = adUdid
            ).apply {
                // Keeps whatever id the constructor set when the JSON had no id key.
                this.id = id ?: this.id
            }
        } else {
            // Some defaulted parameters are missing; the synthetic constructor fills them in from the mask.
            val localConstructor: Constructor<LocationEntity> = this.constructorRef ?:
                LocationEntity::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                    String::class.java, Long::class.javaPrimitiveType, Double::class.javaPrimitiveType,
                    Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
                    Float::class.javaPrimitiveType, Float::class.javaObjectType, Long::class.javaPrimitiveType,
                    Double::class.javaObjectType, String::class.java, String::class.java,
                    Float::class.javaPrimitiveType, Float::class.javaObjectType, Float::class.javaPrimitiveType,
                    Float::class.javaObjectType, String::class.java, String::class.java, String::class.java,
                    String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    List::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // newInstance takes untyped arguments, so each required value is checked explicitly. A
            // null here would otherwise reach reflection instead of producing a missingProperty
            // error.
            if (timezone == null) {
                throw Util.missingProperty("timezone",
                    "timezone", reader)
            }
            if (locallyReceivedTimestamp == null) {
                throw Util.missingProperty("locallyReceivedTimestamp",
                    "locallyReceivedTimestamp", reader)
            }
            if (latitude == null) {
                throw Util.missingProperty("latitude", "latitude", reader)
            }
            if (longitude == null) {
                throw Util.missingProperty("longitude", "longitude", reader)
            }
            if (altitude == null) {
                throw Util.missingProperty("altitude", "altitude", reader)
            }
            if (course == null) {
                throw Util.missingProperty("course", "course", reader)
            }
            if (elapsedRealtimeNanos == null) {
                throw Util.missingProperty("elapsedRealtimeNanos",
                    "elapsedRealtimeNanos", reader)
            }
            if (provider == null) {
                throw Util.missingProperty("provider", "provider", reader)
            }
            if (accuracy == null) {
                throw Util.missingProperty("accuracy", "accuracy", reader)
            }
            if (sessionId == null) {
                throw Util.missingProperty("sessionId", "sessionId", reader)
            }
            if (osVersion == null) {
                throw Util.missingProperty("osVersion", "osVersion", reader)
            }
            if (runningVersion == null) {
                throw Util.missingProperty("runningVersion",
                    "runningVersion", reader)
            }
            if (appVersion == null) {
                throw Util.missingProperty("appVersion", "appVersion", reader)
            }
            if (charging == null) {
                throw Util.missingProperty("charging", "charging", reader)
            }
            if (batteryPercentage == null) {
                throw Util.missingProperty("batteryPercentage",
                    "batteryPercentage", reader)
            }
            if (collectionMethod == null) {
                throw Util.missingProperty("collectionMethod",
                    "collectionMethod", reader)
            }
            // Passes mask0 so that set bits 0 and/or 14 make the constructor substitute its own
            // defaults for timestamp and speed; the final null fills the marker slot. Example:
            // JSON without speed gives mask0 0xFFFFBFFE with bit 14 set, so the 0f seed is
            // ignored.
            return localConstructor.newInstance(
                timestamp,
                timezone,
                locallyReceivedTimestamp,
                latitude,
                longitude,
                altitude,
                course,
                courseAccuracy,
                elapsedRealtimeNanos,
                elapsedRealtimeUncertaintyNanos,
                provider,
                providerExtras,
                accuracy,
                verticalAccuracy,
                speed,
                speedAccuracy,
                sessionId,
                osVersion,
                runningVersion,
                appVersion,
                charging,
                batteryPercentage,
                collectionMethod,
                providerUserId,
                adUdid,
                mask0,
                null
            ).apply {
                // Same id handling as the primary-constructor branch.
                this.id = id ?: this.id
            }
        }
    }

    /**
     * Writes all 26 keys in the fixed order below. For nullable properties, whether a null value's
     * name appears depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: LocationEntity?) {
        if (value == null) {
            // This adapter does not accept a null entity; callers needing that wrap it with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("timestamp")
        longAdapter.toJson(writer, value.timestamp)
        writer.name("timezone")
        stringAdapter.toJson(writer, value.timezone)
        writer.name("locallyReceivedTimestamp")
        longAdapter.toJson(writer, value.locallyReceivedTimestamp)
        writer.name("latitude")
        doubleAdapter.toJson(writer, value.latitude)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value.longitude)
        writer.name("altitude")
        doubleAdapter.toJson(writer, value.altitude)
        writer.name("course")
        floatAdapter.toJson(writer, value.course)
        writer.name("courseAccuracy")
        nullableFloatAdapter.toJson(writer, value.courseAccuracy)
        writer.name("elapsedRealtimeNanos")
        longAdapter.toJson(writer, value.elapsedRealtimeNanos)
        writer.name("elapsedRealtimeUncertaintyNanos")
        nullableDoubleAdapter.toJson(writer, value.elapsedRealtimeUncertaintyNanos)
        writer.name("provider")
        stringAdapter.toJson(writer, value.provider)
        writer.name("providerExtras")
        nullableStringAdapter.toJson(writer, value.providerExtras)
        writer.name("accuracy")
        floatAdapter.toJson(writer, value.accuracy)
        writer.name("verticalAccuracy")
        nullableFloatAdapter.toJson(writer, value.verticalAccuracy)
        writer.name("speed")
        floatAdapter.toJson(writer, value.speed)
        writer.name("speedAccuracy")
        nullableFloatAdapter.toJson(writer, value.speedAccuracy)
        writer.name("sessionId")
        stringAdapter.toJson(writer, value.sessionId)
        writer.name("osVersion")
        stringAdapter.toJson(writer, value.osVersion)
        writer.name("runningVersion")
        stringAdapter.toJson(writer, value.runningVersion)
        writer.name("appVersion")
        stringAdapter.toJson(writer, value.appVersion)
        writer.name("charging")
        booleanAdapter.toJson(writer, value.charging)
        writer.name("batteryPercentage")
        intAdapter.toJson(writer, value.batteryPercentage)
        writer.name("collectionMethod")
        listOfStringAdapter.toJson(writer, value.collectionMethod)
        writer.name("providerUserId")
        nullableStringAdapter.toJson(writer, value.providerUserId)
        writer.name("adUdid")
        nullableStringAdapter.toJson(writer, value.adUdid)
        writer.name("id")
        // id is always written, even though fromJson treats it as optional.
        longAdapter.toJson(writer, value.id)
        writer.endObject()
    }
}
