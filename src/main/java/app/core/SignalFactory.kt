/*
 * Reads permissions and device state through a context fetched from contextProvider on each
 * access, so none is cached. SdkStateResolver uses the two location checks, and frequency and
 * accuracy turn the same grants into labels. createEvent gathers the other signals into one
 * EventEntity. Whenever a service is missing, the OS is too old or a lookup throws, it falls back
 * to a fixed value.
 */
package app.core

import android.Manifest
import android.app.AlarmManager
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import android.os.Build
import android.os.PowerManager
import com.sonyericsson.digitalclockwidget2.lu.db.entities.EventEntity
import com.sonyericsson.digitalclockwidget2.lu.db.entities.EventEntityMetadata
import com.sonyericsson.digitalclockwidget2.lu.db.entities.EventName
import com.sonyericsson.digitalclockwidget2.lu.helpers.CollectionFrequency
import com.sonyericsson.digitalclockwidget2.lu.helpers.LocationAccuracy
import com.sonyericsson.digitalclockwidget2.lu.helpers.LocationConsent
import com.sonyericsson.digitalclockwidget2.lu.initialization.ClientInitState
import java.util.Locale
import java.util.TimeZone
import o.ContextProvider

/**
 * Reads the device's state at the moment an event is recorded: the location permissions and the
 * signals each stored event carries (time zone, country, standby bucket, alarms, battery, Wi-Fi).
 */
class SignalFactory(val contextProvider: ContextProvider, val versions: BuildVersionChecker) {

    /**
     * Fetched anew on every read instead of being stored at construction.
     */
    private val context: Context
        get() = contextProvider.getContext()

    /**
     * A new PermissionChecker over the current context on every read.
     */
    private val permissions: PermissionChecker
        get() = PermissionChecker(context)

    /**
     * A grant of either fine or coarse location counts as foreground access.
     */
    fun hasForegroundLocation(): Boolean =
        permissions.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) ||
            permissions.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)

    /** Before Android 10 the foreground permission also covers the background. */
    fun hasBackgroundLocation(): Boolean =
        if (!versions.isAtLeast(Build.VERSION_CODES.Q)) hasForegroundLocation()
        else permissions.hasPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION)

    /**
     * Background is checked first. Before Android 10 it equals foreground, so a device there with
     * either grant reports BACKGROUND and never FOREGROUND.
     */
    fun collectionFrequency(): CollectionFrequency = when {
        hasBackgroundLocation() -> CollectionFrequency.BACKGROUND
        hasForegroundLocation() -> CollectionFrequency.FOREGROUND
        else -> CollectionFrequency.DENIED
    }

    /**
     * Fine is checked before coarse, so a user who granted both gets FULL. With neither grant the
     * label is UNKNOWN, not a denial.
     */
    fun collectionAccuracy(): LocationAccuracy = when {
        permissions.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) -> LocationAccuracy.FULL
        permissions.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION) -> LocationAccuracy.REDUCED
        else -> LocationAccuracy.UNKNOWN
    }

    /**
     * Stamps the event with the current wall-clock time and passes name, sessionId, puid and
     * metadata through unchanged. The consent flag becomes the GRANTED or DENIED label.
     */
    fun createEvent(
        name: EventName,
        sessionId: String,
        consent: Boolean,
        puid: String?,
        metadata: EventEntityMetadata?
    ): EventEntity {
        // Standby buckets are read only from Android 9. Older releases, or a missing
        // UsageStatsManager, store 0.
        val standbyBucket = if (versions.isAtLeast(Build.VERSION_CODES.P)) {
            (context.getSystemService(Context.USAGE_STATS_SERVICE) as? UsageStatsManager)?.appStandbyBucket ?: 0
        } else 0
        // Before Android 12 no exact-alarm check is made and true is stored. From then on, a
        // missing AlarmManager stores false.
        val exactAlarms = if (versions.isAtLeast(Build.VERSION_CODES.S)) {
            (context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager)?.canScheduleExactAlarms() ?: false
        } else true
        // Counts as granted before Android 12, when no check is made; from then on the permission
        // is checked.
        val highSampling = !versions.isAtLeast(Build.VERSION_CODES.S) ||
            permissions.hasPermission(Manifest.permission.HIGH_SAMPLING_RATE_SENSORS)
        // Stores false when PowerManager is unavailable.
        val ignoresBatteryOptimization = (context.getSystemService(Context.POWER_SERVICE) as? PowerManager)
            ?.isIgnoringBatteryOptimizations(context.packageName) ?: false
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // A null at any step reads as not on Wi-Fi: no service, no active network or no
        // capabilities. So does a SecurityException from the lookup.
        val wifi = try {
            connectivity?.getNetworkCapabilities(connectivity.activeNetwork)
                ?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false
        } catch (e: SecurityException) {
            false
        }
        // Registering a null receiver for the sticky battery broadcast returns its last intent
        // without listening. A null intent counts as unplugged.
        val battery = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        // EXTRA_PLUGGED is 0 on battery and nonzero for any power source, so every kind of charger
        // counts.
        val plugged = (battery?.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) ?: 0) != 0
        // Any failure, or a package without a versionName, stores an empty string.
        val appVersion = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
        // Frequency and accuracy are read again at this moment, not passed in. osVersion comes
        // straight from Build.VERSION.SDK_INT, while the checks above go through versions.
        return EventEntity(
            timestamp = System.currentTimeMillis(),
            name = name,
            timezone = TimeZone.getDefault().id,
            countryCode = Locale.getDefault().country,
            appStandbyBucket = standbyBucket,
            exactAlarmSchedulePermissionGranted = exactAlarms,
            highSamplingRateSensorsPermissionGranted = highSampling,
            ignoreBatteryOptimization = ignoresBatteryOptimization,
            isConnectedToWifi = wifi,
            isConnectedToPowerSource = plugged,
            currentCollectionFrequency = collectionFrequency().normalizedName,
            currentCollectionAccuracy = collectionAccuracy().normalizedName,
            currentLocationConsent = (if (consent) LocationConsent.GRANTED else LocationConsent.DENIED).normalizedName,
            osVersion = Build.VERSION.SDK_INT,
            runningVersion = ClientInitState.SDK_VERSION,
            appVersion = appVersion,
            sessionId = sessionId,
            puid = puid,
            eventEntityMetadata = metadata
        )
    }
}
