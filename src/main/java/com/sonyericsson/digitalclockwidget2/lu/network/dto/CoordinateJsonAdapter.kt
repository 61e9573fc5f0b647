/*
 * Converts between JSON objects and Coordinate. fromJson matches each key to an index in options,
 * reads values through the shared Double adapters and records in a mask whether the defaulted
 * parameter was seen. If it was, fromJson calls the normal constructor. Otherwise it calls
 * Kotlin's synthetic default-arguments constructor, found once by reflection and cached, so a
 * missing key takes its declared default. toJson always writes all three names in declaration
 * order.
 */
package com.sonyericsson.digitalclockwidget2.lu.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [Coordinate] JSON adapter. latitude and longitude are required; accuracy may be null or left
 * out.
 */
class CoordinateJsonAdapter(moshi: Moshi) : JsonAdapter<Coordinate>() {
    /**
     * The indexes here must match the when branches in fromJson: 0 is latitude, 1 is longitude and
     * 2 is accuracy.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("latitude", "longitude", "accuracy")

    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "latitude")

    /**
     * This uses the boxed Double type, so a JSON null comes back as null instead of failing.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "accuracy")

    /**
     * Cached after the first reflective lookup; two threads racing may both do the lookup, which
     * only repeats the same work.
     */
    @Volatile
    private var constructorRef: Constructor<Coordinate>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("Coordinate").append(')')
    }

    override fun fromJson(reader: JsonReader): Coordinate {
        var latitude: Double? = null
        var longitude: Double? = null
        var accuracy: Double? = null
        // Bit 2 stands for accuracy, the one parameter with a default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for a required field fails at once rather than at construction.
                0 -> latitude = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("latitude", "latitude", reader)

                1 -> longitude = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("longitude", "longitude", reader)

                2 -> {
                    accuracy = nullableDoubleAdapter.fromJson(reader)
                    // The bit is cleared even for an explicit null, so the value that was read is
                    // used, not the default.
                    mask = mask and 4.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"latitude":1.0,"longitude":2.0,"accuracy":5.0} leaves mask at -5 and takes
        // this direct path. Without accuracy, mask stays -1 and the synthetic constructor fills in
        // the default.
        if (mask == 4.inv()) {
            return Coordinate(
                latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
                longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
                accuracy = accuracy
            )
        }
        val localConstructor = constructorRef
            ?: Coordinate::class.java.getDeclaredConstructor(Double::class.javaPrimitiveType,
                Double::class.javaPrimitiveType, Double::class.javaObjectType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        // The synthetic constructor's trailing arguments are the mask, whose set bits select
        // defaults, and a null marker.
        return localConstructor.newInstance(
            latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
            longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
            accuracy,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: Coordinate?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("latitude")
        doubleAdapter.toJson(writer, value.latitude)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value.longitude)
        writer.name("accuracy")
        nullableDoubleAdapter.toJson(writer, value.accuracy)
        writer.endObject()
    }
}
