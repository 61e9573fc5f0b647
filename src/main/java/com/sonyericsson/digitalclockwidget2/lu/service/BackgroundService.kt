package com.sonyericsson.digitalclockwidget2.lu.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.lifecycle.ProcessLifecycleOwner
import com.sonyericsson.digitalclockwidget2.lu.Logger
import com.sonyericsson.digitalclockwidget2.lu.helpers.AppLifecycleObserver
import com.sonyericsson.digitalclockwidget2.lu.worker.CreateTelemetryEventWorker
import app.core.AppComponents as ServiceLocator
import app.core.CountingTask
import app.core.ForegroundTime
import app.core.TelemetryWorkFactory
import app.core.TimerSettings
import app.core.WorkScheduler
import java.util.Timer
import java.util.concurrent.TimeUnit

/**
 * Background service used to run in background when the app is running in foreground.
 * When OS triggers that app goes to background , a [AppLifecycleObserver] is regsitered
 * which detects foreground state, this way we can collect more accurate foreground telemetry.
 *
 */

class BackgroundService : Service() {

    var countingTimer : Timer? = null
    var runTime: Long = 0

    override fun onCreate() {
        super.onCreate()
        if (countingTimer == null) {
            Logger.debug("BackgroundService", "starting counting timer")
            val timerSettings = TimerSettings(ServiceLocator.sdkPreferences())
            // read the counting settings and keep them on the settings object
            timerSettings.interval = timerSettings.preferences.sharedPreferences.getInt("foreground_timer_interval_in_seconds", 5).toLong()
            val interval = timerSettings.interval
            // The default is 10 minutes when the preference is unset.
            timerSettings.maxMinutes = timerSettings.preferences.sharedPreferences.getInt("max_foreground_collection_time_per_ui_session_in_minutes", 10)
            val maxMinutes = timerSettings.maxMinutes
            try {
                countingTimer = Timer().apply {
                    // The first count runs immediately and then repeats every interval seconds, so
                    // the default 5 becomes a 5000 ms period. A period of zero or less makes
                    // schedule throw, and countingTimer then stays null.
                    schedule(
                        CountingTask(this@BackgroundService, interval, maxMinutes),
                        0, TimeUnit.SECONDS.toMillis(interval)
                    )
                }
            } catch (e: Exception) {
                Logger.debug("BackgroundService", "error on timer ${e.message}")
            }
        }
    }

    override fun onDestroy() {
        Logger.debug("BackgroundService","Service is destroyed...")
        // Only a run whose timer was actually scheduled adds time, enqueues telemetry work and
        // re-registers the observer. If scheduling failed in onCreate, none of this happens.
        countingTimer?.let {
            it.cancel()
            val foregroundTime = ForegroundTime(ServiceLocator.sdkPreferences())
            // add this run's time to the stored foreground total
            foregroundTime.setTotal(foregroundTime.getTotal() + runTime)
            // deal with work manager here
            WorkScheduler.enqueueWork(TelemetryWorkFactory(applicationContext), CreateTelemetryEventWorker::class.java, false, false)
            Logger.debug("BackgroundService", "totalTime for this run = $runTime , total time for current foreground run = ${foregroundTime.getTotal()}")
            // The time was already added to the stored total, so it is cleared here.
            runTime = 0
            // re-register lifecylce observer
            Logger.debug("BackgroundService", "registering appLifecycleObserver")
            ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver(applicationContext))
        }
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        return super.onStartCommand(intent, flags, startId)
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        // Removing the task stops the service, so onDestroy still records this run's time.
        stopSelf()
    }

}
