package com.sonyericsson.digitalclockwidget2.lu.network.dto

import androidx.annotation.Keep
import com.sonyericsson.digitalclockwidget2.lu.db.entities.PermissionStatus

/** AuthorizationChangedPayload as it travels as JSON; its fields are the ones AuthorizationChangedPayloadJsonAdapter reads and writes. */
@Keep
data class AuthorizationChangedPayload(
    val previousCollectionAccuracy: PermissionStatus,
    val currentCollectionAccuracy: PermissionStatus
)
