/*
 * Reports app visibility changes to the SDK. On process start and stop, it initializes the SDK
 * manager, sets the application, and builds a bundle with the SET_APP_VISIBLE action and
 * APP_VISIBLE set to true or false. The bundle goes either to JobSchedulerTaskExecutorService or,
 * as intent extras, to TaskSdkService, chosen by the isJobSchedulerEnabled setting. The two
 * handlers follow the same steps and differ only in that boolean.
 */
package com.welnevo.sdk.domain

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.welnevo.sdk.data.task.JobSchedulerTaskExecutorService
import com.welnevo.sdk.data.task.TaskSdkService


class ApplicationLifecycleListener(val application: Application) : LifecycleContract {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        val context: Context = application
        val instance = SdkContainer.sdkManager

        // Initialization runs on every transition, before settings() is read, so the setting comes
        // from an initialized manager.
        instance.initialize()
        val bundle = Bundle().also {
            it.putAction(BundleAction.SET_APP_VISIBLE)
            it.putBoolean("APP_VISIBLE", true)
        }
        instance.setApplication(context.applicationContext as Application)

        // The setting is checked on each event, so a change takes effect at the next transition.
        if (instance.settings().isJobSchedulerEnabled) {
            JobSchedulerTaskExecutorService.start(
                context,
                bundle
            )
        } else {
            // Without the job scheduler, the bundle travels as intent extras on a direct service
            // start.
            context.startService(
                Intent(context, TaskSdkService::class.java).apply {
                    this.putExtras(bundle)
                }
            )
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onMoveToBackground() {
        val context: Context = application
        val instance = SdkContainer.sdkManager

        // Same sequence as onMoveToForeground; only APP_VISIBLE differs.
        instance.initialize()
        val bundle = Bundle().also {
            it.putAction(BundleAction.SET_APP_VISIBLE)
            it.putBoolean("APP_VISIBLE", false)
        }
        instance.setApplication(context.applicationContext as Application)
        // The same setting picks the delivery route as on start, so both events reach the same
        // handler.
        if (instance.settings().isJobSchedulerEnabled) {
            JobSchedulerTaskExecutorService.start(
                context,
                bundle
            )
        } else {
            context.startService(
                Intent(context, TaskSdkService::class.java).apply {
                    this.putExtras(bundle)
                }
            )
        }
    }
}
