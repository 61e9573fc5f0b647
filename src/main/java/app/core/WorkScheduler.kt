/*
 * Wraps WorkManager enqueueing for callers that pass a factory, a worker class and two flags.
 */
package app.core

import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import com.sonyericsson.digitalclockwidget2.lu.Logger

/**
 * Enqueues the SDK's one-time work, one per worker class: an expedited request runs as soon as
 * possible, and replace drops a request of the same class still waiting (otherwise it is kept).
 */
object WorkScheduler {
    private const val TAG = "WorkScheduler"

    @JvmStatic
    fun enqueueWork(
        factory: TelemetryWorkFactory,
        workerClass: Class<out ListenableWorker>,
        expedited: Boolean,
        replace: Boolean
    ) {
        try {
            val builder = OneTimeWorkRequest.Builder(workerClass)
            if (expedited) {
                // When the expedited quota is used up, the request runs as ordinary work instead
                // of being rejected.
                builder.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            }
            // The worker class's full name is the unique work name, so each class has at most one
            // chain. KEEP ignores the new request while unfinished work exists under that name,
            // and REPLACE cancels that work first.
            factory.workManager().enqueueUniqueWork(
                workerClass.name,
                if (replace) ExistingWorkPolicy.REPLACE else ExistingWorkPolicy.KEEP,
                builder.build()
            )
        } catch (e: IllegalStateException) {
            Logger.error(TAG, "enqueueWork | WorkManager is not initialized", e)
        }
    }
}
