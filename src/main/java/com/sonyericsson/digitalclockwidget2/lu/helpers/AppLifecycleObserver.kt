/*
 * Turns process foreground and background changes into SDK events and starts or stops foreground
 * location collection. onStart stamps the UI start time and posts work to the dispatcher. That
 * work resolves the SDK state and, for the foreground-only state with the config flag on, builds
 * and starts a ForegroundCollector. It then records an app-displayed event and a BAU entry. onStop
 * posts work that runs only once the process is back to CREATED. It records a background event
 * carrying the session length in seconds, stops the collector and resets the flags. uiStartTime,
 * uiStarted and foregroundCollector live in the companion object, so every instance shares them
 * and they carry state from onStart to onStop.
 */
package com.sonyericsson.digitalclockwidget2.lu.helpers

import android.content.Context
import android.content.SharedPreferences

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

import com.sonyericsson.digitalclockwidget2.lu.Logger
import com.sonyericsson.digitalclockwidget2.lu.db.entities.BackgroundEvent
import com.sonyericsson.digitalclockwidget2.lu.db.entities.EventName
import com.sonyericsson.digitalclockwidget2.lu.db.entities.GenericEventSubName

import java.util.concurrent.TimeUnit

import androidx.lifecycle.DefaultLifecycleObserver as LifecycleCallbacks
import androidx.lifecycle.LifecycleOwner as LifecycleSource
import app.core.AppComponents as ServiceLocator
import app.core.BauStorer
import app.core.BauTimeStore as LastBauStore
import app.core.BuildVersionChecker
import app.core.ClockSource
import o.ContextProvider
import app.core.EventCallback
import app.core.EventRecorder
import app.core.ForegroundCollector
import app.core.ForegroundConfigStore as PreferencesProvider
import app.core.LastLocationStore as LocationCache
import app.core.PreferencesHolder as SdkPreferences
import app.core.PrefsReader
import app.core.SdkStateResolver
import o.SessionIdProvider
import app.core.SessionLocations
import app.core.SignalFactory
import app.core.SignalPolicy
import app.core.TimeProvider

class AppLifecycleObserver(val context: Context) : LifecycleCallbacks {

    override fun onCreate(owner: LifecycleSource) {
    }

    override fun onStart(owner: LifecycleSource) {
        try {
            // Stamped before posting, so the time reflects the start callback itself and not when
            // the dispatcher gets to the work; the same value is handed to the collector's start.
            uiStartTime = System.currentTimeMillis()
            Logger.debug(TAG, "set ui starting time to: $uiStartTime")
            ServiceLocator.dispatcher().post {
                try {
                    val sdkState = getSdkState()
                    // uiStarted guards against repeats: a second onStart before onStop returns
                    // here, so no second collector, displayed event or BAU is produced.
                    if (sdkState == SdkStateResolver.SdkState.SDK_DISABLED || uiStarted) {
                        // SDK disabled, or onStart was already handled
                        return@post
                    }
                    Logger.debug(TAG, "UI Started!")
                    uiStarted = true
                    val preferences = ServiceLocator.sdkPreferences()

                    val foregroundCollectionEnabled =
                        preferences.sharedPreferences.getBoolean("foreground_collection_enabled", false)
                    val minInterval = preferences.sharedPreferences.getInt("foreground_min_interval_in_seconds", 5)
                    val maxInterval = preferences.sharedPreferences.getInt("foreground_max_interval_in_seconds", 20)
                    val intervalIncrease =
                        preferences.sharedPreferences.getInt("foreground_interval_increase_in_seconds", 100)
                    val exponent = preferences.sharedPreferences
                        .getString("foreground_interval_increase_exponent_double", "2.0")!!.toDouble()
                    val maxAllowedSignalsPerDay =
                        preferences.sharedPreferences.getInt("foreground_max_allowed_signals_per_day", 100)
                    val maxSignalsPerSession =
                        preferences.sharedPreferences.getInt("foreground_max_allowed_signals_per_session", 16)
                    val eventCleanup =
                        preferences.sharedPreferences.getInt("foreground_delete_events_older_than_in_hours", 480)
                    val locationCleanup =
                        preferences.sharedPreferences.getInt("foreground_delete_locations_older_than_in_hours", 480)
                    val currentSignalsCollectedToday =
                        preferences.sharedPreferences.getInt("current_signals_collected_today", 0)
                    val startCollectingTime =
                        preferences.sharedPreferences.getLong("foreground_start_collecting_time", 0L)
                    // Collection starts only for the foreground-only state with the flag true. For
                    // example, with that state and the key absent, the flag reads false and the
                    // branch at the next if only logs.
                    if (sdkState == SdkStateResolver.SdkState.SDK_ENABLED_WITH_LOCATION_COLLECTION_ON_FOREGROUND &&
                        preferences.sharedPreferences.getBoolean("foreground_collection_enabled", false)
                    ) {
                        Logger.debug(
                            TAG,
                            "has only foreground location permission, starting foreground collection"
                        )
                        // Kept in the companion so that onStop, on any instance, can stop this
                        // same collector.
                        foregroundCollector = ForegroundCollector(
                            SignalPolicy(
                                PreferencesProvider(ServiceLocator.sdkPreferences()),
                                ServiceLocator.database(),
                                ClockSource.clock
                            )
                        )

                        foregroundCollector?.start(uiStartTime)
                    }
                    if (sdkState == SdkStateResolver.SdkState.SDK_ENABLED_WITH_LOCATION_COLLECTION_ON_FOREGROUND &&
                        false == preferences.sharedPreferences.getBoolean("foreground_collection_enabled", false)
                    ) {
                        Logger.debug(TAG, "not starting foreground collection since config disables it")
                    }
                    // Runs for every state other than SDK_DISABLED, whether or not collection
                    // started.
                    storeBauEvent()
                } catch (e: Exception) {
                    Logger.error(TAG, "error on onStart() while running handler - " + e.message)
                }
            }
        } catch (e: Exception) {
            Logger.error(TAG, "error on onStart() - " + e.message)
        }
    }

