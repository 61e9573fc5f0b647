/*
 * Both reads go through the PreferencesHolder. Consent is false until the key is written, and each
 * bauCountries call makes a new CountryListLoader.
 */
package app.core

/**
 * Reads the host's location consent and the countries where BAU events are sent.
 */
class PrefsReader(val preferences: PreferencesHolder) {

    fun hasLocationConsent(): Boolean =
        preferences.sharedPreferences.getBoolean("collect_location_consent", false)

    /** The tree's own loader of the list, with its built-in list until the server sends one. */
    fun bauCountries(): List<String> = CountryListLoader(preferences).getCountries()
}
