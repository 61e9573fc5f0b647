/*
 * Converts UserActivityEntity to and from a JSON object with thirteen keys. fromJson collects each
 * key into a nullable local and requires non-null values for every property except confidence,
 * transitionType and providerUserId. It also tracks in mask0 whether timestamp, the one
 * defaultable constructor parameter, was supplied. If it was, the primary constructor is called
 * directly; otherwise a reflectively found Kotlin default-arguments constructor receives the mask
 * so the class's own default timestamp applies. id is not a constructor argument and is assigned
 * afterwards, and toJson writes all thirteen keys in a fixed order.
 */
package com.sonyericsson.digitalclockwidget2.lu.db.entities

import com.sonyericsson.digitalclockwidget2.lu.activity.UserActivityTransitionType
import com.sonyericsson.digitalclockwidget2.lu.activity.UserActivityType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Adapter for POJO [UserActivityEntity].
 */
internal class UserActivityEntityJsonAdapter(moshi: Moshi) : JsonAdapter<UserActivityEntity>() {

    /**
     * Positions 0 to 12 in this list are the branch numbers of the when in fromJson; inserting or
     * reordering a name shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "timestamp",
        "timezone",
        "locallyReceivedTimestamp",
        "activityType",
        "stationary",
        "confidence",
        "transitionType",
        "sessionId",
        "osVersion",
        "runningVersion",
        "appVersion",
        "providerUserId",
        "id")
    /**
     * Uses the primitive long type and is shared by timestamp, locallyReceivedTimestamp and id.
     */
    private val longAdapter: JsonAdapter<Long> = moshi
        .adapter(Long::class.javaPrimitiveType,
            emptySet(),
            "timestamp")
    /**
     * Shared by the five required string properties. providerUserId gets its own adapter typed
     * String? because JSON null is accepted for it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi
        .adapter(String::class.java,
            emptySet(), "timezone")
    private val userActivityTypeAdapter: JsonAdapter<UserActivityType> = moshi
        .adapter(
            UserActivityType::class.java,
            emptySet(), "activityType")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi
        .adapter(
            Boolean::class.javaPrimitiveType,
            emptySet(), "stationary")
    /**
     * Requested for the boxed Integer type so confidence can be null, matching the Integer
     * parameter in the reflective constructor lookup below.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(),
        "confidence")
    private val transitionTypeAdapter: JsonAdapter<UserActivityTransitionType?> = moshi
        .adapter(
            UserActivityTransitionType::class.java,
            emptySet(),
            "transitionType")
    private val providerUserIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "providerUserId")

    @Volatile
    private var constructorRef: Constructor<UserActivityEntity>? = null

    override fun fromJson(reader: JsonReader): UserActivityEntity {
        // 0L is only a placeholder. If no timestamp key arrives, bit 0 of mask0 stays set and the
        // default-arguments constructor ignores this argument in favour of the class default.
        var timestamp: Long? = 0L
        // All bits set. Bit 0 stands for timestamp, the only parameter with a default, so it is
        // the only bit this method ever clears.
        var mask0 = -1
        var timezone: String? = null
        var locallyReceivedTimestamp: Long? = null
        var activityType: UserActivityType? = null
        var stationary: Boolean? = null
        var confidence: Int? = null
        var transitionType: UserActivityTransitionType? = null
        var sessionId: String? = null
        var osVersion: String? = null
        var runningVersion: String? = null
        var appVersion: String? = null
        var providerUserId: String? = null
        var id: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for timestamp throws instead of falling back to the default;
                    // only an absent key leaves the default in play.
                    timestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
                        "timestamp",
                        reader)
                    // Clear the bit of the defaulted timestamp parameter
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    timezone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timezone",
                        "timezone",
                        reader)
                }

                2 -> {
                    locallyReceivedTimestamp = longAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("locallyReceivedTimestamp",
                        "locallyReceivedTimestamp", reader)
                }

                3 -> {
                    activityType = userActivityTypeAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("activityType",
                            "activityType", reader)
                }

                4 -> {
                    stationary = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("stationary",
                            "stationary", reader)
                }

                // confidence and transitionType accept JSON null and also stay null when absent,
                // so they never raise missingProperty.
                5 -> confidence = integerAdapter.fromJson(reader)
                6 -> transitionType = transitionTypeAdapter.fromJson(reader)
                7 -> {
                    sessionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionId",
                        "sessionId",
                        reader)
                }

                8 -> {
                    osVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("osVersion",
                        "osVersion",
                        reader)
                }

                9 -> {
                    runningVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "runningVersion",
                        "runningVersion",
                        reader)
                }

                10 -> {
                    appVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appVersion",
                        "appVersion",
                        reader)
                }

                // The same applies to providerUserId: a null or missing value passes through as
                // null.
                11 -> providerUserId = providerUserIdAdapter.fromJson(reader)
                12 -> {
                    // id is read like the other longs, but it is applied to the built object
                    // rather than passed to a constructor.
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                        "id",
                        reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Pairs with skipName above, since selectName leaves an unknown name
                    // unconsumed.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With "timestamp" present, mask0 is 0xfffffffe (-2 as an Int) and this direct path runs.
        // With it absent, mask0 stays -1 and the reflective path runs. In either path the first
        // missing required property, in argument order, raises Util.missingProperty.
        return if (mask0 == 0xfffffffe.toInt()) {
            // The defaulted timestamp was read, so the primary constructor can be invoked directly.
            UserActivityEntity(timestamp!!,
                timezone ?: throw Util.missingProperty("timezone", "timezone", reader),
                locallyReceivedTimestamp ?: throw Util.missingProperty("locallyReceivedTimestamp",
                    "locallyReceivedTimestamp", reader),
                activityType ?: throw Util.missingProperty("activityType", "activityType", reader),
                stationary ?: throw Util.missingProperty("stationary", "stationary", reader),
                confidence,
                transitionType,
                sessionId ?: throw Util.missingProperty("sessionId", "sessionId", reader),
                osVersion ?: throw Util.missingProperty("osVersion", "osVersion", reader),
                runningVersion ?: throw Util.missingProperty("runningVersion", "runningVersion", reader),
                appVersion ?: throw Util.missingProperty("appVersion", "appVersion", reader),
                providerUserId).also {
                // Keeps whatever id the constructor assigned when the JSON had no "id" key.
                it.id = id ?: it.id
            }
        } else {
            // Reflectively get the Kotlin constructor and prepare to use it.
            @Suppress("UNCHECKED_CAST")
            val constructor = this.constructorRef ?: run {
                // The parameter list must mirror the primary constructor's twelve parameters in
                // order, followed by an Int mask and the marker type. Any change to the
                // constructor's signature makes this lookup throw NoSuchMethodException.
                val tempConstructor =
                    UserActivityEntity::class.java.getDeclaredConstructor(
                        Long::class.javaPrimitiveType,
                        String::class.java,
                        Long::class.javaPrimitiveType,
                        UserActivityType::class.java,
                        Boolean::class.javaPrimitiveType,
                        Integer::class.java,
                        UserActivityTransitionType::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    // Stored so later calls skip the reflective lookup.
                    this.constructorRef = it
                }
                tempConstructor
            }
            // mask0 tells the constructor which parameters to replace with defaults, and the
            // trailing null fills the marker slot. timestamp is passed even when unread because
            // its slot must still be filled.
            constructor.newInstance(
                timestamp,
                timezone ?: throw Util.missingProperty("timezone", "timezone", reader),
                locallyReceivedTimestamp ?: throw Util.missingProperty("locallyReceivedTimestamp",
                    "locallyReceivedTimestamp", reader),
                activityType ?: throw Util.missingProperty("activityType", "activityType", reader),
                stationary ?: throw Util.missingProperty("stationary", "stationary", reader),
                confidence,
                transitionType,
                sessionId ?: throw Util.missingProperty("sessionId", "sessionId", reader),
                osVersion ?: throw Util.missingProperty("osVersion", "osVersion", reader),
                runningVersion ?: throw Util.missingProperty(
                    "runningVersion",
                    "runningVersion",
                    reader),
                appVersion ?: throw Util.missingProperty("appVersion", "appVersion", reader),
                providerUserId,
                mask0,
                null,
            ).also {
                // As in the direct path, an absent "id" leaves the constructor's value untouched.
                it.id = id ?: it.id
            }
        }
    }

    /**
     * Nullable entities must be written through nullSafe(); a null reaching here throws.
     */
    override fun toJson(writer: JsonWriter, value_: UserActivityEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // timestamp is always written, so this output read back by fromJson takes the direct
        // constructor path.
        writer.name("timestamp")
        longAdapter.toJson(writer, value_.timestamp)
        writer.name("timezone")
        stringAdapter.toJson(writer, value_.timezone)
        writer.name("locallyReceivedTimestamp")
        longAdapter.toJson(writer, value_.locallyReceivedTimestamp)
        writer.name("activityType")
        userActivityTypeAdapter.toJson(writer, value_.activityType)
        writer.name("stationary")
        booleanAdapter.toJson(writer, value_.stationary)
        writer.name("confidence")
        integerAdapter.toJson(writer, value_.confidence)
        writer.name("transitionType")
        transitionTypeAdapter.toJson(writer, value_.transitionType)
        writer.name("sessionId")
        stringAdapter.toJson(writer, value_.sessionId)
        writer.name("osVersion")
        stringAdapter.toJson(writer, value_.osVersion)
        writer.name("runningVersion")
        stringAdapter.toJson(writer, value_.runningVersion)
        writer.name("appVersion")
        stringAdapter.toJson(writer, value_.appVersion)
        writer.name("providerUserId")
        providerUserIdAdapter.toJson(writer, value_.providerUserId)
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    /**
     * 40 characters: 21 for the prefix, 18 for "UserActivityEntity" and 1 for ')'.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("UserActivityEntity").append(')')
    }
}
