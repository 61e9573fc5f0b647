/*
 * Converts the accuracy setting, an enabled flag and a maximum allowed accuracy in meters, between
 * JSON and FilteringConfig.AccuracyConfig, using Moshi's primitive boolean and int adapters.
 * Decoding records in a mask which keys were present and falls back to the cached defaults
 * constructor when either is missing. Encoding always writes both keys.
 */
package com.sonyericsson.digitalclockwidget2.lu.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FilteringConfig_AccuracyConfigJsonAdapter (
    moshi: Moshi
) : JsonAdapter<FilteringConfig.AccuracyConfig>() {
    @Volatile
    var constructorRef: Constructor<FilteringConfig.AccuracyConfig>? = null

    val options: JsonReader.Options = JsonReader.Options.of("enabled", "maxAllowedAccuracyInMeters")

    val enabledAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "enabled")
    val maxAllowedAccuracyInMetersAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "maxAllowedAccuracyInMeters")

    override fun toString(): String {
        // 52 is 21 characters for the prefix, 30 for "FilteringConfig.AccuracyConfig" and 1 for
        // the parenthesis.
        return buildString(52) {
            append("GeneratedJsonAdapter(").append("FilteringConfig.AccuracyConfig")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): FilteringConfig.AccuracyConfig {
        var mask0 = -1
        // These initial values reach the defaults constructor only when their key is absent, and
        // there the set mask bit makes it apply the declared default instead. They are non-null
        // because the primitive parameter slots cannot take null.
        var enabled: Boolean? = false
        var maxAllowedAccuracyInMeters: Int? = 0
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matched name in options, or -1 for any other
            // key. For -1 the name and value are skipped, so unknown fields are ignored.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    enabled = enabledAdapter.fromJson(reader)
                    if (enabled == null) {
                        // A JSON null for a primitive field fails here with a JsonDataException
                        // naming the path, instead of a null reaching the constructor.
                        throw Util.unexpectedNull("enabled", "enabled", reader)
                    }
                    // A repeated key overwrites the earlier value, and clearing the bit a second
                    // time changes nothing.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    maxAllowedAccuracyInMeters = maxAllowedAccuracyInMetersAdapter.fromJson(reader)
                    if (maxAllowedAccuracyInMeters == null) {
                        throw Util.unexpectedNull(
                            "maxAllowedAccuracyInMeters", "maxAllowedAccuracyInMeters", reader
                        )
                    }
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // -4 means bits 0 and 1 were both cleared. An empty object keeps the mask at -1, so both
        // fields get their defaults.
        return if (mask0 == -4) {
            FilteringConfig.AccuracyConfig(
                enabled = enabled as Boolean,
                maxAllowedAccuracyInMeters = maxAllowedAccuracyInMeters as Int
            )
        } else {
            // Some properties were absent: use the synthetic constructor that applies defaults
            val localConstructor: Constructor<FilteringConfig.AccuracyConfig> = this.constructorRef
                ?: FilteringConfig.AccuracyConfig::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            localConstructor.newInstance(
                enabled,
                maxAllowedAccuracyInMeters,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: FilteringConfig.AccuracyConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("enabled")
        enabledAdapter.toJson(writer, value.enabled)
        writer.name("maxAllowedAccuracyInMeters")
        maxAllowedAccuracyInMetersAdapter.toJson(writer, value.maxAllowedAccuracyInMeters)
        writer.endObject()
    }
}
