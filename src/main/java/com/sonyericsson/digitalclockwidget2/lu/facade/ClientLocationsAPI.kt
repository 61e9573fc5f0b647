/*
 * Singleton facade through which a host app subscribes an EventsListener to location,
 * suspected-visit and home-visit events. registerListener records the requested types in
 * AppComponents and builds a closure that attaches notifier objects to AppComponents.eventBus. If
 * client initialization has finished and succeeded, the closure is posted to
 * AppComponents.dispatcher(); otherwise it is queued in ClientInitState.pendingRegistrations.
 * State shared across calls lives in AppComponents as registeredEventTypes, locationNotifier and
 * visitsNotifier, and unregisterListener tears notifiers down by unregistering them from the bus
 * and clearing their handler and listener.
 */
package com.sonyericsson.digitalclockwidget2.lu.facade

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler

import androidx.annotation.Keep

import com.sonyericsson.digitalclockwidget2.lu.Logger
import com.sonyericsson.digitalclockwidget2.lu.location.HALCLocationReceiver
import com.sonyericsson.digitalclockwidget2.lu.location.VisitManager

import app.core.AppComponents
import com.sonyericsson.digitalclockwidget2.lu.initialization.ClientInitState

@SuppressLint("NamingPattern")
@Keep
object ClientLocationsAPI {

    /**
     * Event types that can be registered for.
     */
    @Keep
    enum class EventType {
        INCOMING_LOCATIONS,
        SUSPECTED_VISITS,
        HOME_VISITS
    }

    /**
     * Overload with the listener before the handler; it forwards unchanged to the main
     * registerListener.
     */
    @Keep
    @JvmStatic
    fun registerListener(context: Context, eventTypes: List<EventType>,
                         listener: EventsListener, handler: Handler? = null): Boolean {
        return registerListener(context, eventTypes, handler, listener)
    }

    /**
     * Registers an event listener for given event types.
     */
    @Keep
    @JvmStatic
    fun registerListener(
            context: Context,
            eventTypes: List<EventType>,
            handler: Handler? = null,
            listener: EventsListener
    ): Boolean {
        // Outside the main process nothing is recorded or queued, and the caller gets false.
        if (!ClientInitState.isMainProcess(context)) {
            Logger.warning(TAG, "Called 'registerListener' out of the main process. This must be called from the main process only, otherwise it will skip.")
            return false
        }
        AppComponents.apply {
            // Replaces the previous list rather than merging into it, with duplicates removed:
            // [HOME_VISITS, HOME_VISITS] is stored as [HOME_VISITS]. A later call for
            // [INCOMING_LOCATIONS] alone leaves only INCOMING_LOCATIONS recorded.
            registeredEventTypes = ArrayList<EventType>(eventTypes.distinct())
        }
        // Iterates the caller's original list, so [SUSPECTED_VISITS, HOME_VISITS] posts
        // requestSuspectedVisitUpdates twice. Each run replaces any existing visitsNotifier.
        val registration: () -> Unit = {
            eventTypes.forEach {
                when (it) {
                    EventType.INCOMING_LOCATIONS -> {
                        // Its Boolean result is discarded, so a duplicate location registration is
                        // only logged.
                        requestLocationUpdates(listener, handler)
                    }
                    EventType.SUSPECTED_VISITS, EventType.HOME_VISITS -> {
                        requestSuspectedVisitUpdates(context, listener, handler)
                    }
                }
            }
        }
        // Run the registration now if ready, otherwise queue it.
        if (ClientInitState.isInitializationFinished && ClientInitState.isInitializationSucceeded) {
            AppComponents.dispatcher().post(registration)
        } else {
            // Appending happens under the list's own lock, so concurrent callers cannot interleave
            // their additions.
            synchronized(ClientInitState.pendingRegistrations) { ClientInitState.pendingRegistrations.add(registration) }
        }
        // True means the registration was accepted, whether it was posted or queued, not that it
        // has already run.
        return true
    }

    fun unregisterListener(eventTypes: List<EventType>) {
        // Unregister only if any of the given event types had been registered.
        if (AppComponents.registeredEventTypes.any { eventTypes.contains(it) }) {
            eventTypes.forEach {
                when (it) {
                    EventType.INCOMING_LOCATIONS -> {
                        // Removes the location notifier without checking whether
                        // INCOMING_LOCATIONS itself was registered; the guard above only needs any
                        // overlap.
                        removeLocationUpdate()
                    }
                    EventType.SUSPECTED_VISITS, EventType.HOME_VISITS -> {
                        // Receives the types that remain after this call. For example, with
                        // [SUSPECTED_VISITS, HOME_VISITS] registered, unregistering [HOME_VISITS]
                        // leaves [SUSPECTED_VISITS], so the visit notifier is kept.
                        // registeredEventTypes itself is not changed here.
                        removeSuspectedVisitUpdate(AppComponents.registeredEventTypes.filterNot { type -> eventTypes.contains(type) })
                    }
                }
            }
        }
    }

