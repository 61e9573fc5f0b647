package com.sonyericsson.digitalclockwidget2.lu.network.dto

import androidx.annotation.Keep
import com.sonyericsson.digitalclockwidget2.lu.daos.AutoInitMode
import com.squareup.moshi.JsonClass

/**
 * Automatic initialisation setting as it travels as JSON; its field is the one
 * AutoInitConfigJsonAdapter reads and writes. initMode is an AutoInitMode's normalizedName.
 */
@JsonClass(generateAdapter = true)
@Keep
data class AutoInitConfig(
    val initMode: String = AutoInitMode.DISABLED.normalizedName
)
