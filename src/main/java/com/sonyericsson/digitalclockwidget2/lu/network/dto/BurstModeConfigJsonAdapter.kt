/*
 * Turns a BurstModeConfig into a JSON object of thirteen keys and back, with one boolean, one int
 * and one string adapter shared across fields of each type. fromJson records each key it reads by
 * clearing one mask bit; keys come in any order, unknown keys are skipped and a JSON null for a
 * known key throws. With all thirteen keys read it calls the constructor directly. Otherwise it
 * passes the values and the mask to the default-filling constructor, whose reflective lookup is
 * cached in constructorRef. toJson always writes all thirteen keys.
 */
package com.sonyericsson.digitalclockwidget2.lu.network.dto

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull

class BurstModeConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BurstModeConfig>() {
    /**
     * Each name's index is both its when branch in fromJson and its bit in the mask: index n
     * clears bit n, so cooldownInMinutes at index 7 clears 0x80. Changing this order breaks both
     * mappings.
     */
    private val options: Options = Options.of(
        "enabled",
        "intervalInSeconds",
        "maxDurationInSeconds",
        "notificationText",
        "notificationTitle",
        "throttlingMaxCountInTimeframe",
        "throttlingTimeframeInMinutes",
        "cooldownInMinutes",
        "shouldPresentStopButton",
        "stopButtonTitle",
        "notificationChannelInternalId",
        "notificationChannelPublicName",
        "isNotificationTapEnabled")

    /**
     * Shared by enabled, shouldPresentStopButton and isNotificationTapEnabled.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "enabled")

    /**
     * Shared by the five Int fields; stringAdapter below likewise serves the five String fields.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "intervalInSeconds")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "notificationText")

    @Volatile
    private var constructorRef: Constructor<BurstModeConfig>? = null

    /**
     * The capacity 37 is the 21-character prefix plus the 15-character type name plus the closing
     * parenthesis.
     */
    public override fun toString(): String = buildString(capacity = 37) {
            append("GeneratedJsonAdapter(")
            append("BurstModeConfig")
            append(')')
        }

