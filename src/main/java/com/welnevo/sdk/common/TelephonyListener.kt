/*
 * Building blocks for the SDK's telephony listeners: function aliases, an empty config, and
 * helpers that read the API level, granted permissions and the location setting. PermissionChecker
 * and ListenerSettings query the platform on every call, while DeviceState fixes the API level
 * when it is built, and a caller may pass any sdkVersion. With sdkVersion 30, isTelephonyAvailable
 * is false and isLegacy is true. With 33 it is the reverse, and with 29 both are false.
 */
package com.welnevo.sdk.common

import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build

/** A piece of work run on the SDK's executor. */
typealias Task<T> = () -> T

/** Configuration a telephony listener is built with. */
class ListenerConfig

/**
 * Base of the SDK's telephony listeners: started and stopped by the SDK with the config it was
 * built with.
 */
abstract class TelephonyListener(val config: ListenerConfig) {
    /**
     * Subclasses register their platform callbacks here, and stopListening must undo what this set
     * up.
     */
    abstract fun startListening()

    abstract fun stopListening()
}

/** Which telephony callback API the running platform has. */
class DeviceState(val sdkVersion: Int = Build.VERSION.SDK_INT) {
    /** TelephonyCallback (API 31 and up) is there. */
    fun isTelephonyAvailable(): Boolean = sdkVersion >= Build.VERSION_CODES.S

    /** API 30, where display info needs READ_PHONE_STATE. */
    fun isLegacy(): Boolean = sdkVersion == Build.VERSION_CODES.R
}

/** Runtime permissions of the host app. */
class PermissionChecker(private val context: Context) {
    /**
     * Any result other than PERMISSION_GRANTED, such as a denial, gives false.
     */
    fun hasPermission(permission: String): Boolean =
        context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
}

/** Device settings the listeners read. */
class ListenerSettings(private val context: Context) {
    val isLocationEnabled: Boolean
        get() {
            // Read anew on each access of the property. A missing location service yields false
            // rather than throwing.
            val locationManager =
                context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
            return locationManager?.isLocationEnabled ?: false
        }
}

/** No result. */
typealias VoidResult = Unit

/** A callback run with no argument. */
typealias Callback<T> = () -> T