    override fun onResume(owner: LifecycleSource) {
    }

    override fun onPause(owner: LifecycleSource) {
    }

    override fun onStop(owner: LifecycleSource) {
        ServiceLocator.dispatcher().post {
            // The state is read when the dispatcher runs the block, not when onStop fired; if the
            // app came back meanwhile, the state is STARTED or higher and the block does nothing.
            val currentState: Lifecycle.State = ProcessLifecycleOwner.get().lifecycle.currentState
            val isBackground: Boolean = currentState == Lifecycle.State.CREATED

            // CREATED is never at least STARTED, so the whole condition holds exactly when the
            // state equals CREATED.
            if (isBackground && (currentState.isAtLeast(Lifecycle.State.STARTED) == false) == true) {
                // Reset even when the SDK is disabled, so the next onStart is handled in full.
                uiStarted = false
                val sdkState = getSdkState()
                if (sdkState != SdkStateResolver.SdkState.SDK_DISABLED) {
                    val currentTime = System.currentTimeMillis()

                    // Example: uiStartTime 1,000,000 and now 1,095,500 gives 95,500 ms, which
                    // toSeconds truncates to 95. If uiStartTime is 0, the result is the whole
                    // epoch time in seconds.
                    val diff = currentTime - uiStartTime
                    val diffSeconds: Long = TimeUnit.MILLISECONDS.toSeconds(diff)

                    // Read from ForegroundCollector's class-level sessionId, so no collector
                    // instance is needed here.
                    val sessionId = ForegroundCollector.sessionId
                    val backgroundEvent = BackgroundEvent(diffSeconds, sessionId)

                    // Zeroed after use. The next onStart sets it again.
                    uiStartTime = 0
                    val eventCallback = EventCallback(ServiceLocator.sdkPreferences())
                    EventRecorder(
                        context
                    ).recordGenericEvent(
                        eventCallback,
                        GenericEventSubName.BACKGROUND_EVENT,
                        backgroundEvent
                    )
                }
                // Only the foreground-only state stops collection; the safe call does nothing when
                // no collector was built.
                if (sdkState == SdkStateResolver.SdkState.SDK_ENABLED_WITH_LOCATION_COLLECTION_ON_FOREGROUND) {
                    foregroundCollector?.stop()
                }
                Logger.debug(TAG, "MOVING TO BACKGROUND")
            }
        }
    }

