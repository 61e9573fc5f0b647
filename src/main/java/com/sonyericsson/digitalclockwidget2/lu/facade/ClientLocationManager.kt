/*
 * Lets a client register for and cancel suspected-visit updates. requestSuspectedVisitUpdates
 * checks the initialization state. Once initialization has finished, it posts
 * handleSuspectedVisitsNotifier to the dispatcher, so the work runs later and not inside the
 * caller's call. removeSuspectedVisitUpdate detaches the stored notifier from the two visit events
 * and the location event on the event bus, then clears it.
 */
package com.sonyericsson.digitalclockwidget2.lu.facade

import android.app.Application

import androidx.annotation.Keep

import com.sonyericsson.digitalclockwidget2.lu.Logger
import com.sonyericsson.digitalclockwidget2.lu.location.HALCLocationReceiver
import com.sonyericsson.digitalclockwidget2.lu.location.VisitManager

import app.core.AppComponents as ServiceLocator
import com.sonyericsson.digitalclockwidget2.lu.initialization.ClientInitState

@Keep
object ClientLocationManager {
    private const val TAG = "ClientLocationManager"
    /**
     * Read and then cleared by removeSuspectedVisitUpdate; while it is null, removal unregisters
     * nothing and returns false.
     */
    internal var suspectedVisitsNotifier: VisitsNotifier? = null

    @Keep
    @JvmStatic
    fun requestSuspectedVisitUpdates(
        application: Application,
        listener: ClientLocationListener,
    ): Boolean {
        Logger.debug(
            TAG,
            "requestSuspectedVisitUpdates | registerListener | did call to register a new listener."
        )
        // False is returned only here, when initialization has not finished successfully; every
        // later path returns true, including one that ends in a caught exception.
        if (ClientInitState.isInitializationFinishedSuccessfully(application).not()) {
            return false
        }

        try {
            // While initialization is still in progress, nothing is posted and the method still
            // returns true.
            if (ClientInitState.isInitializationFinished) {
                Logger.debug(
                    TAG,
                    "requestSuspectedVisitUpdates | Initialization process finished successfully - can run 'handleSuspectedVisitsNotifier'"
                )
                // The block runs later on the dispatcher, outside the outer try, so it needs its
                // own catch for errors from handleSuspectedVisitsNotifier.
                ServiceLocator.dispatcher().post {
                    try {
                        ClientInitState.handleSuspectedVisitsNotifier(application)
                    } catch (e: Exception) {
                        Logger.error(
                            TAG,
                            "requestSuspectedVisitUpdates | isInitializationFinishedSuccessfully | Got error at 'handleSuspectedVisitsNotifier'",
                            e
                        )
                    }
                }
            } else {
                Logger.debug(
                    TAG,
                    "requestSuspectedVisitUpdates | 'requestSuspectedVisitUpdates' was called but initialization is " +
                        "in progress. Storing value for init"
                )
            }
        } catch (e: Exception) {
            Logger.error(
                TAG,
                "requestSuspectedVisitUpdates | Got error at 'requestSuspectedVisitUpdates'",
                e
            )
        }

        return true
    }

    @Keep
    @JvmStatic
    fun removeSuspectedVisitUpdate(listener: ClientLocationListener): Boolean {
        val notifier = suspectedVisitsNotifier
        // Copying to a local means the null check and all three unregister calls use the same
        // reference.
        val result = if (null != notifier) {
            val eventBus = ServiceLocator.eventBus
            eventBus.unregister(VisitManager.HALCStartedEvent::class.java, notifier)
            eventBus.unregister(VisitManager.HALCEndedEvent::class.java, notifier)
            eventBus.unregister(HALCLocationReceiver.HALCGotLocationEvent::class.java, notifier)
            true
        } else {
            false
        }

        // The field is cleared on both branches, so a second call in a row returns false.
        suspectedVisitsNotifier = null
        return result
    }

    interface ClientLocationListener
}
