package com.sonyericsson.digitalclockwidget2.lu.location

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.os.BatteryManager
import android.os.Build
import androidx.annotation.Keep
import app.core.AppComponents
import app.core.BroadcastEvent
import app.core.UserIdSupplier
import com.google.android.gms.location.LocationResult
import com.sonyericsson.digitalclockwidget2.lu.Logger
import com.sonyericsson.digitalclockwidget2.lu.db.entities.LocationEntity
import com.sonyericsson.digitalclockwidget2.lu.facade.LocationNotifier
import com.sonyericsson.digitalclockwidget2.lu.facade.data.ClientLocation
import com.sonyericsson.digitalclockwidget2.lu.initialization.ClientInitState
import com.sonyericsson.digitalclockwidget2.lu.worker.DataUploadWorker
import java.util.TimeZone

/**
 * Receives the fused location provider's results (the PendingIntent that ClientInitState requests
 * updates with). Each location is stored in location_items, handed to the registered listeners,
 * and an upload of the stored locations is scheduled.
 */
class HALCLocationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val result = LocationResult.extractResult(intent) ?: return
        AppComponents.init(context)
        val locations = result.locations
        AppComponents.dispatcher().post { onLocations(context, locations) }
    }

    @Keep
    class HALCGotLocationEvent(val location: Location) : BroadcastEvent() {
        override val key: String
            get() = "HALCGotLocationEvent"
    }

    companion object {
        private const val TAG = "HALCLocationReceiver"
        const val ACTION_LOCATIONS = "com.sonyericsson.digitalclockwidget2.lu.ACTION_LOCATIONS"

        /** Stores, reports and schedules the upload of the given locations; runs on the dispatcher. */
        @JvmStatic
        fun onLocations(context: Context, locations: List<Location>) {
            if (!ClientInitState.isInitializationFinishedSuccessfully(context)) {
                Logger.debug(TAG, "onLocations | SDK not initialized, dropping ${locations.size} locations")
                return
            }
            val battery = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            val plugged = battery?.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) ?: 0
            val level = battery?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
            val scale = battery?.getIntExtra(BatteryManager.EXTRA_SCALE, 100) ?: 100
            val percentage = if (level < 0 || scale <= 0) 0 else level * 100 / scale
            val appVersion = try {
                context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
            } catch (e: Exception) {
                ""
            }
            val consent = if (ClientInitState.hasLocationConsent(context)) "always" else "none"
            val dao = AppComponents.lcsDatabase().eventDao()
            val preferences = AppComponents.sdkPreferences()
            for (location in locations) {
                val entity = LocationEntity(
                    timestamp = location.time,
                    timezone = TimeZone.getDefault().id,
                    locallyReceivedTimestamp = System.currentTimeMillis(),
                    latitude = location.latitude,
                    longitude = location.longitude,
                    altitude = location.altitude,
                    course = location.bearing,
                    courseAccuracy = if (location.hasBearingAccuracy()) location.bearingAccuracyDegrees else null,
                    elapsedRealtimeNanos = location.elapsedRealtimeNanos,
                    elapsedRealtimeUncertaintyNanos = if (location.hasElapsedRealtimeUncertaintyNanos()) location.elapsedRealtimeUncertaintyNanos else null,
                    provider = location.provider ?: "fused",
                    providerExtras = null,
                    accuracy = location.accuracy,
                    verticalAccuracy = if (location.hasVerticalAccuracy()) location.verticalAccuracyMeters else null,
                    speed = location.speed,
                    speedAccuracy = if (location.hasSpeedAccuracy()) location.speedAccuracyMetersPerSecond else null,
                    sessionId = ClientInitState.sessionId,
                    osVersion = Build.VERSION.RELEASE ?: "",
                    runningVersion = ClientInitState.SDK_VERSION,
                    appVersion = appVersion,
                    charging = plugged != 0,
                    batteryPercentage = percentage,
                    collectionMethod = listOf("halc"),
                    providerUserId = UserIdSupplier(preferences).providerUserId,
                    adUdid = preferences.sharedPreferences.getString("ad_id_key", null)
                )
                dao.insert(entity)
                Logger.debug(TAG, "stored location ${entity.latitude},${entity.longitude} at ${entity.timestamp}")
                AppComponents.eventBus.post(LocationNotifier.GotLocationEvent(ClientLocation(
                    timestamp = entity.timestamp,
                    timezone = entity.timezone,
                    latitude = entity.latitude,
                    longitude = entity.longitude,
                    altitude = entity.altitude,
                    course = entity.course,
                    courseAccuracy = entity.courseAccuracy,
                    elapsedRealtimeNanos = entity.elapsedRealtimeNanos,
                    elapsedRealtimeUncertaintyNanos = entity.elapsedRealtimeUncertaintyNanos,
                    provider = entity.provider,
                    providerExtras = entity.providerExtras,
                    accuracy = entity.accuracy,
                    verticalAccuracy = entity.verticalAccuracy,
                    speed = entity.speed,
                    speedAccuracy = entity.speedAccuracy,
                    currentCollectionPermission = consent
                )))
                AppComponents.eventBus.post(HALCGotLocationEvent(location))
            }
            DataUploadWorker.schedule(context)
        }
    }
}