    override fun onDestroy(owner: LifecycleSource) {
    }

    /**
     * Records an APP_DISPLAYED event under a fresh session id. It then runs BauStorer with the
     * same session id provider, recorder, signal factory and callback. When store succeeds, it
     * writes the current time as the last BAU time.
     */
    private fun storeBauEvent() {
        val contextProvider = ContextProvider(context, 0)
        val sessionIdProvider = SessionIdProvider(0)
        val newSessionId: String = sessionIdProvider.newSessionId()

        // Consent flags come from the package-named LUPref file, kept apart from the SDK
        // preferences; missing keys read as false.
        val consentStorage: SharedPreferences = context.getSharedPreferences(
            context.packageName + ".LUPref",
            Context.MODE_PRIVATE
        )
        val collectLocationConsent = consentStorage.getBoolean("collect_location_consent", false)
        val enableOnMissingConsent = consentStorage.getBoolean("enable_on_missing_consent", false)
        val signalContextProvider = ContextProvider(context, 0)
        val consentChecker = BuildVersionChecker()
        val signalFactory =
            SignalFactory(
                signalContextProvider,
                consentChecker
            )
        val eventCallback = EventCallback(SdkPreferences(context))
        val eventRecorder = EventRecorder(context)
        // The collect-location consent is read directly from the file again for this call; the
        // last argument is passed as null.
        eventRecorder.recordEvent(
            EventName.APP_DISPLAYED,
            newSessionId,
            signalFactory,
            consentStorage.getBoolean("collect_location_consent", false),
            eventCallback,
            null
        )

        val lastBauPreferences = ServiceLocator.sdkPreferences()
        val lastBauStore =
            LastBauStore(lastBauPreferences)
        val timeProvider =
            TimeProvider(ServiceLocator.sdkPreferences())
        val locationCache =
            LocationCache(ServiceLocator.sdkPreferences())
        val clockSource = ClockSource.clock
        val prefsReader =
            PrefsReader(ServiceLocator.sdkPreferences())
        // The BAU time is updated only when store reports success; on false nothing further
        // happens.
        if (BauStorer(
                BauStorer.Config(
                    context,
                    contextProvider,
                    lastBauStore,
                    timeProvider,
                    sessionIdProvider,
                    locationCache,
                    clockSource,
                    eventRecorder,
                    signalFactory,
                    eventCallback,
                    prefsReader
                )
            ).store()
        ) {
            Logger.debug(TAG, "bau was stored to DB!")
            val lastBauTime = System.currentTimeMillis()
            // lastBauTime was just taken from the clock, so this differs from the stored value
            // unless the store already holds that same millisecond.
            if (lastBauStore.lastBauTime != lastBauTime) {
                lastBauStore.lastBauTime = lastBauTime
                Logger.debug("AndroidLastBauTimeDao", "Storing lastBauTime = $lastBauTime")
                // apply writes asynchronously, so the value appears in memory at once but may
                // reach disk later.
                lastBauPreferences.sharedPreferences.edit()
                    .putLong("last_bau_time", lastBauTime).apply()
            }
        }
    }

    /**
     * Builds a new resolver with fresh helpers on every call, so each result reflects the
     * preferences at that moment; each onStart and each onStop handler calls it once.
     */
    private fun getSdkState(): SdkStateResolver.SdkState {
        val contextProvider = ContextProvider(context, 0)
        val consentChecker = BuildVersionChecker()
        val signalFactory =
            SignalFactory(
                contextProvider,
                consentChecker
            )
        return SdkStateResolver(
            SdkStateResolver.Config(
                SessionLocations(
                    LocationCache(ServiceLocator.sdkPreferences()),
                    SessionIdProvider(0)
                ),
                PrefsReader(ServiceLocator.sdkPreferences()),
                TimeProvider(ServiceLocator.sdkPreferences()),
                signalFactory
            )
        ).resolve()
    }

    companion object {
        private const val TAG = "AppLifecycleObserver"

        @JvmField
        var foregroundCollector: ForegroundCollector? = null

        @JvmField
        var uiStartTime: Long = 0

        @JvmField
        var uiStarted = false
    }
}
