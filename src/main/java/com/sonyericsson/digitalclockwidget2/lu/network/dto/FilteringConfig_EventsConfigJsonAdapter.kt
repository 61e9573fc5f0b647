package com.sonyericsson.digitalclockwidget2.lu.network.dto

import java.lang.reflect.Constructor
import o.at1
import o.e31
import o.k31
import o.kp3
import o.v21
import o.y20

/**
 * Maps EventsConfig to and from an object with the keys "background" and "foreground". Each value
 * is a nested config that must not be null.
 */
class FilteringConfig_EventsConfigJsonAdapter (
    moshi: at1
) : v21<FilteringConfig.EventsConfig>() {
    /**
     * Cached so the reflective constructor lookup is not repeated on every partial object.
     */
    @Volatile
    var constructorRef: Constructor<FilteringConfig.EventsConfig>? = null

    /**
     * Index 0 is "background" and index 1 is "foreground". The when branches match this order.
     */
    val options: e31.u2ca = e31.u2ca.ˊ("background", "foreground")

    val backgroundAdapter: v21<FilteringConfig.BackgroundEventsConfig> =
        moshi.ˋ(FilteringConfig.BackgroundEventsConfig::class.java, y20.ﹺ, "background")
    val foregroundAdapter: v21<FilteringConfig.ForegroundEventsConfig> =
        moshi.ˋ(FilteringConfig.ForegroundEventsConfig::class.java, y20.ﹺ, "foreground")

    override fun toString(): String {
        // 50 = 21 for "GeneratedJsonAdapter(" + 28 for "FilteringConfig.EventsConfig" + 1 for ')'.
        return buildString(50) {
            append("GeneratedJsonAdapter(").append("FilteringConfig.EventsConfig").append(')')
        }
    }

    override fun ˋ(reader: e31): FilteringConfig.EventsConfig {
        // Bit 0 stands for background and bit 1 for foreground. Each bit is cleared only after a
        // non-null value was read.
        var mask0 = -1
        var background: FilteringConfig.BackgroundEventsConfig? = null
        var foreground: FilteringConfig.ForegroundEventsConfig? = null
        reader.ʻ()
        while (reader.ٴ()) {
            when (reader.`יּ`(options)) {
                -1 -> {
                    reader.ᴶ()
                    reader.ᴸ()
                }
                0 -> {
                    background = backgroundAdapter.ˋ(reader)
                    // A null nested value fails the read instead of leaving background unset.
                    if (background == null) {
                        throw kp3.ι(
                            "background",
                            "background",
                            reader
                        )
                    }
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    foreground = foregroundAdapter.ˋ(reader)
                    if (foreground == null) {
                        throw kp3.ι(
                            "foreground",
                            "foreground",
                            reader
                        )
                    }
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.ـ()
        // -1 with both bits cleared is -4, so both fields are known to be non-null.
        return if (mask0 == -4) {
            FilteringConfig.EventsConfig(
                background = background as FilteringConfig.BackgroundEventsConfig,
                foreground = foreground as FilteringConfig.ForegroundEventsConfig
            )
        } else {
            // Some properties were absent: use the synthetic constructor that applies defaults
            val localConstructor: Constructor<FilteringConfig.EventsConfig> = this.constructorRef
                ?: FilteringConfig.EventsConfig::class.java.getDeclaredConstructor(FilteringConfig.BackgroundEventsConfig::class.java,
                    FilteringConfig.ForegroundEventsConfig::class.java,
                    Int::class.javaPrimitiveType, kp3.ˎ).also {
                    this.constructorRef = it
                }
            // For example, if only "foreground" was read, the mask is -3. Bit 0 is still set, so
            // background takes its default even though null is passed for it.
            localConstructor.newInstance(
                background,
                foreground,
                mask0,
                null
            )
        }
    }

    override fun ᐝ(writer: k31, value: FilteringConfig.EventsConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.ʻ()
        // Both keys are always written, in the same order as the options.
        writer.ᵢ("background")
        backgroundAdapter.ᐝ(writer, value.background)
        writer.ᵢ("foreground")
        foregroundAdapter.ᐝ(writer, value.foreground)
        writer.ʹ()
    }
}
