package com.sonyericsson.digitalclockwidget2.lu.initialization

import android.app.ActivityManager
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Process
import app.core.AppComponents
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.sonyericsson.digitalclockwidget2.lu.Logger
import com.sonyericsson.digitalclockwidget2.lu.facade.ClientLocationManager
import com.sonyericsson.digitalclockwidget2.lu.facade.VisitsNotifier
import com.sonyericsson.digitalclockwidget2.lu.location.HALCLocationReceiver
import com.sonyericsson.digitalclockwidget2.lu.location.VisitManager
import java.util.UUID

/**
 * The SDK's start and its state. The host starts the SDK with [initialize] once the user answered
 * the location consent; listeners registered before that are queued and attached then.
 */
object ClientInitState {
    private const val TAG = "ClientInitState"
    const val SDK_VERSION = "1.0"
    private const val LOCATION_INTERVAL_MILLIS = 15 * 60 * 1000L

    @JvmStatic
    var isInitializationFinished = false
        private set

    @JvmStatic
    var isInitializationSucceeded = false
        private set

    /** Registrations made before the start, run on the dispatcher once the start succeeded. */
    @JvmField
    val pendingRegistrations: MutableList<() -> Unit> = ArrayList()

    @JvmStatic
    var sessionId: String = UUID.randomUUID().toString()
        private set

    /**
     * Starts the SDK: stores the consent and, with consent, runs the queued registrations and
     * requests location updates delivered to HALCLocationReceiver.
     */
    @JvmStatic
    fun initialize(application: Application, locationConsent: Boolean) {
        AppComponents.init(application)
        AppComponents.sdkPreferences().sharedPreferences.edit()
            .putBoolean("collect_location_consent", locationConsent).apply()
        sessionId = UUID.randomUUID().toString()
        isInitializationSucceeded = locationConsent
        isInitializationFinished = true
        Logger.debug(TAG, "initialize | consent = $locationConsent")
        val intent = Intent(application, HALCLocationReceiver::class.java)
            .setAction(HALCLocationReceiver.ACTION_LOCATIONS)
        val pendingIntent = PendingIntent.getBroadcast(application, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
        if (!locationConsent) {
            try {
                LocationServices.getFusedLocationProviderClient(application).removeLocationUpdates(pendingIntent)
            } catch (e: Exception) {
                Logger.error(TAG, "initialize | could not remove location updates", e)
            }
            return
        }
        val queued = synchronized(pendingRegistrations) {
            ArrayList(pendingRegistrations).also { pendingRegistrations.clear() }
        }
        queued.forEach { AppComponents.dispatcher().post(it) }
        try {
            val request = LocationRequest.Builder(Priority.PRIORITY_BALANCED_POWER_ACCURACY, LOCATION_INTERVAL_MILLIS).build()
            LocationServices.getFusedLocationProviderClient(application).requestLocationUpdates(request, pendingIntent)
        } catch (e: Exception) {
            Logger.error(TAG, "initialize | could not request location updates", e)
        }
    }

    @JvmStatic
    fun isMainProcess(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val name = manager.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
        return name == null || name == context.packageName
    }

    @JvmStatic
    fun isInitializationFinishedSuccessfully(context: Context): Boolean =
        isInitializationFinished && isInitializationSucceeded

    @JvmStatic
    fun hasLocationConsent(context: Context): Boolean =
        AppComponents.sdkPreferences().sharedPreferences.getBoolean("collect_location_consent", false)

    /** Attaches a fresh suspected-visits notifier in place of the previous one. */
    @JvmStatic
    fun handleSuspectedVisitsNotifier(application: Application) {
        val previous = ClientLocationManager.suspectedVisitsNotifier
        if (previous != null) {
            AppComponents.eventBus.unregister(VisitManager.HALCStartedEvent::class.java, previous)
        }
        val notifier = VisitsNotifier()
        notifier.handler = notifier.defaultHandler.value
        AppComponents.eventBus.register(VisitManager.HALCStartedEvent::class.java, notifier)
        ClientLocationManager.suspectedVisitsNotifier = notifier
    }
}
