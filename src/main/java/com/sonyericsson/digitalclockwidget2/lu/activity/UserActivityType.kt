package com.sonyericsson.digitalclockwidget2.lu.activity

import androidx.annotation.Keep

/**
 * Codes are not in declaration order, so look them up by intValue and never by ordinal. Each code
 * must stay unique, because fromIntValue returns the first match.
 */
@Keep
internal enum class UserActivityType(val intValue: Int) {
    UNKNOWN(-1),
    STILL(3),
    ON_FOOT(2),
    WALKING(7),
    RUNNING(8),
    ON_BICYCLE(1),
    IN_VEHICLE(0);

    companion object Companion {
        /**
         * Any code with no match falls back to UNKNOWN. For example, 7 gives WALKING, while 4 or
         * -1 give UNKNOWN.
         */
        fun fromIntValue(val_: Int): UserActivityType {
            return values().firstOrNull { it.intValue == val_ } ?: UNKNOWN
        }
    }
}
