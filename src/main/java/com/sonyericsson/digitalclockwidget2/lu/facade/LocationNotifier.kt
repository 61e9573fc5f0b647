package com.sonyericsson.digitalclockwidget2.lu.facade

import android.os.Handler
import android.os.HandlerThread
import androidx.annotation.Keep
import app.core.BroadcastEvent
import app.core.EventListener
import com.sonyericsson.digitalclockwidget2.lu.facade.data.ClientLocation

/**
 * Hands each location the SDK stored to the host's listener, on the listener's handler.
 */
class LocationNotifier : EventListener {
    var listener: EventsListener? = null
    var handler: Handler? = null

    /** The thread starts only when a listener is registered without its own handler. */
    val defaultHandler = lazy {
        val thread = HandlerThread("LocationNotifierThread")
        thread.start()
        Handler(thread.looper)
    }

    override fun onEvent(broadcastEvent: BroadcastEvent) {
        if (broadcastEvent is GotLocationEvent) {
            val target = listener ?: return
            (handler ?: return).post { target.onLocationSignalReceived(broadcastEvent.location) }
        }
    }

    @Keep
    class GotLocationEvent(val location: ClientLocation) : BroadcastEvent() {
        override val key: String
            get() = GOT_LOCATION_EVENT

        companion object {
            const val GOT_LOCATION_EVENT = "GotLocationEvent"
        }
    }
}
