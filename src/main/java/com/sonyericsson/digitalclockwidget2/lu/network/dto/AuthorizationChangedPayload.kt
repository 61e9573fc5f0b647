package com.sonyericsson.digitalclockwidget2.lu.network.dto

import androidx.annotation.Keep
import com.sonyericsson.digitalclockwidget2.lu.db.entities.PermissionStatus
import com.squareup.moshi.JsonClass

/**
 * The location authorization before and after a change, as it travels as JSON; its fields are the
 * ones AuthorizationChangedPayloadJsonAdapter reads and writes.
 */
@JsonClass(generateAdapter = true)
@Keep
data class AuthorizationChangedPayload(
    val previousCollectionAccuracy: PermissionStatus,
    val currentCollectionAccuracy: PermissionStatus
)
