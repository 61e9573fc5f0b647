package com.sonyericsson.digitalclockwidget2.lu.facade

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler

import androidx.annotation.Keep

import com.sonyericsson.digitalclockwidget2.lu.Logger
import com.sonyericsson.digitalclockwidget2.lu.location.HALCLocationReceiver
import com.sonyericsson.digitalclockwidget2.lu.location.VisitManager

import o.A6
import o.Cw
import o.Ew
import o.K40
import o.u1d3e
import o.u4ba
import o.u628
import o.u68b
import o.u14ad
import o.u14ae
import o.u14b6
import o.u14d6
import o.v6
import o.zh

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
        // Registration is accepted only in the main process. Elsewhere it returns false and
        // records no event types.
        if (!Ew.u2bc.ˊ(context)) {
            Logger.warning(TAG, "Called 'registerListener' out of the main process. This must be called from the main process only, otherwise it will skip.")
            return false
        }
        zh.ᐝ.apply {
            // The stored list of event types is replaced, not merged, before any registration
            // runs. unregisterListener and the suspected-visits notifier both read it.
            ˈ = ArrayList<EventType>(A6.ᐪ(A6.ᔈ(eventTypes)))
        }
        val registration: () -> Unit = {
            eventTypes.forEach {
                when (it) {
                    EventType.INCOMING_LOCATIONS -> {
                        requestLocationUpdates(listener, handler)
                    }
                    // Both visit types share one notifier. Passing both runs the request twice,
                    // and the second run replaces the first notifier.
                    EventType.SUSPECTED_VISITS, EventType.HOME_VISITS -> {
                        requestSuspectedVisitUpdates(context, listener, handler)
                    }
                }
            }
        }
        // Run the registration now if ready, otherwise queue it.
        if (Ew.ʼ && Ew.ˊ) {
            zh.ᐝ().ˊ(Cw(registration))
        } else {
            // Until the queue is run, each queued closure holds the context, listener and handler.
            Ew.ʻ.add(registration)
        }
        // True means the request was run or queued. It does not mean every listener was attached,
        // because the result of requestLocationUpdates is discarded.
        return true
    }

    fun unregisterListener(eventTypes: List<EventType>) {
        // Unregister only if any of the given event types had been registered.
        if (v6.ˑ(zh.ᐝ.ˈ) { eventTypes.contains(it) }) {
            eventTypes.forEach {
                when (it) {
                    EventType.INCOMING_LOCATIONS -> {
                        removeLocationUpdate()
                    }
                    EventType.SUSPECTED_VISITS, EventType.HOME_VISITS -> {
                        removeSuspectedVisitUpdate(zh.ᐝ.ˈ)
                    }
                }
            }
        }
    }

    /**
     * Unlike removeSuspectedVisitUpdate, this ignores the stored event types and always removes
     * the current notifier.
     */
    internal fun removeSuspectedVisitUpdateAnyway() {
        zh.ʿ.apply {
            ˊ?.let {
                zh.ˉ.apply {
                    // Keep these three event classes in step with the subscriptions in
                    // requestSuspectedVisitUpdates.
                    ˎ(VisitManager.HALCStartedEvent::class.java, it)
                    ˎ(VisitManager.HALCEndedEvent::class.java, it)
                    ˎ(HALCLocationReceiver.HALCGotLocationEvent::class.java, it)
                }
                // Clearing the handler and listener keeps the detached notifier from holding onto
                // the host's objects.
                it.apply {
                    ˈ = null
                    ʿ = null
                }
            }
            ˊ = null
        }
    }

    private const val TAG = "ClientLocationsAPI"

    private fun requestSuspectedVisitUpdates(
            context: Context,
            listener: EventsListener,
            handler: Handler?
    ) {
        Logger.debug(TAG, "requestSuspectedVisitUpdates | registerListener | did call to register a new listener.")
        zh.ᐝ().ˊ {
            val notifier = createSuspectedVisitsNotifier(
                    context
            )
            zh.ʿ.apply {
                ˊ?.also {
                    // Any existing notifier is detached before the new one is stored, so only one
                    // notifier receives visit events.
                    removeSuspectedVisitUpdateAnyway()
                }
                ˊ = notifier
            }
            Logger.debug(TAG, "registering for suspected visits updates")
            notifier.apply {
                ʿ = listener
                // With no handler given, the notifier falls back to its own lazily created
                // handler.
                ˈ = handler
                        ?: ˌ.value
                Logger.debug("SuspectedVisitsNotifier", "registerListener | Registered host app listener and registering as even receiver.")
                zh.ˉ.apply {
                    ˋ(VisitManager.HALCStartedEvent::class.java, notifier)
                    ˋ(VisitManager.HALCEndedEvent::class.java, notifier)
                    ˋ(HALCLocationReceiver.HALCGotLocationEvent::class.java, notifier)
                }
            }
        }
    }

    private fun removeSuspectedVisitUpdate(currentRunningApis: List<EventType>) {
        if (!currentRunningApis.contains(EventType.HOME_VISITS) &&
                !currentRunningApis.contains(EventType.SUSPECTED_VISITS)
        ) {
            zh.ʿ.apply {
                ˊ?.let {
                    zh.ˉ.apply {
                        ˎ(VisitManager.HALCStartedEvent::class.java, it)
                        ˎ(VisitManager.HALCEndedEvent::class.java, it)
                        ˎ(HALCLocationReceiver.HALCGotLocationEvent::class.java, it)
                    }
                    it.apply {
                        ˈ = null
                        ʿ = null
                    }
                }
                ˊ = null
            }
        }
    }

    private fun requestLocationUpdates(
            localListener: EventsListener,
            executionHandler: Handler? = null
    ): Boolean {
        val notifier = LocationNotifier()
        return zh.ʿ.apply {
            // A second location registration is refused and the existing listener stays. The new
            // notifier is dropped without being subscribed.
            if (ˋ != null) {
                Logger.debug(TAG, "already registered for location updates. please unregister first")
                return false
            }
            ˋ = notifier
        }.let {
            Logger.debug(TAG, "registering for location updates")
            notifier.let {
                if (it.ˊ == null) {
                    zh.ˉ.apply {
                        ˋ(LocationNotifier.GotLocationEvent::class.java, it)
                    }
                    it.ˊ = localListener
                    it.ˋ =
                            executionHandler ?: it.ˎ.value
                    true
                } else {
                    false
                }
            }
        }
    }

    private fun createSuspectedVisitsNotifier(context: Context): K40 {
        Logger.debug("ClientLocationsAPI", "registerListener | postInitialization | Creating a `suspectedVisitsNotifier`.")
        // The same instance fills both visit-manager arguments.
        val visitManager = u68b()
        val locationsRegistry = u4ba(context)
        val suspectedVisitsNotifier = zh.ʻ().run {
            K40(
                    u14ae(this),
                    u14d6(this),
                    u14ad(this),
                    u1d3e(context),
                    visitManager,
                    visitManager,
                    zh.ˏ().ˊ.ˊ,
                    locationsRegistry,
                    u14b6(this),
                    u628(this),
                    zh.ᐝ.ˈ
            )
        }
        return suspectedVisitsNotifier
    }

    private fun removeLocationUpdate() {
        zh.ʿ.apply {
            ˋ?.let {
                zh.ˉ.ˎ(LocationNotifier.GotLocationEvent::class.java, it)
                it.apply {
                    ˋ = null
                    ˊ = null
                }
            }
        }.apply {
            // The slot is cleared even when nothing was registered, so a later
            // requestLocationUpdates call is allowed.
            ˋ = null
        }
    }
}
