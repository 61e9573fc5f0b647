/*
 * Fans out geofence events from the app event bus to registered EventsListener instances. Each
 * listener is paired with the Handler its callbacks run on. When a GotGeofenceEvent arrives,
 * onEvent checks that reporting is enabled and that some listener exists. It then posts one
 * dispatcher per listener and a single reporter. addListener must be called before anything is
 * delivered, because it is what subscribes this notifier to the bus. The database-backed helpers
 * are created lazily on first access.
 */
package com.sonyericsson.digitalclockwidget2.lu.facade

import android.location.Location
import android.os.Handler
import android.os.HandlerThread
import androidx.annotation.Keep
import app.core.AppComponents
import app.core.BroadcastEvent
import app.core.BuildVersionChecker
import app.core.EventListener
import app.core.EventsHolder
import app.core.GeofenceEventDispatcher
import app.core.GeofenceEventReporter
import app.core.GeofenceReportingDao
import o.SessionIdProvider as IdGenerator
import app.core.LocationSettingsLoader
import app.core.TelemetryDao
import com.sonyericsson.digitalclockwidget2.lu.Logger
import com.sonyericsson.digitalclockwidget2.lu.facade.data.ClientGeofenceEvent
import java.util.concurrent.CopyOnWriteArrayList

class GeofenceNotifier : EventListener {

    /**
     * A copy-on-write list lets onEvent iterate while addListener replaces entries without a
     * ConcurrentModificationException.
     */
    val listeners = CopyOnWriteArrayList<EventsHolder<EventsListener, Handler>>()
    /**
     * The fallback thread is started only the first time a listener registers without its own
     * Handler.
     */
    val handler = lazy {
        val thread = HandlerThread("LocationNotifierThread")
        thread.start()
        Handler(thread.looper)
    }
    val settings =
            lazy { AppComponents.database().let(::GeofenceReportingDao) }

    val geofenceClient =
            lazy { AppComponents.database().let(::TelemetryDao) }

    val store =
            lazy { AppComponents.database().let(::LocationSettingsLoader) }
    val buffer = lazy { IdGenerator(0) }
    val sink =
            lazy { BuildVersionChecker() }

    override fun onEvent(broadcastEvent: BroadcastEvent) {
        // If reporting is disabled or no listener is registered, the event is dropped silently.
        if (settings.value.isReportingEnabled() && listeners.isNotEmpty()) {
            when (broadcastEvent) {
                is GotGeofenceEvent -> {
                    listeners.forEach {
                        val geofence = broadcastEvent.clientGeofenceEvent.geofence
                        Logger.debug(TAG, "sending onGeofenceEventDetected callback for ${geofence.name} , Type = ${broadcastEvent.clientGeofenceEvent.trigger.name} with confidence ${broadcastEvent.clientGeofenceEvent.confidence}")
                        // Each listener's callback runs on that listener's own Handler, not on the
                        // thread that delivered the event.
                        it.handler.post(GeofenceEventDispatcher(this, broadcastEvent, it))
                    }
                    // The reporter is posted once per event, on the first listener's Handler. With
                    // three listeners, there are three dispatcher posts and one reporter post.
                    listeners[0].handler.post(GeofenceEventReporter(this, broadcastEvent))
                }
            }
        }
    }

    /**
     * If handler is null, the shared lazily started thread is used. The method always returns
     * true.
     */
    fun addListener(listener: EventsListener, handler: Handler?): Boolean {
        Logger.debug(TAG, "registering GotGeofenceEvent receiver")
        // Drop any earlier registration of the same listener before adding it again
        listeners.removeAll { it.listener == listener }
        listeners.add(EventsHolder(listener, handler ?: this.handler.value))
        // This runs on every addListener call, not only the first one.
        AppComponents.eventBus.register(GotGeofenceEvent::class.java, this)
        return true
    }

    @Keep
    class GotGeofenceEvent(val clientGeofenceEvent: ClientGeofenceEvent, val location: Location) : BroadcastEvent() {

        companion object {
            const val GOT_GEOFENCE_EVENT = "GotGeofenceEvent"
        }

        override val key: String
            get() = GOT_GEOFENCE_EVENT
    }

    companion object {

        private const val TAG = "GeofenceNotifier"
    }
}
