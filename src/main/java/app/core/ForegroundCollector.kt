package app.core

import android.location.Location
import android.text.format.DateUtils
import com.sonyericsson.digitalclockwidget2.lu.Logger
import com.sonyericsson.digitalclockwidget2.lu.location.HALCLocationReceiver
import java.util.concurrent.TimeUnit

/**
 * Collects locations while the app's UI is shown: starts at the stored intervals, widens both by
 * the exponent once the increase interval has passed, and stops when the session or daily limit
 * is reached. Each location is stored like any other the SDK receives.
 */
class ForegroundCollector(val policy: SignalPolicy) {

    init {
        policy.onLocation = { onLocations(it) }
    }

    /** Resets the session's count and intervals; a new day also clears the daily count. */
    fun start(time: Long) {
        sessionId = 0
        interval = 0.0
        fastestInterval = 0.0
        lastConfigTime = 0L
        val config = policy.config
        config.startCollectingTime = config.storage.getPreferences().getLong("foreground_start_collecting_time", 0L)
        if (!DateUtils.isToday(config.startCollectingTime)) {
            config.startCollectingTime = time
            config.storage.getPreferences().edit().putLong("foreground_start_collecting_time", time).apply()
            config.setCurrentSignalsCollectedToday(0)
        }
        if (isLimitReached()) {
            Logger.debug(TAG, "limit arrived! NOT starting foreground receiver")
            stop()
        } else {
            Logger.debug(TAG, "starting foreground receiver")
            configure(time)
        }
    }

    fun stop() {
        Logger.debug(TAG, "stopping foreground receiver")
        policy.stop()
        lastConfigTime = 0L
    }

    /** Equal counts as reached: 16 per session and 100 per day unless set. */
    fun isLimitReached(): Boolean {
        val config = policy.config
        return sessionId >= config.storage.getPreferences().getInt("foreground_max_allowed_signals_per_session", 16) ||
            config.getCurrentSignalsCollectedToday() >= config.storage.getPreferences().getInt("foreground_max_allowed_signals_per_day", 100)
    }

    private fun configure(time: Long) {
        val config = policy.config
        val sinceLast = if (lastConfigTime == 0L) null else TimeUnit.MILLISECONDS.toSeconds(time - lastConfigTime)
        if (sinceLast != null && sinceLast <= config.storage.getPreferences().getInt("foreground_interval_increase_in_seconds", 100)) {
            return
        }
        lastConfigTime = time
        if (interval == 0.0 || fastestInterval == 0.0) {
            interval = config.getMaxIntervalInSeconds().toDouble()
            fastestInterval = config.getMinIntervalInSeconds().toDouble()
        } else {
            interval *= config.getIntervalIncreaseExponent()
            fastestInterval *= config.getIntervalIncreaseExponent()
        }
        Logger.debug(TAG, "setting foreground params - interval = $interval , fastest interval = $fastestInterval")
        policy.start(interval.toLong(), fastestInterval.toLong())
    }

    private fun onLocations(locations: List<Location>) {
        HALCLocationReceiver.onLocations(AppComponents.context, locations)
        sessionId += locations.size
        val config = policy.config
        config.setCurrentSignalsCollectedToday(config.getCurrentSignalsCollectedToday() + locations.size)
        if (isLimitReached()) {
            stop()
        } else {
            configure(policy.clock.timeMillis())
        }
    }

    companion object {
        private const val TAG = "ForegroundCollector"

        /** Locations collected in the current UI session. */
        @JvmField
        var sessionId: Long = 0

        private var lastConfigTime = 0L
        private var interval = 0.0
        private var fastestInterval = 0.0
    }
}
