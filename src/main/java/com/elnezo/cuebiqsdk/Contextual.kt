/*
 * Gathers device, network, battery, location, permission and app-metadata readings from an Android
 * Context and exposes each one as a lambda, so that most values are read again on every call.
 * createStandard resolves system services, a battery intent, display metrics and two
 * SharedPreferences files once. The lambdas close over those objects. setStandard builds that
 * instance and stores it in the shared arCurrentContextual reference, but only when no instance is
 * stored yet.
 */
package com.elnezo.cuebiqsdk

import android.Manifest
import android.app.ActivityManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Build
import android.telephony.TelephonyManager
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.kotlinfeat.extension.nullableCatching
import com.elnezo.cuebiqsdk.kotlinfeat.extension.zip
import com.elnezo.cuebiqsdk.locationservice.LocationServiceManager
import com.elnezo.cuebiqsdk.locationservice.LocationServiceManagerImpl
import com.elnezo.cuebiqsdk.models.consent.GAID
import com.elnezo.cuebiqsdk.models.consent.LocationPermissionStatus
import com.elnezo.cuebiqsdk.models.consent.LocationServiceStatus
import com.elnezo.cuebiqsdk.receiver.CoverageReceiver
import com.elnezo.cuebiqsdk.usecase.init.gaid.GoogleAIDTaskKt.getGoogleAID
import com.elnezo.cuebiqsdk.utils.MathUtils
import com.elnezo.cuebiqsdk.utils.logger.TestLogger
import com.elnezo.cuebiqsdk.utils.logger.TestModeLogger
import com.elnezo.cuebiqsdk.EnvironmentKt.arCurrentContextual
import com.elnezo.cuebiqsdk.EnvironmentKt.isGranted
import com.elnezo.cuebiqsdk.EnvironmentKt.isLocationPermissionGranted

/**
 * Every property is a supplier function rather than a value, so callers read state when they
 * invoke it; copy can swap any single lambda for another of the same shape while keeping the rest.
 */