    public override fun fromJson(reader: JsonReader): BurstModeConfig {
        var enabled: Boolean? = false
        var intervalInSeconds: Int? = 0
        var maxDurationInSeconds: Int? = 0
        var notificationText: String? = null
        var notificationTitle: String? = null
        var throttlingMaxCountInTimeframe: Int? = 0
        var throttlingTimeframeInMinutes: Int? = 0
        var cooldownInMinutes: Int? = 0
        var shouldPresentStopButton: Boolean? = false
        var stopButtonTitle: String? = null
        var notificationChannelInternalId: String? = null
        var notificationChannelPublicName: String? = null
        var isNotificationTapEnabled: Boolean? = false
        // A cleared bit marks a property read from JSON; the rest take their constructor defaults
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    enabled = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("enabled",
                            "enabled", reader)
                    // Clears bit 0; each later branch clears the next bit, up to bit 12 for
                    // isNotificationTapEnabled. A repeated key clears the same bit again, and the
                    // later value wins.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    intervalInSeconds = intAdapter.fromJson(reader) ?: throw
                            unexpectedNull("intervalInSeconds", "intervalInSeconds", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    maxDurationInSeconds = intAdapter.fromJson(reader) ?: throw
                            unexpectedNull("maxDurationInSeconds", "maxDurationInSeconds", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    notificationText = stringAdapter.fromJson(reader) ?: throw
                            unexpectedNull("notificationText", "notificationText", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    notificationTitle = stringAdapter.fromJson(reader) ?: throw
                            unexpectedNull("notificationTitle", "notificationTitle", reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    throttlingMaxCountInTimeframe = intAdapter.fromJson(reader) ?: throw
                            unexpectedNull("throttlingMaxCountInTimeframe",
                                "throttlingMaxCountInTimeframe", reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    throttlingTimeframeInMinutes = intAdapter.fromJson(reader) ?: throw
                            unexpectedNull("throttlingTimeframeInMinutes",
                                "throttlingTimeframeInMinutes", reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    cooldownInMinutes = intAdapter.fromJson(reader) ?: throw
                            unexpectedNull("cooldownInMinutes", "cooldownInMinutes", reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    shouldPresentStopButton = booleanAdapter.fromJson(reader) ?: throw
                            unexpectedNull("shouldPresentStopButton", "shouldPresentStopButton",
                                    reader)
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    stopButtonTitle = stringAdapter.fromJson(reader) ?: throw
                            unexpectedNull("stopButtonTitle", "stopButtonTitle", reader)
                    mask = mask and 0xfffffdff.toInt()
                }
                10 -> {
                    notificationChannelInternalId = stringAdapter.fromJson(reader) ?: throw
                            unexpectedNull("notificationChannelInternalId",
                                "notificationChannelInternalId", reader)
                    mask = mask and 0xfffffbff.toInt()
                }
                11 -> {
                    notificationChannelPublicName = stringAdapter.fromJson(reader) ?: throw
                            unexpectedNull("notificationChannelPublicName",
                                "notificationChannelPublicName", reader)
                    mask = mask and 0xfffff7ff.toInt()
                }
                12 -> {
                    isNotificationTapEnabled = booleanAdapter.fromJson(reader) ?: throw
                            unexpectedNull("isNotificationTapEnabled", "isNotificationTapEnabled",
                                    reader)
                    mask = mask and 0xffffefff.toInt()
                }
                -1 -> {
                    // selectName returns -1 without consuming the name, so both the name and its
                    // value are skipped, including any nested object or array.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffe000 is the mask with bits 0 to 12 all cleared, meaning every key was read; higher
        // bits are never touched and stay set. Each local then holds a non-null value, so every
        // cast below succeeds and no reflection is needed.
        if (mask == 0xffffe000.toInt()) {
            return BurstModeConfig(
                enabled = enabled as Boolean,
                intervalInSeconds = intervalInSeconds as Int,
                maxDurationInSeconds = maxDurationInSeconds as Int,
                notificationText = notificationText as String,
                notificationTitle = notificationTitle as String,
                throttlingMaxCountInTimeframe = throttlingMaxCountInTimeframe as Int,
                throttlingTimeframeInMinutes = throttlingTimeframeInMinutes as Int,
                cooldownInMinutes = cooldownInMinutes as Int,
                shouldPresentStopButton = shouldPresentStopButton as Boolean,
                stopButtonTitle = stopButtonTitle as String,
                notificationChannelInternalId = notificationChannelInternalId as String,
                notificationChannelPublicName = notificationChannelPublicName as String,
                isNotificationTapEnabled = isNotificationTapEnabled as Boolean
            )
        }
        // This is the Kotlin constructor variant that applies parameter defaults: the thirteen
        // property types, then an Int mask, then the marker type. getDeclaredConstructor throws if
        // no such constructor exists.
        val localConstructor: Constructor<BurstModeConfig> = this.constructorRef ?:
                BurstModeConfig::class.java.getDeclaredConstructor(Boolean::class.java,
                Int::class.java, Int::class.java, String::class.java, String::class.java,
                Int::class.java, Int::class.java, Int::class.java, Boolean::class.java,
                String::class.java, String::class.java, String::class.java, Boolean::class.java,
                Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // The reference is stored only after a successful lookup; a failed lookup throws
                // and leaves constructorRef null.
                this.constructorRef = it }
        // A set bit in mask makes the constructor ignore the passed argument and use that
        // parameter's default. Example: JSON holding only enabled and notificationText leaves mask
        // at 0xfffffff6, so those two come from JSON and the other eleven take defaults. The
        // marker slot gets null.
        return localConstructor.newInstance(enabled, intervalInSeconds, maxDurationInSeconds,
                notificationText, notificationTitle, throttlingMaxCountInTimeframe,
                throttlingTimeframeInMinutes, cooldownInMinutes, shouldPresentStopButton,
                stopButtonTitle, notificationChannelInternalId, notificationChannelPublicName,
                isNotificationTapEnabled, mask, null)
    }

    public override fun toJson(writer: JsonWriter, value: BurstModeConfig?) {
        // A null value throws before anything is written; wrap with nullSafe() to write nullable
        // values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All thirteen keys are written even when they equal their defaults, so output read back
        // by fromJson clears every bit and takes the direct-constructor path.
        writer.beginObject()
        writer.name("enabled")
        booleanAdapter.toJson(writer, value.enabled)
        writer.name("intervalInSeconds")
        intAdapter.toJson(writer, value.intervalInSeconds)
        writer.name("maxDurationInSeconds")
        intAdapter.toJson(writer, value.maxDurationInSeconds)
        writer.name("notificationText")
        stringAdapter.toJson(writer, value.notificationText)
        writer.name("notificationTitle")
        stringAdapter.toJson(writer, value.notificationTitle)
        writer.name("throttlingMaxCountInTimeframe")
        intAdapter.toJson(writer, value.throttlingMaxCountInTimeframe)
        writer.name("throttlingTimeframeInMinutes")
        intAdapter.toJson(writer, value.throttlingTimeframeInMinutes)
        writer.name("cooldownInMinutes")
        intAdapter.toJson(writer, value.cooldownInMinutes)
        writer.name("shouldPresentStopButton")
        booleanAdapter.toJson(writer, value.shouldPresentStopButton)
        writer.name("stopButtonTitle")
        stringAdapter.toJson(writer, value.stopButtonTitle)
        writer.name("notificationChannelInternalId")
        stringAdapter.toJson(writer, value.notificationChannelInternalId)
        writer.name("notificationChannelPublicName")
        stringAdapter.toJson(writer, value.notificationChannelPublicName)
        writer.name("isNotificationTapEnabled")
        booleanAdapter.toJson(writer, value.isNotificationTapEnabled)
        writer.endObject()
    }
}
