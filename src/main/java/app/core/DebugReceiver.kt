/*
 * Handles one debug broadcast, only on debuggable builds, that starts the foreground service
 * either at once or after a delay read from an extra; other actions are ignored.
 */
package app.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.sonyericsson.digitalclockwidget2.lu.Logger

class DebugReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (Helpers.isDebuggable(context)) {
            Logger.debug(
                TAG,
                "${intent.action}receiver was called with action : "
            )
            when (intent.action) {
                ACTION_DEBUG_START_FOREGROUND_SERVICE_NOW -> {
                    val delay =
                        intent.getIntExtra(
                            START_WITH_DELAY,
                            DEFAULT_DELAY
                        )
                    Logger.debug(
                        TAG,
                        "startForegroundService | delay: $delay ms"
                    )
                    // If the extra is missing, the delay is DEFAULT_DELAY (0), so the service
                    // starts immediately; zero and negative delays do the same. A positive delay
                    // posts StartForegroundTask to the main looper.
                    if (delay > 0) {
                        Handler(Looper.getMainLooper()).postDelayed(
                            StartForegroundTask(),
                            delay.toLong()
                        )
                    } else {
                        startForegroundServiceDebug()
                    }
                }
            }
        }
    }

    companion object {
        const val DEFAULT_DELAY = 0

        private const val TAG = "SdkDebugReceiver"
        private const val ACTION_DEBUG_START_FOREGROUND_SERVICE_NOW = "com.lu.client.DEBUG_START_FG_SERVICE_NOW"
        private const val START_WITH_DELAY = "with_delay"

        @JvmStatic
        fun startForegroundServiceDebug() {
            Logger.debug(
                TAG,
                "🔧 DEBUG MODE: Starting FG service via runtime broadcast receiver"
            )

            // Starting requires AppComponents.storage to be set; otherwise only an error is logged
            // and nothing starts.
            if (AppComponents.storage != null) {
                AppComponents.get().service.foreground.start(true)
            } else {
                Logger.error(
                    TAG,
                    "startForegroundService | StorageAccessor is not initialized, cannot start foreground service."
                )
            }
        }
    }
}
