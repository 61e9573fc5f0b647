/*
 * Converts AndroidLocationProviderConfig to and from a JSON object with one string "type" and five
 * long timing fields. fromJson requires type, interval, fastestInterval and maxWaitTime, while
 * intervalInTransit and fastestIntervalInTransit may be absent. A bit mask records which of those
 * two optional keys were read. When both appear, the primary constructor is called directly;
 * otherwise a cached reflective constructor that takes the mask lets the class supply its own
 * defaults for the missing ones. toJson always writes all six keys.
 */
package com.sonyericsson.digitalclockwidget2.lu.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AndroidLocationProviderConfigJsonAdapter(moshi: Moshi) :
    JsonAdapter<AndroidLocationProviderConfig>() {
    private val options =
        JsonReader.Options.of(
            "type",
            "interval",
            "fastestInterval",
            "maxWaitTime",
            "intervalInTransit",
            "fastestIntervalInTransit"
        )

    private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    /**
     * One Long adapter is shared by all five long fields, although it is requested with the name
     * "interval".
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType, emptySet(),
        "interval"
    )

    // Cached constructor that fills in default values for absent optional fields.
    @Volatile
    private var constructorRef: Constructor<AndroidLocationProviderConfig>? = null


    override fun toString(): String =
        buildString(51) {
            // 51 = 20 for "GeneratedJsonAdapter" + 2 parentheses + 29 for
            // "AndroidLocationProviderConfig".
            append("GeneratedJsonAdapter").append('(')
                .append("AndroidLocationProviderConfig").append(')')
        }

    override fun fromJson(reader: JsonReader): AndroidLocationProviderConfig {
        var type: String? = null
        var interval: Long? = null
        var fastestInterval: Long? = null
        var maxWaitTime: Long? = null
        // These two start at 0 rather than null because they are optional. The placeholder is
        // passed to the default-filling constructor, which ignores it whenever the matching mask
        // bit is still set.
        var intervalInTransit: Long = 0
        var fastestIntervalInTransit: Long = 0
        // All bits set (-1) marks every parameter as "use default". Reading a key clears the bit
        // at that parameter's constructor position, and only positions 4 and 5 are ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                    "type", reader
                )

                1 -> interval = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("interval", "interval", reader)

                2 -> fastestInterval = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "fastestInterval",
                        "fastestInterval",
                        reader
                    )

                3 -> maxWaitTime = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("maxWaitTime", "maxWaitTime", reader)

                4 -> {
                    intervalInTransit = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "intervalInTransit",
                            "intervalInTransit",
                            reader
                        )
                    // 0xffffffef clears bit 4 (value 16), which matches the fifth constructor
                    // parameter.
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    fastestIntervalInTransit = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "fastestIntervalInTransit",
                            "fastestIntervalInTransit",
                            reader
                        )
                    // 0xffffffdf clears bit 5 (value 32), the sixth parameter. With bit 4 also
                    // cleared, the mask becomes 0xffffffcf.
                    mask0 = mask0 and 0xffffffdf.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Passing this test means both optional keys were read, so no default is needed. Example:
        // if only intervalInTransit was present, the mask is 0xffffffef, this test fails, and the
        // reflective path below fills in fastestIntervalInTransit.
        if (mask0 == 0xffffffcf.toInt()) {
            return AndroidLocationProviderConfig(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                interval = interval ?: throw Util.missingProperty("interval", "interval", reader),
                fastestInterval = fastestInterval ?: throw Util.missingProperty(
                    "fastestInterval",
                    "fastestInterval",
                    reader
                ),
                maxWaitTime = maxWaitTime ?: throw Util.missingProperty(
                    "maxWaitTime",
                    "maxWaitTime",
                    reader
                ),
                intervalInTransit = intervalInTransit,
                fastestIntervalInTransit = fastestIntervalInTransit
            )
        }
        // The synthetic constructor takes the six values, the mask and a marker. It is looked up
        // once and kept in the volatile field. Concurrent first calls may each look it up before
        // one of them stores it.
        val localConstructor: Constructor<AndroidLocationProviderConfig> = this.constructorRef
            ?: AndroidLocationProviderConfig::class.java.getDeclaredConstructor(
                String::class.java,
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Required fields are still null-checked here because the mask only covers the two
        // optional ones. The trailing null fills the marker parameter.
        return localConstructor.newInstance(
            type ?: throw Util.missingProperty("type", "type", reader),
            interval ?: throw Util.missingProperty("interval", "interval", reader),
            fastestInterval ?: throw Util.missingProperty(
                "fastestInterval",
                "fastestInterval",
                reader
            ),
            maxWaitTime ?: throw Util.missingProperty(
                "maxWaitTime",
                "maxWaitTime",
                reader
            ),
            intervalInTransit,
            fastestIntervalInTransit,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: AndroidLocationProviderConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written, including the two optional ones, so the output always carries
        // six keys in this order.
        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.name("interval")
        longAdapter.toJson(writer, value.interval)
        writer.name("fastestInterval")
        longAdapter.toJson(writer, value.fastestInterval)
        writer.name("maxWaitTime")
        longAdapter.toJson(writer, value.maxWaitTime)
        writer.name("intervalInTransit")
        longAdapter.toJson(writer, value.intervalInTransit)
        writer.name("fastestIntervalInTransit")
        longAdapter.toJson(writer, value.fastestIntervalInTransit)
        writer.endObject()
    }
}
