/*
 * Looks up WorkManager's process-wide instance from the held context on every call instead of
 * keeping it.
 */
package app.core

import android.content.Context
import androidx.work.WorkManager

/** Gives the WorkManager the SDK's telemetry work is enqueued with. */
class TelemetryWorkFactory(val context: Context) {
    fun workManager(): WorkManager = WorkManager.getInstance(context)
}
