package app.core

import org.json.JSONArray

/**
 * Reads the host's location consent and the countries where BAU events are sent ("bau_countries",
 * a JSON list of country codes; empty when the server named none).
 */
class PrefsReader(val preferences: PreferencesHolder) {

    fun hasLocationConsent(): Boolean =
        preferences.sharedPreferences.getBoolean("collect_location_consent", false)

    fun bauCountries(): List<String> {
        val array = try {
            JSONArray(preferences.sharedPreferences.getString("bau_countries", "[]") ?: "[]")
        } catch (e: Exception) {
            JSONArray()
        }
        return (0 until array.length()).map { array.optString(it) }
    }
}
