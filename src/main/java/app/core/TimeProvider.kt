/*
 * Converts the stored hour count to milliseconds on every call, so a changed setting applies at
 * once. The default of 24 gives 86400000.
 */
package app.core

import java.util.concurrent.TimeUnit

/**
 * The SDK's timing settings: how long a stored BAU event stands before the next one is due
 * ("bau_interval_in_hours", one day unless set).
 */
class TimeProvider(val preferences: PreferencesHolder) {
    fun bauIntervalMillis(): Long =
        TimeUnit.HOURS.toMillis(preferences.sharedPreferences.getLong("bau_interval_in_hours", 24L))
}
