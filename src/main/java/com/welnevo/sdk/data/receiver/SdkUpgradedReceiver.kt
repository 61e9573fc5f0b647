/*
 * Handles this app's package being replaced: it initializes the shared SDK manager, gives it the
 * application, and sends a poke-after-upgrade action bundle to either the job-scheduler executor
 * or a started service, chosen by a settings flag.
 */
package com.welnevo.sdk.data.receiver

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.welnevo.sdk.data.task.JobSchedulerTaskExecutorService
import com.welnevo.sdk.data.task.TaskSdkService

import com.welnevo.sdk.domain.BundleAction
import com.welnevo.sdk.domain.SdkContainer
import com.welnevo.sdk.domain.putAction

class SdkUpgradedReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        context.toString()
        intent.toString()
        // Any other action is ignored.
        if (Intent.ACTION_MY_PACKAGE_REPLACED == intent.action) {
            val sdkCore = SdkContainer.sdkManager
            sdkCore.initialize()
            val extras = Bundle()
            extras.putAction(BundleAction.POKE_SDK_AFTER_UPGRADE)
            sdkCore.setApplication(context.applicationContext as Application)
            // The settings flag is read only after initialize and setApplication have run.
            if (sdkCore.settings().isJobSchedulerEnabled) {
                JobSchedulerTaskExecutorService.start(context, extras)
            } else {
                val serviceIntent = Intent(context, TaskSdkService::class.java)
                serviceIntent.putExtras(extras)
                context.startService(serviceIntent)
            }
        }
    }
}
