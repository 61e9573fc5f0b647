/*
 * Shows the severe weather alert settings from R.xml.prefs_weather_severe_alerts, kept in the same
 * preferences file as the other clock settings, and re-syncs the alert notifications whenever any
 * value in that file changes while the screen is in front. The listener is added in onResume and
 * removed in onPause, so changes made while the screen is paused are not acted on here. The static
 * apply runs the same sync for any caller that has a Context.
 */
package com.quadania.clock.weather;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.sonyericsson.digitalclockwidget2.R;

import app.core.UpgradeHelper;
import app.core.WeatherNotifications;

/** Settings of the severe weather alert notifications. */
public class WeatherSevereAlertNotificationSettings extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate so the first views are built with it.
        setTheme(UpgradeHelper.isLightThemeEnabled(this) ? R.style.AppThemeLight : R.style.AppTheme);
        super.onCreate(savedInstanceState);
        // The file has to be named before addPreferencesFromResource, so the inflated preferences
        // read and write it and not the default file.
        getPreferenceManager().setSharedPreferencesName("com.sonyericsson.digitalclockwidget2_preferences");
        addPreferencesFromResource(R.xml.prefs_weather_severe_alerts);
    }

    @Override
    public void onResume() {
        super.onResume();
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        apply(this, sharedPreferences);
    }

    /** Posts or withdraws the severe alert notifications as the weather settings now allow. */
    public static void apply(Context context, SharedPreferences sharedPreferences) {
        // The changed key is never looked at, so a change to any setting in the file, even an
        // unrelated one, runs a full sync.
        WeatherNotifications.syncSevereNotifications(context);
    }
}
