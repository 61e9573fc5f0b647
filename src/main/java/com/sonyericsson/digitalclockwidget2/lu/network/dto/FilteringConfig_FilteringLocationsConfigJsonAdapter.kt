/*
 * Handles the locations filter object, which combines an accuracy setting and a frequency setting
 * and passes each to the adapter Moshi resolves for its class. fromJson consumes one JSON object,
 * ignores unknown keys, throws on explicit nulls and records in mask0 which of the two keys it
 * saw. That mask decides between the plain constructor and the cached Kotlin defaults constructor.
 * toJson is the inverse and always emits both keys.
 */
package com.sonyericsson.digitalclockwidget2.lu.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FilteringConfig_FilteringLocationsConfigJsonAdapter (
    moshi: Moshi
) : JsonAdapter<FilteringConfig.FilteringLocationsConfig>() {
    @Volatile
    var constructorRef: Constructor<FilteringConfig.FilteringLocationsConfig>? = null

    val options: JsonReader.Options = JsonReader.Options.of("accuracy", "frequency")

    /**
     * The delegates are created in the constructor, so a nested type Moshi cannot handle makes
     * this adapter fail when it is built rather than on the first parse.
     */
    val accuracyAdapter: JsonAdapter<FilteringConfig.AccuracyConfig> =
        moshi.adapter(FilteringConfig.AccuracyConfig::class.java, emptySet(), "accuracy")
    val frequencyAdapter: JsonAdapter<FilteringConfig.FrequencyConfig> =
        moshi.adapter(FilteringConfig.FrequencyConfig::class.java, emptySet(), "frequency")

    override fun toString(): String {
        // 62 is 21 for the prefix, 40 for the type name and 1 for the parenthesis.
        return buildString(62) {
            append("GeneratedJsonAdapter(").append("FilteringConfig.FilteringLocationsConfig")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): FilteringConfig.FilteringLocationsConfig {
        // Bit 0 tracks accuracy and bit 1 tracks frequency.
        var mask0 = -1
        var accuracy: FilteringConfig.AccuracyConfig? = null
        var frequency: FilteringConfig.FrequencyConfig? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    accuracy = accuracyAdapter.fromJson(reader)
                    if (accuracy == null) {
                        throw Util.unexpectedNull(
                            "accuracy",
                            "accuracy",
                            reader
                        )
                    }
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    frequency = frequencyAdapter.fromJson(reader)
                    if (frequency == null) {
                        throw Util.unexpectedNull("frequency", "frequency", reader)
                    }
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // The mask is -4 only when both keys were read: -1 and not 1 is -2, and -2 and not 2 is
        // -4.
        return if (mask0 == -4) {
            FilteringConfig.FilteringLocationsConfig(
                accuracy = accuracy as FilteringConfig.AccuracyConfig,
                frequency = frequency as FilteringConfig.FrequencyConfig
            )
        } else {
            // Some properties were absent: use the synthetic constructor that applies defaults
            val localConstructor: Constructor<FilteringConfig.FilteringLocationsConfig> = this.constructorRef
                ?: FilteringConfig.FilteringLocationsConfig::class.java.getDeclaredConstructor(FilteringConfig.AccuracyConfig::class.java,
                    FilteringConfig.FrequencyConfig::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    // Only this branch fills the cache, so inputs that always carry both keys
                    // never trigger the reflective lookup.
                    this.constructorRef = it
                }
            // The arguments follow the defaults constructor's declared order: the two values, the
            // mask, then null for the marker. A null passed for an absent key is replaced by its
            // default.
            localConstructor.newInstance(
                accuracy,
                frequency,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: FilteringConfig.FilteringLocationsConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accuracy")
        accuracyAdapter.toJson(writer, value.accuracy)
        writer.name("frequency")
        frequencyAdapter.toJson(writer, value.frequency)
        writer.endObject()
    }
}
