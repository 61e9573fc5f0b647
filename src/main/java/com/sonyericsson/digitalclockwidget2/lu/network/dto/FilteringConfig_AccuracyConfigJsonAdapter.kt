package com.sonyericsson.digitalclockwidget2.lu.network.dto

import java.lang.reflect.Constructor
import o.at1
import o.e31
import o.k31
import o.kp3
import o.v21
import o.y20

class FilteringConfig_AccuracyConfigJsonAdapter (
    moshi: at1
) : v21<FilteringConfig.AccuracyConfig>() {
    /**
     * Cached after the first lookup, so reflection runs at most a few times and not on every read.
     */
    @Volatile
    var constructorRef: Constructor<FilteringConfig.AccuracyConfig>? = null

    /**
     * Index 0 is "enabled" and index 1 is "maxAllowedAccuracyInMeters". The when branches below
     * depend on this order.
     */
    val options: e31.u2ca = e31.u2ca.ˊ("enabled", "maxAllowedAccuracyInMeters")

    val enabledAdapter: v21<Boolean> =
        moshi.ˋ(Boolean::class.javaPrimitiveType, y20.ﹺ, "enabled")
    val maxAllowedAccuracyInMetersAdapter: v21<Int> =
        moshi.ˋ(Int::class.javaPrimitiveType, y20.ﹺ, "maxAllowedAccuracyInMeters")

    override fun toString(): String {
        // 52 = 21 for "GeneratedJsonAdapter(" + 30 for "FilteringConfig.AccuracyConfig" + 1 for
        // ')'.
        return buildString(52) {
            append("GeneratedJsonAdapter(").append("FilteringConfig.AccuracyConfig")
            append(')')
        }
    }

    override fun ˋ(reader: e31): FilteringConfig.AccuracyConfig {
        var mask0 = -1
        // false and 0 are placeholders, not defaults. An absent key still fills a primitive
        // constructor parameter, and reflection cannot pass null into a primitive. Because the
        // mask bit stays set, the placeholder is ignored.
        var enabled: Boolean? = false
        var maxAllowedAccuracyInMeters: Int? = 0
        reader.ʻ()
        while (reader.ٴ()) {
            when (reader.`יּ`(options)) {
                -1 -> {
                    reader.ᴶ()
                    reader.ᴸ()
                }
                0 -> {
                    enabled = enabledAdapter.ˋ(reader)
                    // A JSON null for this primitive field fails the read. It never falls back to
                    // the default.
                    if (enabled == null) {
                        throw kp3.ι("enabled", "enabled", reader)
                    }
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    maxAllowedAccuracyInMeters = maxAllowedAccuracyInMetersAdapter.ˋ(reader)
                    if (maxAllowedAccuracyInMeters == null) {
                        throw kp3.ι(
                            "maxAllowedAccuracyInMeters", "maxAllowedAccuracyInMeters", reader
                        )
                    }
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.ـ()
        // -4 means both bits were cleared, so both values were read and the casts cannot fail.
        return if (mask0 == -4) {
            FilteringConfig.AccuracyConfig(
                enabled = enabled as Boolean,
                maxAllowedAccuracyInMeters = maxAllowedAccuracyInMeters as Int
            )
        } else {
            // Some properties were absent: use the synthetic constructor that applies defaults
            val localConstructor: Constructor<FilteringConfig.AccuracyConfig> = this.constructorRef
                ?: FilteringConfig.AccuracyConfig::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, kp3.ˎ).also {
                    this.constructorRef = it
                }
            // For example, if only "enabled" was read, the mask is -2. The placeholder 0 is passed
            // but ignored because bit 1 is set.
            localConstructor.newInstance(
                enabled,
                maxAllowedAccuracyInMeters,
                mask0,
                null
            )
        }
    }

    override fun ᐝ(writer: k31, value: FilteringConfig.AccuracyConfig?) {
        // Null is rejected. Nullable values need a wrapping adapter, as the message says.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.ʻ()
        writer.ᵢ("enabled")
        enabledAdapter.ᐝ(writer, value.enabled)
        writer.ᵢ("maxAllowedAccuracyInMeters")
        maxAllowedAccuracyInMetersAdapter.ᐝ(writer, value.maxAllowedAccuracyInMeters)
        writer.ʹ()
    }
}
