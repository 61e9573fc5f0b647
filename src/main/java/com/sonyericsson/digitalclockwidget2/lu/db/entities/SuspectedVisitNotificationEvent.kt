package com.sonyericsson.digitalclockwidget2.lu.db.entities

import com.sonyericsson.digitalclockwidget2.lu.network.dto.SuspectedVisitNotificationPayload
import androidx.annotation.Keep

/** SuspectedVisitNotificationEvent as it travels as JSON; its fields are the ones SuspectedVisitNotificationEventJsonAdapter reads and writes. */
@Keep
data class SuspectedVisitNotificationEvent(
    val payload: SuspectedVisitNotificationPayload
)
