package com.sonyericsson.digitalclockwidget2.lu.facade

import android.os.Handler
import android.os.HandlerThread
import app.core.BroadcastEvent
import app.core.EventListener
import com.sonyericsson.digitalclockwidget2.lu.facade.data.SuspectedVisit
import com.sonyericsson.digitalclockwidget2.lu.location.VisitManager

/**
 * Tells the host's listener that a suspected visit started: a high-accuracy collection started at
 * a place where the device stays.
 */
class VisitsNotifier : EventListener {
    var listener: EventsListener? = null
    var handler: Handler? = null

    val defaultHandler = lazy {
        val thread = HandlerThread("SuspectedVisitsNotifierThread")
        thread.start()
        Handler(thread.looper)
    }

    override fun onEvent(broadcastEvent: BroadcastEvent) {
        if (broadcastEvent is VisitManager.HALCStartedEvent) {
            val target = listener ?: return
            val location = broadcastEvent.location
            val visit = SuspectedVisit(location.timestamp, location.latitude, location.longitude, location.accuracy)
            (handler ?: return).post { target.onSuspectedVisitStartDetected(visit, null) }
        }
    }
}
