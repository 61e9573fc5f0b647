/*
 * Manages one fused-provider subscription. start registers the instance's single callback with the
 * given intervals, and stop removes that same callback, so both must be called on the same
 * instance. Each batch of results is handed to whatever onLocation holds at the moment it arrives.
 */
package app.core

import android.annotation.SuppressLint
import android.location.Location
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.sonyericsson.digitalclockwidget2.lu.Logger
import java.util.concurrent.TimeUnit

/**
 * The foreground collection's location requests: the settings that bound them (intervals and
 * signal limits) and the request itself, whose locations go to [onLocation] on the dispatcher.
 */
class SignalPolicy(
    val config: ForegroundConfigStore,
    val settings: PreferencesHolder,
    val clock: ClockSource
) {
    /**
     * Read on every result, so it may be set or replaced after start. Batches that arrive while it
     * is null are dropped.
     */
    var onLocation: ((List<Location>) -> Unit)? = null

    /**
     * A single callback object lives as long as the instance, which lets removeLocationUpdates
     * find the request that start made.
     */
    private val callback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            onLocation?.invoke(result.locations)
        }
    }

    /** Requests locations every [intervalSeconds], never faster than [fastestSeconds]. */
    @SuppressLint("MissingPermission")
    fun start(intervalSeconds: Long, fastestSeconds: Long) {
        try {
            // Seconds become milliseconds: start(60, 30) asks for high-accuracy updates every
            // 60000 ms and at most one per 30000 ms.
            val request = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, TimeUnit.SECONDS.toMillis(intervalSeconds))
                .setMinUpdateIntervalMillis(TimeUnit.SECONDS.toMillis(fastestSeconds))
                .build()
            // Results are delivered on the dispatcher's looper, so onLocation runs on that thread.
            // A missing permission or an unavailable service throws into the catch below and is
            // only logged, so callers are not told.
            LocationServices.getFusedLocationProviderClient(AppComponents.context)
                .requestLocationUpdates(request, callback, AppComponents.dispatcher().looper)
        } catch (e: Exception) {
            Logger.error(TAG, "start | could not request foreground locations", e)
        }
    }

    fun stop() {
        try {
            // Failures are logged and caught here too, so stop never passes an Exception to its
            // caller.
            LocationServices.getFusedLocationProviderClient(AppComponents.context).removeLocationUpdates(callback)
        } catch (e: Exception) {
            Logger.error(TAG, "stop | could not remove foreground locations", e)
        }
    }

    companion object {
        private const val TAG = "SignalPolicy"
    }
}
