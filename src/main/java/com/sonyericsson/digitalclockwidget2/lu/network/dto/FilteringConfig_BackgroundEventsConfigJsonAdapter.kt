package com.sonyericsson.digitalclockwidget2.lu.network.dto

import java.lang.reflect.Constructor
import o.at1
import o.e31
import o.hl3
import o.k31
import o.kp3
import o.v21
import o.y20

class FilteringConfig_BackgroundEventsConfigJsonAdapter (
    moshi: at1
) : v21<FilteringConfig.BackgroundEventsConfig>() {
    @Volatile
    var constructorRef: Constructor<FilteringConfig.BackgroundEventsConfig>? = null

    /**
     * Index 0 is "allowedEvents" and index 1 is "enabled".
     */
    val options: e31.u2ca = e31.u2ca.ˊ("allowedEvents", "enabled")

    val allowedEventsAdapter: v21<List<String>> =
        moshi.ˋ(hl3.ˏ(List::class.java, String::class.java), y20.ﹺ, "allowedEvents")
    val enabledAdapter: v21<Boolean> =
        moshi.ˋ(Boolean::class.javaPrimitiveType, y20.ﹺ, "enabled")

    override fun toString(): String {
        // 60 = 21 + 38 for "FilteringConfig.BackgroundEventsConfig" + 1.
        return buildString(60) {
            append("GeneratedJsonAdapter(").append("FilteringConfig.BackgroundEventsConfig")
            append(')')
        }
    }

    override fun ˋ(reader: e31): FilteringConfig.BackgroundEventsConfig {
        var mask0 = -1
        var allowedEvents: List<String>? = null
        // false only fills the primitive slot when "enabled" is absent. The set bit 1 makes the
        // constructor ignore it.
        var enabled: Boolean? = false
        reader.ʻ()
        while (reader.ٴ()) {
            when (reader.`יּ`(options)) {
                -1 -> {
                    reader.ᴶ()
                    reader.ᴸ()
                }
                0 -> {
                    // There is no null check here. An explicit null is stored and still clears bit
                    // 0, so it replaces the default rather than triggering it.
                    allowedEvents = allowedEventsAdapter.ˋ(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    enabled = enabledAdapter.ˋ(reader)
                    if (enabled == null) {
                        throw kp3.ι("enabled", "enabled", reader)
                    }
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.ـ()
        // Both keys were read, but allowedEvents may still be null here.
        return if (mask0 == -4) {
            FilteringConfig.BackgroundEventsConfig(
                allowedEvents = allowedEvents,
                enabled = enabled as Boolean
            )
        } else {
            // Some properties were absent: use the synthetic constructor that applies defaults
            val localConstructor: Constructor<FilteringConfig.BackgroundEventsConfig> = this.constructorRef
                ?: FilteringConfig.BackgroundEventsConfig::class.java.getDeclaredConstructor(List::class.java,
                    Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, kp3.ˎ).also {
                    this.constructorRef = it
                }
            // If only "enabled" was read, the mask is -2 and allowedEvents gets its default. If
            // only "allowedEvents" was read, the mask is -3.
            localConstructor.newInstance(
                allowedEvents,
                enabled,
                mask0,
                null
            )
        }
    }

    override fun ᐝ(writer: k31, value: FilteringConfig.BackgroundEventsConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.ʻ()
        writer.ᵢ("allowedEvents")
        // allowedEvents is written even when it is null. The list adapter decides how null
        // appears.
        allowedEventsAdapter.ᐝ(writer, value.allowedEvents)
        writer.ᵢ("enabled")
        enabledAdapter.ᐝ(writer, value.enabled)
        writer.ʹ()
    }
}
