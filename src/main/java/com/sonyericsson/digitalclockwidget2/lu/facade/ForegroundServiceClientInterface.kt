/*
 * Lets a client customize the foreground service notification by writing its icon, a tap callback
 * or a tap PendingIntent into the shared AppComponents.notificationConfig. Each setter wraps its
 * write in a try block and logs any exception instead of rethrowing it. A failed write therefore
 * leaves the caller uninformed, and the earlier value stays in place.
 */
package com.sonyericsson.digitalclockwidget2.lu.facade

import android.app.PendingIntent
import android.content.Context
import androidx.annotation.Keep
import app.core.AppComponents
import com.sonyericsson.digitalclockwidget2.lu.Logger

@Keep
class ForegroundServiceClientInterface {
    companion object {

        private const val TAG = "ForegroundServiceClientInterface"

        /**
         * Stores the icon resource ID as given. Nothing here checks that the ID refers to an
         * existing drawable.
         */
        @Keep
        fun setForegroundServiceNotificationIconResource(iconResource: Int) {
            try {
                AppComponents.notificationConfig.iconResource = iconResource
                Logger.debug(TAG, "did set foregroundServiceNotificationIconResource")
            } catch (e: Exception) {
                Logger.error(TAG, "Error setting foreground service notification icon resource", e)
            }
        }

        /**
         * Replaces any previously stored tap callback. The callback receives a Context when it is
         * invoked.
         */
        @Keep
        fun onForegroundServiceNotificationTap(foregroundServiceNotificationTapCallback: (Context) -> Unit) {
            try {
                Logger.debug(TAG, "onForegroundServiceNotificationTap | callback = $foregroundServiceNotificationTapCallback")
                AppComponents.notificationConfig.tapCallback = foregroundServiceNotificationTapCallback
            } catch (e: Exception) {
                Logger.error(TAG, "Error setting onForegroundServiceNotificationTapListener", e)
            }
        }

        /**
         * Stores the PendingIntent alongside the tap callback. Whichever code reads
         * notificationConfig decides how the two are used together.
         */
        @Keep
        fun setForegroundServiceNotificationPendingIntent(foregroundServiceNotificationTapPendingIntent: PendingIntent) {
            try {
                Logger.debug(TAG, "setForegroundServiceNotificationPendingIntent | got pending intent = $foregroundServiceNotificationTapPendingIntent")
                AppComponents.notificationConfig.tapPendingIntent = foregroundServiceNotificationTapPendingIntent
            } catch (e: Exception) {
                Logger.error(TAG, "Error setting foregroundServiceNotificationTapPendingIntent", e)
            }
        }
    }
}