data class Contextual(
    val isNetworkRoaming: () -> Boolean?,
    val dataConnectionType: () -> String?,
    val deviceBatteryLevel: () -> Float,
    val locationServiceStatus: () -> LocationServiceStatus,
    val isWifiEnabled: () -> Boolean,
    val gaid: () -> GAID,
    val carrierName: () -> String?,
    val carrierCode: () -> String?,
    val screenSize: () -> String?,
    val checkOSPermissionGranted: (
        locationPermissionStatusConstraint: Int
    ) -> Boolean,
    val isAppInBackground: () -> Boolean,
    val locationPermissionStatus: (
        sdkVersion: Int
    ) -> LocationPermissionStatus,
    val isReceiverAttached: () -> Boolean,
    val packageName: () -> QTry<String, ElnezoError>,
    val appVersion: () -> String?,
    val appKey: () -> String?,
    val locationServiceManager: () -> LocationServiceManager,
    val sharedPreference: () -> SharedPreferences,
    val obscuredSharedPreference: () -> SharedPreferences,
    val testLogger: () -> TestLogger
) {
    companion object {

        /**
         * Serves both as the default passed to getIntExtra and as the battery level reported when
         * level or scale is missing.
         */
        private const val batteryDefaultValue = -1

        /**
         * Resolves system services once; each nullable service makes its dependent lambdas return
         * null, false or UNKNOWN instead of throwing.
         */
        private fun createStandard(
            context: Context
        ): Contextual {

            val testLogger = TestModeLogger(context)
            val telephonyManager: TelephonyManager? =
                context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager?

            val batteryState = context.registerReceiver(
                null,
                IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            )

            // One holder object is reused by every isAppInBackground call; getMyMemoryState
            // overwrites its importance field each time.
            val activityManagerProcess = ActivityManager.RunningAppProcessInfo()

            val locationManager: LocationManager? =
                context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager

            // WifiManager is taken from the application context rather than the given context.
            val wifiManager: WifiManager? =
                context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager

            val locationServiceManager = LocationServiceManagerImpl(context)

            val displayMetrics = context.resources?.displayMetrics

            // Both preference files are opened in MODE_PRIVATE and handed out as the same
            // instances on every call.
            val sharedPreferences = context
                .getSharedPreferences("elnezo_preference", Context.MODE_PRIVATE)

            val obscuredSharedPreference = context
                .getSharedPreferences("beaudience_cache", Context.MODE_PRIVATE)

            return Contextual(
                isNetworkRoaming = {
                    telephonyManager?.isNetworkRoaming
                },
                dataConnectionType = {
                    telephonyManager?.networkType?.takeIf { it != TelephonyManager.NETWORK_TYPE_UNKNOWN }?.toString()
                },
                deviceBatteryLevel = {
                    batteryState?.let {
                        // Pairs the raw level with its scale; the scale is needed because level is
                        // not necessarily out of 100.
                        Pair(
                            it.getIntExtra(BatteryManager.EXTRA_LEVEL, batteryDefaultValue),
                            it.getIntExtra(BatteryManager.EXTRA_SCALE, batteryDefaultValue)
                        )
                    }?.takeIf {
                        // Both extras must be present. For example, level 45 with no scale extra
                        // gives (45, -1), which is filtered out, so the result is -1.0f.
                        it.first != batteryDefaultValue && it.second != batteryDefaultValue
                    }?.let { (currentCapacity, levelScale) ->
                        MathUtils.INSTANCE.calculatePercentage(currentCapacity, levelScale)
                    }?.toFloat() ?: batteryDefaultValue.toFloat()
                },
                locationServiceStatus = {
                    locationManager?.let {
                        // A provider check that throws is treated as false, so it reports OFF;
                        // only a missing LocationManager yields null and therefore UNKNOWN.
                        QTry.catching {
                            // Either the network or the GPS provider being enabled is enough to
                            // report ON.
                            it.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                                    || it.isProviderEnabled(LocationManager.GPS_PROVIDER)
                        }.getOr { false }
                    }.let {
                        when (it) {
                            true -> LocationServiceStatus.ON
                            false -> LocationServiceStatus.OFF
                            null -> LocationServiceStatus.UNKNOWN
                        }
                    }
                },
                isWifiEnabled = {
                    isGranted(context, Manifest.permission.ACCESS_WIFI_STATE) && (wifiManager?.isWifiEnabled ?: false)
                },
                gaid = { getGoogleAID(context.applicationContext) },
                carrierName = { telephonyManager?.networkOperatorName },
                carrierCode = { telephonyManager?.networkOperator },
                screenSize = {
                    displayMetrics?.let { "${it.widthPixels}x${it.heightPixels}" }
                },
                checkOSPermissionGranted = { sdkVersion ->
                    isLocationPermissionGranted(context, sdkVersion)
                },
                isAppInBackground = {
                    ActivityManager.getMyMemoryState(activityManagerProcess)

                    activityManagerProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                },
                locationPermissionStatus = { sdkLevel ->
                    when {
                        // Before API 23 there are no runtime permissions, so location access is
                        // reported as ALWAYS.
                        sdkLevel < Build.VERSION_CODES.M -> LocationPermissionStatus.ALWAYS
                        // From API 23 to 28 a fine-location grant also covers background use, so
                        // there is no WHEN_IN_USE case; a coarse-only grant is reported as DENIED.
                        sdkLevel < Build.VERSION_CODES.Q ->
                            if (isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                                LocationPermissionStatus.ALWAYS
                            } else {
                                LocationPermissionStatus.DENIED
                            }

                        else -> when {
                            // From API 29 background access is a separate permission. For example,
                            // on API 29 with fine granted and background denied, the result is
                            // WHEN_IN_USE.
                            !isGranted(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) -> {
                                if (isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                                    LocationPermissionStatus.WHEN_IN_USE
                                } else {
                                    LocationPermissionStatus.DENIED
                                }
                            }
                            else -> LocationPermissionStatus.ALWAYS
                        }
                    }
                },
                isReceiverAttached = {
                    // FLAG_NO_CREATE yields null when no matching broadcast is registered
                    val intent = Intent(context, CoverageReceiver::class.java)
                    PendingIntent.getBroadcast(
                        context,
                        100,
                        intent,
                        PendingIntent.FLAG_NO_CREATE
                    ) != null
                },
                packageName = {
                    context.applicationContext.packageName?.let { QTry.success(it) } ?: QTry.failure(
                        ElnezoError.missingMandatoryParam(
                            "packageName"
                        )
                    )
                },
                appVersion = {
                    (context.applicationContext
                        ?.let { Pair(it.packageManager, it.packageName) }
                        ?.let { QTry.success<Pair<PackageManager, String>, ElnezoError>(it) } ?: QTry.failure(ElnezoError.foundNullValue()))
                        .flatMap { (packageManager, packageName) ->
                            QTry.catching {
                                // Flags 0 are enough for versionName. A thrown
                                // NameNotFoundException becomes a failed QTry that map skips, and
                                // success() produces the String? result from that chain.
                                packageManager.getPackageInfo(packageName, 0)
                            }
                        }.map { packageInfo ->
                            packageInfo.versionName
                        }.success()
                },
                appKey = {
                    zip(context.packageManager, context.packageName)?.let { (packageManager, packageName) ->
                        nullableCatching {
                            // GET_META_DATA is required; without it applicationInfo.metaData is
                            // null and appKey always returns null.
                            packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
                        }
                    }?.metaData?.let {
                        nullableCatching {
                            // Reads the manifest meta-data entry under this key. A missing key, or
                            // a lookup that throws, yields null.
                            it.getString("com.elnezo.sdk.AppKey")
                        }
                    }
                },
                locationServiceManager = { locationServiceManager },
                sharedPreference = { sharedPreferences },
                obscuredSharedPreference = { obscuredSharedPreference },
                testLogger = { testLogger }
            )
        }

        /**
         * createStandard always runs, including its service lookups and battery-intent read, even
         * when another instance is already installed. compareAndSet(null, …) keeps the first
         * installed instance, and later calls discard their new one.
         */
        fun setStandard(
            context: Context
        ) {
            arCurrentContextual.compareAndSet(
                null,
                createStandard(context)
            )
        }
    }
}
