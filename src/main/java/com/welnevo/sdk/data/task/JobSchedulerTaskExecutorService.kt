/*
 * Hands an SDK action to SdkManager through JobScheduler. start copies the extras into a
 * PersistableBundle and schedules a job whose id depends on the action. When the job runs,
 * onStartJob turns those extras back into a Bundle for SdkManager.execute.
 */
package com.welnevo.sdk.data.task

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.os.PersistableBundle
import com.welnevo.sdk.domain.BundleAction
import com.welnevo.sdk.domain.EXTRA_ACTION
import com.welnevo.sdk.domain.SdkContainer

/** Job that carries out the SDK action in its extras. */
class JobSchedulerTaskExecutorService : JobService() {

    override fun onStartJob(params: JobParameters): Boolean {
        SdkContainer.sdkManager.execute(this, Bundle(params.extras))
        // Returning false tells JobScheduler the work finished within this call, so no jobFinished
        // call follows.
        return false
    }

    /**
     * Returning false means a stopped job is not rescheduled.
     */
    override fun onStopJob(params: JobParameters): Boolean = false

    companion object {
        const val JOB_ID = 0x5DC0

        /** Schedules the extras' action to run at once. */
        @JvmStatic
        fun start(context: Context, extras: Bundle) {
            // The extras must hold EXTRA_ACTION with a BundleAction name; otherwise the !! or
            // valueOf below throws before anything is scheduled.
            val persistable = PersistableBundle()
            for (key in extras.keySet()) {
                // Only Boolean and String values are copied, so an Int, Long or Parcelable extra
                // is dropped silently.
                when (val value = extras.get(key)) {
                    is Boolean -> persistable.putBoolean(key, value)
                    is String -> persistable.putString(key, value)
                }
            }
            // One job id per action, so a pending action is not replaced by another one.
            val jobId = JOB_ID + BundleAction.valueOf(extras.getString(EXTRA_ACTION)!!).ordinal
            // SET_APP_VISIBLE gets JOB_ID and POKE_SDK_AFTER_UPGRADE gets JOB_ID + 1. Scheduling
            // an id that is still pending replaces that job, so a second SET_APP_VISIBLE before
            // the first ran keeps only the newer extras. The zero override deadline lets the job
            // run without waiting on constraints.
            val jobInfo = JobInfo.Builder(jobId, ComponentName(context, JobSchedulerTaskExecutorService::class.java))
                .setExtras(persistable)
                .setOverrideDeadline(0)
                .build()
            val scheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            scheduler.schedule(jobInfo)
        }
    }
}