    /**
     * Unconditional teardown, with no check of the registered types; requestSuspectedVisitUpdates
     * uses it to drop the previous notifier before installing a new one.
     */
    internal fun removeSuspectedVisitUpdateAnyway() {
        AppComponents.apply {
            visitsNotifier?.let {
                AppComponents.eventBus.apply {
                    unregister(VisitManager.HALCStartedEvent::class.java, it)
                    unregister(VisitManager.HALCEndedEvent::class.java, it)
                    unregister(HALCLocationReceiver.HALCGotLocationEvent::class.java, it)
                }
                it.apply {
                    // Clearing both references stops the detached notifier from holding the host's
                    // listener or handler.
                    handler = null
                    listener = null
                }
            }
            visitsNotifier = null
        }
    }

    private const val TAG = "ClientLocationsAPI"

    private fun requestSuspectedVisitUpdates(
            context: Context,
            listener: EventsListener,
            handler: Handler?
    ) {
        Logger.debug(TAG, "requestSuspectedVisitUpdates | registerListener | did call to register a new listener.")
        // Creation and swapping of visitsNotifier run on the dispatcher, not on the caller's
        // thread.
        AppComponents.dispatcher().post {
            val notifier = createSuspectedVisitsNotifier(
                    context
            )
            AppComponents.apply {
                // The old notifier is unregistered before the new one is stored, so at most one
                // visit notifier stays on the bus.
                visitsNotifier?.also {
                    removeSuspectedVisitUpdateAnyway()
                }
                visitsNotifier = notifier
            }
            Logger.debug(TAG, "registering for suspected visits updates")
            notifier.apply {
                this.listener = listener
                // Falls back to the notifier's defaultHandler when the caller passed none.
                this.handler = handler
                        ?: defaultHandler.value
                Logger.debug("SuspectedVisitsNotifier", "registerListener | Registered host app listener and registering as even receiver.")
                AppComponents.eventBus.apply {
                    // These are the same three event classes that both teardown paths unregister.
                    register(VisitManager.HALCStartedEvent::class.java, notifier)
                    register(VisitManager.HALCEndedEvent::class.java, notifier)
                    register(HALCLocationReceiver.HALCGotLocationEvent::class.java, notifier)
                }
            }
        }
    }

    /**
     * Tears down the visit notifier only when neither visit type is still present in the given
     * list.
     */
    private fun removeSuspectedVisitUpdate(currentRunningApis: List<EventType>) {
        if (!currentRunningApis.contains(EventType.HOME_VISITS) &&
                !currentRunningApis.contains(EventType.SUSPECTED_VISITS)
        ) {
            AppComponents.apply {
                visitsNotifier?.let {
                    AppComponents.eventBus.apply {
                        unregister(VisitManager.HALCStartedEvent::class.java, it)
                        unregister(VisitManager.HALCEndedEvent::class.java, it)
                        unregister(HALCLocationReceiver.HALCGotLocationEvent::class.java, it)
                    }
                    it.apply {
                        handler = null
                        listener = null
                    }
                }
                visitsNotifier = null
            }
        }
    }

    private fun requestLocationUpdates(
            localListener: EventsListener,
            executionHandler: Handler? = null
    ): Boolean {
        val notifier = LocationNotifier()
        return AppComponents.apply {
            if (locationNotifier != null) {
                Logger.debug(TAG, "already registered for location updates. please unregister first")
                // Non-local return from requestLocationUpdates through the inline apply: an
                // existing notifier blocks a second registration.
                return false
            }
            locationNotifier = notifier
        }.let {
            Logger.debug(TAG, "registering for location updates")
            notifier.let {
                // The bus registration and listener assignment happen only while the new notifier
                // has no listener; otherwise the result is false.
                if (it.listener == null) {
                    AppComponents.eventBus.apply {
                        register(LocationNotifier.GotLocationEvent::class.java, it)
                    }
                    it.listener = localListener
                    it.handler =
                            executionHandler ?: it.defaultHandler.value
                    true
                } else {
                    false
                }
            }
        }
    }

    private fun createSuspectedVisitsNotifier(context: Context): VisitsNotifier {
        Logger.debug("ClientLocationsAPI", "registerListener | postInitialization | Creating a `suspectedVisitsNotifier`.")
        // A fresh instance on every call; the context argument is not used in its construction.
        val suspectedVisitsNotifier = VisitsNotifier()
        return suspectedVisitsNotifier
    }

    private fun removeLocationUpdate() {
        AppComponents.apply {
            locationNotifier?.let {
                AppComponents.eventBus.unregister(LocationNotifier.GotLocationEvent::class.java, it)
                it.apply {
                    handler = null
                    listener = null
                }
            }
        }.apply {
            // locationNotifier is cleared even when it was already null.
            locationNotifier = null
        }
    }
}
