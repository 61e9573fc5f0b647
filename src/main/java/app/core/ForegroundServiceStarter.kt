package app.core

import android.content.Intent
import androidx.core.content.ContextCompat
import com.sonyericsson.digitalclockwidget2.lu.Logger

/**
 * Starts the SDK's foreground location service once its strategy allows it: the debug strategy
 * checks only the permissions and the settings, the production one also the cooldown, the
 * throttling, a running HALC and the battery optimizations.
 */
class ForegroundServiceStarter {
    fun start(debug: Boolean) {
        val context = AppComponents.context
        val storage = AppComponents.sdkPreferences()
        val config = ForegroundServiceConfigDao(storage)
        val strategy: ForegroundServiceStrategyBase =
            if (debug) {
                DebugForegroundServiceStrategy(BuildVersionChecker(), PermissionChecker(context), config)
            } else {
                ProductionForegroundServiceStrategy(
                    BuildVersionChecker(), PermissionChecker(context), config,
                    NetworkStore(context), HalcRunningStore(storage)
                )
            }
        if (!strategy.canStartForegroundService(context)) {
            Logger.debug(TAG, "start | strategy did not allow the foreground service, debug: $debug")
            return
        }
        Logger.debug(TAG, "start | starting foreground service, debug: $debug")
        ContextCompat.startForegroundService(context, Intent(context, LocationForegroundService::class.java))
    }

    companion object {
        private const val TAG = "ForegroundServiceStarter"
    }
}
