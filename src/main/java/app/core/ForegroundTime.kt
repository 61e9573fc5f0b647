package app.core

/** The foreground time counted by the background service so far, in seconds ("foreground_total_time_in_seconds"). */
class ForegroundTime(val preferences: PreferencesHolder) {
    fun getTotal(): Long = preferences.sharedPreferences.getLong(KEY, 0L)

    fun setTotal(total: Long) {
        preferences.sharedPreferences.edit().putLong(KEY, total).apply()
    }

    companion object {
        private const val KEY = "foreground_total_time_in_seconds"
    }
}
