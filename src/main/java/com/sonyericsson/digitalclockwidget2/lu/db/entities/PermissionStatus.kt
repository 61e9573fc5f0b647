package com.sonyericsson.digitalclockwidget2.lu.db.entities

import androidx.annotation.Keep

/** The location permission the app holds; sent by its constant name. */
@Keep
enum class PermissionStatus {
    DENIED,
    APPROXIMATE,
    PRECISE
}
