package app.core

/** The counting timer's settings for one run of the background service. */
class TimerSettings(val preferences: PreferencesHolder) {
    /** Seconds between counts. */
    var interval: Long = 0

    /** Longest run counted per UI session, in minutes. */
    var maxMinutes: Int = 0
}
