package com.sonyericsson.digitalclockwidget2.lu.db.entities

import androidx.annotation.Keep
import com.sonyericsson.digitalclockwidget2.lu.activity.UserActivityTransitionType
import com.sonyericsson.digitalclockwidget2.lu.activity.UserActivityType

/**
 * One received user activity sample or transition with its context, a row of user_activity_items.
 * Like LocationEntity, only timestamp has a default; id is set by the database.
 */
@Keep
internal data class UserActivityEntity(
    val timestamp: Long = 0L,
    val timezone: String,
    val locallyReceivedTimestamp: Long,
    val activityType: UserActivityType,
    val stationary: Boolean,
    val confidence: Int?,
    val transitionType: UserActivityTransitionType?,
    val sessionId: String,
    val osVersion: String,
    val runningVersion: String,
    val appVersion: String,
    val providerUserId: String?
) {
    var id: Long = 0
}
