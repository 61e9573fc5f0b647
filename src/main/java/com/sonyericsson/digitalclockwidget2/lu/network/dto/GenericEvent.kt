package com.sonyericsson.digitalclockwidget2.lu.network.dto

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import common.Payload

/**
 * A generic event as it travels as JSON; its fields are the ones GenericEventJsonAdapter reads and
 * writes. subName tells which kind of generic event the payload holds.
 */
@JsonClass(generateAdapter = true)
@Keep
data class GenericEvent(
    val subName: String,
    val payload: Payload,
    val timestamp: Long,
    val timezone: String,
    val runningVersion: String,
    val appVersion: String,
    val osVersion: String,
    val sessionId: String,
    val puid: String?
)
