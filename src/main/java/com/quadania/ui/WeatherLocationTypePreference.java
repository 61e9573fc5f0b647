/*
 * A list preference for the weather location type that is its own change listener and returns
 * false on every path, so the framework never stores a value by itself. The value "0" opens a
 * LocationSearchDialog and stores nothing. The value "1" may first request location permission,
 * then checks that a location provider is enabled, stores the value directly, and either schedules
 * a location update or refreshes the weather now. isLocationAvailable shows a shared static prompt
 * when both the network and GPS providers are off.
 */
package com.quadania.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.location.LocationManager;
import android.preference.ListPreference;
import android.preference.Preference;
import android.util.AttributeSet;

import com.sonyericsson.digitalclockwidget2.Info;
import com.sonyericsson.digitalclockwidget2.R;

import app.core.LocationDialogDismissListener;
import app.core.LocationSearchDialog;
import app.core.LocationSettingsClickListener;
import app.core.PermissionDialogs;
import app.core.PermissionRequester;
import app.core.UpgradeHelper;
import app.core.WeatherSettings;
import app.core.WeatherUpdater;

/**
 * A list preference for weather location.
 */
public class WeatherLocationTypePreference extends ListPreference implements Preference.OnPreferenceChangeListener {

  public WeatherLocationTypePreference(Context context, AttributeSet attrs) {
    super(context, attrs);
    // With this registration, every user choice passes through onPreferenceChange before anything
    // is stored.
    setOnPreferenceChangeListener(this);
  }

  /**
   * Returns true if either provider is enabled. Otherwise it shows the non-cancelable prompt and
   * returns false.
   */
  public static boolean isLocationAvailable(Context context) {

    final LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

    if (!lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        && !lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

      // The dialog is built with the context of the call and is reused while that context stays the same.
      if (locationDialog == null || locationDialogContext != context) {
        locationDialogContext = context;
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.weatherLocationServicesTitle);
        builder.setMessage(R.string.weatherLocationServicesMsg);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.weatherLocationServicesButton, new LocationSettingsClickListener(context));
        builder.setNegativeButton(android.R.string.cancel, null);

        locationDialog = builder.create();
        locationDialog.setOnDismissListener(new LocationDialogDismissListener());
      }

      // The same dialog instance is shown again on later calls made with the same context.
      locationDialog.show();
      return false;
    }

    return true;
  }

  @Override
  public final boolean onPreferenceChange(Preference preference, Object newValue) {

    try {
      final Context context = getContext();

      if ("0".equals(newValue)) {
        // The search dialog is configured with no search task, without finishing on dismiss and
        // without enabling weather, before setUp and show are called.
        final LocationSearchDialog dialog = new LocationSearchDialog(context);
        dialog.searchTask = null;
        dialog.finishOnDismiss = false;
        dialog.enableWeather = false;
        dialog.setUp(context, null, false, false);
        dialog.show();

        // Return "false" to avoid changing the preference
        return false;
      }

      if ("1".equals(newValue)) {

        // The permission check runs only when the context is an Info activity; other contexts go
        // straight to the availability check.
        if (context instanceof Info) {
          final Info activity = (Info) context;

          if (!Info.hasCoarseLocationPermission(context)) {
            UpgradeHelper.prepareForPermissionRequest(context);
            // Request code 4003 identifies this request when the permission result arrives. The
            // value is not stored, so the user has to choose again after granting.
            PermissionRequester.requestPermissions(4003, activity, PermissionDialogs.getLocationPermissions());

            return false;
          }
        }

        if (isLocationAvailable(context)) {

          // Read before setValue, so it reflects the previous location type.
          final boolean wasLatLon = WeatherSettings.isLocationTypeCoordinates(context);
          setValue((String) newValue);
          // The value is stored here directly, because returning false stops the framework from
          // storing it.
          persistString((String) newValue);

          // Switching from a non-coordinate type schedules a location update. Otherwise the
          // weather is refreshed right away.
          if (!wasLatLon) {
            WeatherUpdater.scheduleLocationUpdate(context, false);
            return false;
          } else {
            WeatherUpdater.updateNow(context);
          }
        }
      }
    } catch (Exception ignored) {
    }

    // Also reached for any other value and after a swallowed exception; in those cases nothing is
    // stored.
    return false;
  }

  /**
   * Shared across instances; it is rebuilt only when the calling context changes.
   */
  public static AlertDialog locationDialog;

  private static Context locationDialogContext;

  /**
   * Opens the list dialog with no saved state.
   */
  public final void showChoices() {
    showDialog(null);
  }
}
