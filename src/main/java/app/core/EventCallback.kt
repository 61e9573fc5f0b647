/*
 * Reads the id from the shared preferences on every call, so a change takes effect with the next
 * event.
 */
package app.core

/**
 * Supplies what a recorded event carries besides its context signals: the host's provider user
 * id ("provider_user_id", null until the host sets one).
 */
class EventCallback(val preferences: PreferencesHolder) {
    fun puid(): String? = preferences.sharedPreferences.getString("provider_user_id", null)
}
