package com.sonyericsson.digitalclockwidget2.lu.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.core.AppComponents
import app.core.BuildVersionChecker
import o.ContextProvider
import app.core.EventCallback
import app.core.EventRecorder
import app.core.SignalFactory
import com.sonyericsson.digitalclockwidget2.lu.Logger
import com.sonyericsson.digitalclockwidget2.lu.db.entities.EventEntityMetadata
import com.sonyericsson.digitalclockwidget2.lu.db.entities.EventName
import com.sonyericsson.digitalclockwidget2.lu.initialization.ClientInitState

/**
 * Stores a telemetry event for the time since the last one ("telemetry_start_time"; the first
 * event starts at the SDK's first telemetry run), then starts the next period.
 */
class CreateTelemetryEventWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        AppComponents.init(applicationContext)
        val preferences = AppComponents.sdkPreferences()
        val now = System.currentTimeMillis()
        val startTime = preferences.sharedPreferences.getLong(START_TIME, now)
        val id = EventRecorder(applicationContext).recordEvent(
            EventName.TELEMETRY_EVENT,
            ClientInitState.sessionId,
            SignalFactory(ContextProvider(applicationContext, 0), BuildVersionChecker()),
            preferences.sharedPreferences.getBoolean("collect_location_consent", false),
            EventCallback(preferences),
            EventEntityMetadata(startTime = startTime, endTime = now)
        )
        if (id == -1L) {
            return Result.retry()
        }
        preferences.sharedPreferences.edit().putLong(START_TIME, now).apply()
        Logger.debug(TAG, "telemetry event stored for $startTime..$now")
        return Result.success()
    }

    companion object {
        private const val TAG = "CreateTelemetryEventWorker"
        private const val START_TIME = "telemetry_start_time"
    }
}
