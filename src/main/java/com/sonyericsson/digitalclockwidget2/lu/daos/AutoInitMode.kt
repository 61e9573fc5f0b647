package com.sonyericsson.digitalclockwidget2.lu.daos

import androidx.annotation.Keep

@Keep
internal enum class AutoInitMode(val normalizedName: String) {
    DISABLED("disabled"),
    EARLY("early"),
    LATE("late");

    companion object Companion {
        /**
         * The match is exact and case-sensitive. null, "" or "Early" all give DISABLED, so an
         * unrecognised setting turns auto-init off.
         */
        fun fromNormalizedName(normalizedName:String?): AutoInitMode {
            return values().firstOrNull() {it.normalizedName == normalizedName} ?: DISABLED
        }
    }
}
