package app.core

import android.os.Build
import android.os.Handler
import com.sonyericsson.digitalclockwidget2.lu.facade.EventsListener
import com.sonyericsson.digitalclockwidget2.lu.facade.GeofenceNotifier
import com.sonyericsson.digitalclockwidget2.lu.facade.data.ClientLocation
import java.util.TimeZone

/**
 * Hands one geofence event to one listener, with the location that triggered it as the host sees
 * locations (the current collection permission from the stored location settings).
 */
class GeofenceEventDispatcher(
    val notifier: GeofenceNotifier,
    val event: GeofenceNotifier.GotGeofenceEvent,
    val holder: EventsHolder<EventsListener, Handler>
) : Runnable {
    override fun run() {
        val location = event.location
        val versions = notifier.sink.value
        val permission = notifier.store.value.loadSettings().collectionFrequency.normalizedName
        val clientLocation = ClientLocation(
            timestamp = location.time,
            timezone = TimeZone.getDefault().id,
            latitude = location.latitude,
            longitude = location.longitude,
            altitude = location.altitude,
            course = location.bearing,
            courseAccuracy = if (versions.isAtLeast(Build.VERSION_CODES.O) && location.hasBearingAccuracy()) location.bearingAccuracyDegrees else null,
            elapsedRealtimeNanos = location.elapsedRealtimeNanos,
            elapsedRealtimeUncertaintyNanos = if (versions.isAtLeast(Build.VERSION_CODES.Q) && location.hasElapsedRealtimeUncertaintyNanos()) location.elapsedRealtimeUncertaintyNanos else null,
            provider = location.provider ?: "fused",
            providerExtras = null,
            accuracy = location.accuracy,
            verticalAccuracy = if (versions.isAtLeast(Build.VERSION_CODES.O) && location.hasVerticalAccuracy()) location.verticalAccuracyMeters else null,
            speed = location.speed,
            speedAccuracy = if (versions.isAtLeast(Build.VERSION_CODES.O) && location.hasSpeedAccuracy()) location.speedAccuracyMetersPerSecond else null,
            currentCollectionPermission = permission
        )
        holder.listener.onGeofenceEventDetected(event.clientGeofenceEvent, clientLocation)
    }
}
