/*
 * Decides whether the BAU event is due and, if so, records it through the configured
 * EventRecorder. store checks two gates in order: first the time since lastBauStore.lastBauTime
 * against timeProvider's interval, then the device country against prefsReader.bauCountries().
 * Only when both pass does it record the event, along with the current session id and the location
 * consent flag.
 */
package app.core

import android.content.Context
import com.sonyericsson.digitalclockwidget2.lu.Logger
import com.sonyericsson.digitalclockwidget2.lu.db.entities.EventName
import com.sonyericsson.digitalclockwidget2.lu.initialization.ClientInitState
import java.util.Locale
import o.ContextProvider
import o.SessionIdProvider

/**
 * Stores the BAU event: at most one per BAU interval, and only in the countries the server named
 * (all countries when it named none).
 */
class BauStorer(val config: Config) {

    class Config(
        val context: Context,
        val contextProvider: ContextProvider,
        val lastBauStore: BauTimeStore,
        val timeProvider: TimeProvider,
        val sessionIdProvider: SessionIdProvider,
        val locationCache: LastLocationStore,
        val clockSource: ClockSource,
        val eventRecorder: EventRecorder,
        val signalFactory: SignalFactory,
        val eventCallback: EventCallback,
        val prefsReader: PrefsReader
    )

    /** True when a BAU event was stored. */
    fun store(): Boolean {
        val now = config.clockSource.timeMillis()
        val last = config.lastBauStore.lastBauTime
        /**
         * A last time of 0 or less means nothing was stored, so that gate passes. With an interval
         * of 86,400,000 ms, a last time of 1,000 and now at 50,000, the gap is 49,000, which is
         * below the interval, so store returns false.
         */
        if (last > 0 && now - last < config.timeProvider.bauIntervalMillis()) {
            Logger.debug(TAG, "bau not due yet, last stored at $last")
            return false
        }
        val countries = config.prefsReader.bauCountries()
        /**
         * A language-only locale has an empty country, which matches only an empty entry in a
         * non-empty list.
         */
        val country = Locale.getDefault().country
        /**
         * The check ignores case, so "de" in the list matches country "DE".
         */
        if (countries.isNotEmpty() && countries.none { it.equals(country, ignoreCase = true) }) {
            Logger.debug(TAG, "bau not sent in country $country")
            return false
        }
        /**
         * A -1 from recordEvent counts as not stored; any other value counts as stored.
         */
        return config.eventRecorder.recordEvent(
            EventName.BAU_EVENT,
            ClientInitState.sessionId,
            config.signalFactory,
            config.prefsReader.hasLocationConsent(),
            config.eventCallback,
            null
        ) != -1L
    }

    companion object {
        private const val TAG = "BauStorer"
    }
}
