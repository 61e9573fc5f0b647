package com.sonyericsson.digitalclockwidget2.lu.activity

import androidx.annotation.Keep

/**
 * Transition codes: ENTER is 0 and EXIT is 1. UNKNOWN uses -1, which lies outside both.
 */
@Keep
internal enum class UserActivityTransitionType(val intValue: Int) {

    UNKNOWN(-1),
    ACTIVITY_TRANSITION_ENTER(0),
    ACTIVITY_TRANSITION_EXIT(1);

    /**
     * The companion is empty, but it still gives extension functions a place to attach, as in
     * UserActivityType.
     */
    companion object Companion
}
