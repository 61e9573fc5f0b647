package com.sonyericsson.digitalclockwidget2.lu.location

import androidx.annotation.Keep
import app.core.BroadcastEvent
import com.sonyericsson.digitalclockwidget2.lu.db.entities.LastHALCStartedLocationEntity

/**
 * Visit detection: a high-accuracy location collection (HALC) starts where the device seems to
 * stay and ends when it leaves. Its start and end are posted on the SDK's event bus.
 */
class VisitManager {
    @Keep
    class HALCStartedEvent(val location: LastHALCStartedLocationEntity) : BroadcastEvent() {
        override val key: String
            get() = "HALCStartedEvent"
    }

    @Keep
    class HALCEndedEvent : BroadcastEvent() {
        override val key: String
            get() = "halc_ended_event"
    }
}
