/*
 * Shows the weather notification preferences, stored in a named preferences file. It listens for
 * changes only while resumed: onResume registers the listener and onPause removes it, so edits
 * made while the activity is paused are not acted on. Each change rebuilds the notification from
 * the weather data at index 0. Turning the notification on can also ask for the notification
 * permission.
 */
package com.quadania.clock.weather;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.sonyericsson.digitalclockwidget2.R;

import app.core.NotificationPermissionHelper;
import app.core.UpgradeHelper;
import app.core.WeatherNotifications;
import app.core.WeatherSettings;

/** Settings of the weather notification; each change rebuilds the notification. */
public class WeatherNotificationSettings extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate, or the window keeps the default theme.
        setTheme(UpgradeHelper.isLightThemeEnabled(this) ? R.style.AppThemeLight : R.style.AppTheme);
        super.onCreate(savedInstanceState);
        // Set before the XML is inflated, so every preference on the screen reads and writes this
        // named file.
        getPreferenceManager().setSharedPreferencesName("com.sonyericsson.digitalclockwidget2_preferences");
        addPreferencesFromResource(R.xml.prefs_weather_notifications);
    }

    @Override
    public void onResume() {
        super.onResume();
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        // Unregistered before super.onPause, mirroring onResume, so no change reaches a paused
        // activity.
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Showing a notification needs the permission from Android 13 on.
        if ("weatherNotifications".equals(key) && sharedPreferences.getBoolean(key, false)
                && Build.VERSION.SDK_INT >= 33
                && NotificationPermissionHelper.checkPostNotificationsPermission(this) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 1);
        }
        // Runs for every changed key, including the toggle itself, whether or not the permission
        // was granted.
        WeatherNotifications.updateWeatherNotification(this, WeatherSettings.getWeatherData(this, 0), true);
    }
}
