/*
 * Reads location accuracy, collection frequency and consent names from stored preferences and
 * turns them into a LocationPermissionsStatus. Any unknown or missing name is replaced by a fixed
 * fallback.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

import com.sonyericsson.digitalclockwidget2.lu.helpers.CollectionFrequency;
import com.sonyericsson.digitalclockwidget2.lu.helpers.LocationAccuracy;
import com.sonyericsson.digitalclockwidget2.lu.helpers.LocationConsent;

public final class LocationSettingsLoader {
    public final PreferencesHolder storage;

    public LocationSettingsLoader(PreferencesHolder storage) {
        Intrinsics.checkNotNullParameter(storage, "storageAccessor");
        this.storage = storage;
        // Loads once at construction and discards the result, so callers get current values only
        // by calling loadSettings themselves.
        loadSettings();
    }

    public final LocationPermissionsResolver.LocationPermissionsStatus loadSettings() {
        LocationAccuracy accuracy;
        CollectionFrequency frequency;
        LocationConsent consent;
        // An absent key yields the empty string, which no enum valueOf accepts, so it lands in the
        // fallback below.
        String string = this.storage.getPreferences().getString("collection_accuracy", "");
        Intrinsics.checkNotNull(string);
        String frequencyKey = this.storage.getPreferences().getString("collection_frequency", "");
        Intrinsics.checkNotNull(frequencyKey);
        String consentKey = this.storage.getPreferences().getString("consent_state", "");
        Intrinsics.checkNotNull(consentKey);
        // Each field falls back on its own: a bad accuracy gives UNKNOWN, while frequency and
        // consent each fall back to DENIED.
        try {
            accuracy = LocationAccuracy.valueOf(string);
        } catch (Exception e) {
            accuracy = LocationAccuracy.UNKNOWN;
        }
        try {
            frequency = CollectionFrequency.valueOf(frequencyKey);
        } catch (Exception e) {
            frequency = CollectionFrequency.DENIED;
        }
        try {
            consent = LocationConsent.valueOf(consentKey);
        } catch (Exception e) {
            consent = LocationConsent.DENIED;
        }
        // The status constructor takes frequency first, then accuracy, then consent.
        return new LocationPermissionsResolver.LocationPermissionsStatus(frequency, accuracy, consent);
    }
}
