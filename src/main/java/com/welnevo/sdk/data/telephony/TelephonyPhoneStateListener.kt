/*
 * Registers an empty phone-state listener with the TelephonyManager, using an event mask chosen
 * from device state, a location setting and the READ_PHONE_STATE permission. startListening builds
 * the mask and registers the listener, and stopListening registers the same listener again with no
 * events. Both calls must use the single lazily created instance. When the TelephonyManager is
 * null, neither call has any effect.
 */
package com.welnevo.sdk.data.telephony

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.READ_PHONE_STATE
import android.annotation.SuppressLint
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import com.welnevo.sdk.common.DeviceState
import com.welnevo.sdk.common.ListenerConfig
import com.welnevo.sdk.common.ListenerSettings
import com.welnevo.sdk.common.PermissionChecker
import com.welnevo.sdk.common.Task
import com.welnevo.sdk.common.TelephonyListener
import java.util.concurrent.ExecutorService

@SuppressLint("InlinedApi")
internal class TelephonyPhoneStateListener(
    private val telephonyManager: TelephonyManager?,
    private val deviceState: DeviceState,
    private val permissionChecker: PermissionChecker,
    config: ListenerConfig,
    private val settings: ListenerSettings,
    private val executor: ExecutorService,
) : TelephonyListener(config) {
    /**
     * Created on first use by startListening or stopListening, so calling stopListening first
     * still builds an instance.
     */
    private val phoneStateListener = lazy {
        object : PhoneStateListener() {}
    }

    override fun startListening() {
        // Display info updates are only requested where the platform allows them;
        // otherwise only service state and signal strengths are listened to.
        val telephonyCallbackFlags = if (deviceState.isTelephonyAvailable()) {
            // For example, with location disabled and READ_PHONE_STATE denied, the mask is service
            // state plus signal strengths. Either condition changing adds display info.
            if (!settings.isLocationEnabled &&
                !permissionChecker.hasPermission(READ_PHONE_STATE)
            ) {
                @Suppress("DEPRECATION")
                PhoneStateListener.LISTEN_SERVICE_STATE or
                    PhoneStateListener.LISTEN_SIGNAL_STRENGTHS
            } else {
                @Suppress("DEPRECATION")
                PhoneStateListener.LISTEN_SERVICE_STATE or
                    PhoneStateListener.LISTEN_SIGNAL_STRENGTHS or
                    PhoneStateListener.LISTEN_DISPLAY_INFO_CHANGED
            }
        } else if (deviceState.isLegacy()) {
            if (permissionChecker.hasPermission(READ_PHONE_STATE)) {
                @Suppress("DEPRECATION")
                PhoneStateListener.LISTEN_SERVICE_STATE or
                    PhoneStateListener.LISTEN_SIGNAL_STRENGTHS or
                    PhoneStateListener.LISTEN_DISPLAY_INFO_CHANGED
            } else {
                @Suppress("DEPRECATION")
                PhoneStateListener.LISTEN_SERVICE_STATE or
                    PhoneStateListener.LISTEN_SIGNAL_STRENGTHS
            }
        } else if (deviceState.sdkVersion in 28..29) {
            @Suppress("DEPRECATION")
            PhoneStateListener.LISTEN_SERVICE_STATE or
                PhoneStateListener.LISTEN_SIGNAL_STRENGTHS or
                PhoneStateListener.LISTEN_DISPLAY_INFO_CHANGED
        } else {
            @Suppress("DEPRECATION")
            PhoneStateListener.LISTEN_SERVICE_STATE or
                PhoneStateListener.LISTEN_SIGNAL_STRENGTHS
        }

        if (permissionChecker.hasPermission(ACCESS_FINE_LOCATION) && permissionChecker.hasPermission(READ_PHONE_STATE)) {
            telephonyManager?.listen(phoneStateListener.value, telephonyCallbackFlags)
        } else {
            telephonyManager?.listen(phoneStateListener.value, telephonyCallbackFlags)
        }
    }

    override fun stopListening() {
        // LISTEN_NONE on the same instance stops its callbacks.
        telephonyManager?.listen(phoneStateListener.value, PhoneStateListener.LISTEN_NONE)
    }

    private fun runAsync(block: Task<Unit?>) {
        // Failures to schedule the task are ignored.
        runCatching {
            executor.execute {
                block()
            }
        }
    }
}
