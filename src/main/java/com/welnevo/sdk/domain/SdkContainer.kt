/*
 * Action plumbing shared by the SDK's services. An action is written into a Bundle by name, and
 * SdkManager.execute reads it back and records it in the SDK's private preferences file.
 * SdkContainer holds the single SdkManager that both the job and the started service call.
 * setApplication must run before settings().
 */
package com.welnevo.sdk.domain

import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LifecycleObserver

/** Actions the SDK's services carry out, handed over in a Bundle. */
enum class BundleAction {
    /**
     * Actions travel as their names, so renaming an entry makes pending Bundles fail in valueOf.
     * The job id also depends on each entry's ordinal, so reordering entries changes the ids.
     */
    SET_APP_VISIBLE,
    POKE_SDK_AFTER_UPGRADE
}

const val EXTRA_ACTION = "com.welnevo.sdk.EXTRA_ACTION"

fun Bundle.putAction(action: BundleAction) {
    putString(EXTRA_ACTION, action.name)
}

/** An observer of the process lifecycle. */
interface LifecycleContract : LifecycleObserver

/** Settings of the SDK, kept in the app's preferences. */
class SdkSettings(context: Context) {
    /**
     * This is the same file that SdkManager.execute writes to, so both see the same values.
     */
    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /** Tasks go through JobScheduler, else through a started TaskSdkService. */
    val isJobSchedulerEnabled: Boolean
        get() = preferences.getBoolean("job_scheduler_enabled", true)

    companion object {
        const val PREFERENCES = "com.welnevo.sdk"
    }
}

/** The SDK core: holds the application and carries out the actions its services hand it. */
class SdkManager {
    var initialized = false
        private set
    var application: Application? = null
        private set

    fun initialize() {
        initialized = true
    }

    fun setApplication(application: Application) {
        this.application = application
    }

    /**
     * Throws NullPointerException until setApplication has run, and builds a new SdkSettings on
     * every call.
     */
    fun settings(): SdkSettings = SdkSettings(application!!)

    /** Carries out the action in the extras; returns it, or null when there is none. */
    fun execute(context: Context, extras: Bundle?): BundleAction? {
        // Missing extras or a missing action key return null without touching the preferences. A
        // name that matches no entry throws IllegalArgumentException.
        val name = extras?.getString(EXTRA_ACTION) ?: return null
        val action = BundleAction.valueOf(name)
        val editor = context.getSharedPreferences(SdkSettings.PREFERENCES, Context.MODE_PRIVATE).edit()
        when (action) {
            // An absent APP_VISIBLE extra stores false.
            BundleAction.SET_APP_VISIBLE ->
                editor.putBoolean("APP_VISIBLE", extras.getBoolean("APP_VISIBLE"))
            BundleAction.POKE_SDK_AFTER_UPGRADE ->
                editor.putLong("LAST_UPGRADE_POKE", System.currentTimeMillis())
        }
        // apply changes the in-memory values at once and writes to disk in the background.
        editor.apply()
        return action
    }
}

object SdkContainer {
    @JvmStatic
    val sdkManager = SdkManager()
}
