package com.sonyericsson.digitalclockwidget2.lu.network.dto

import java.lang.reflect.Constructor
import o.at1
import o.e31
import o.k31
import o.kp3
import o.v21
import o.y20

/**
 * Maps FilteringLocationsConfig to and from an object with the keys "accuracy" and "frequency".
 * Both values are nested configs that must not be null.
 */
class FilteringConfig_FilteringLocationsConfigJsonAdapter (
    moshi: at1
) : v21<FilteringConfig.FilteringLocationsConfig>() {
    /**
     * Stored after the first lookup. A race only repeats the lookup and finds the same
     * constructor.
     */
    @Volatile
    var constructorRef: Constructor<FilteringConfig.FilteringLocationsConfig>? = null

    /**
     * Index 0 is "accuracy" and index 1 is "frequency". Reordering these names would swap the
     * branches below.
     */
    val options: e31.u2ca = e31.u2ca.ˊ("accuracy", "frequency")

    val accuracyAdapter: v21<FilteringConfig.AccuracyConfig> =
        moshi.ˋ(FilteringConfig.AccuracyConfig::class.java, y20.ﹺ, "accuracy")
    val frequencyAdapter: v21<FilteringConfig.FrequencyConfig> =
        moshi.ˋ(FilteringConfig.FrequencyConfig::class.java, y20.ﹺ, "frequency")

    override fun toString(): String {
        // 62 = 21 for "GeneratedJsonAdapter(" + 40 for "FilteringConfig.FilteringLocationsConfig"
        // + 1 for ')'.
        return buildString(62) {
            append("GeneratedJsonAdapter(").append("FilteringConfig.FilteringLocationsConfig")
            append(')')
        }
    }

    override fun ˋ(reader: e31): FilteringConfig.FilteringLocationsConfig {
        // A set bit marks a key that has not been read. Bit 0 stands for accuracy and bit 1 for
        // frequency.
        var mask0 = -1
        var accuracy: FilteringConfig.AccuracyConfig? = null
        var frequency: FilteringConfig.FrequencyConfig? = null
        reader.ʻ()
        while (reader.ٴ()) {
            when (reader.`יּ`(options)) {
                -1 -> {
                    reader.ᴶ()
                    reader.ᴸ()
                }
                0 -> {
                    accuracy = accuracyAdapter.ˋ(reader)
                    // A null nested value fails the read. Only a missing key leads to the default.
                    if (accuracy == null) {
                        throw kp3.ι(
                            "accuracy",
                            "accuracy",
                            reader
                        )
                    }
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    frequency = frequencyAdapter.ˋ(reader)
                    if (frequency == null) {
                        throw kp3.ι("frequency", "frequency", reader)
                    }
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.ـ()
        // -4 means both bits were cleared, so both values were read.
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
                    Int::class.javaPrimitiveType, kp3.ˎ).also {
                    this.constructorRef = it
                }
            // If neither key was present, the mask stays -1. Both parameters then get their
            // defaults and the nulls passed for them are ignored.
            localConstructor.newInstance(
                accuracy,
                frequency,
                mask0,
                null
            )
        }
    }

    override fun ᐝ(writer: k31, value: FilteringConfig.FilteringLocationsConfig?) {
        // Null is rejected here. This adapter never writes an absent object.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.ʻ()
        writer.ᵢ("accuracy")
        accuracyAdapter.ᐝ(writer, value.accuracy)
        writer.ᵢ("frequency")
        frequencyAdapter.ᐝ(writer, value.frequency)
        writer.ʹ()
    }
}
