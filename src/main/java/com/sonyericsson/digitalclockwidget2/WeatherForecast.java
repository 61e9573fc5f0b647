/*
 * Dialog-styled screen that draws the stored weather of one place through WeatherPanelBinder and
 * redraws it whenever the weather update broadcast arrives. In onCreate it reads the place key and
 * the optional hourly and alert extras, acknowledges and cancels the alert it was opened for,
 * registers the update receiver and draws once; onDestroy removes the receiver. The buttons
 * refresh, open the units or place dialogs, switch between daily and hourly through the mode
 * button's tag, go back to the place's source, or close the screen. showForecast is the only
 * drawing path, and it also updates locationKey.
 */
package com.sonyericsson.digitalclockwidget2;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;

import app.core.LocationSearchDialog;
import app.core.UpgradeHelper;
import app.core.WeatherInfo;
import app.core.WeatherPanelBinder;
import app.core.WeatherSettings;
import app.core.WeatherUnitsDialog;
import app.core.WeatherUpdater;

/**
 * The forecast screen: the stored weather of one place (extra_WIDGET_ID, 0 the main place) with
 * its days, hours and alerts; refresh asks for an update and the screen redraws when it is done.
 * extra_HOURLY_MODE opens it on the hours; extra_ALERT_ID, sent by an alert's notification,
 * acknowledges that alert and removes its notification.
 */
public class WeatherForecast extends Activity implements View.OnClickListener {
    /**
     * If this is already true when onCreate runs, the theme step is skipped and any theme set
     * earlier stays in place.
     */
    public boolean themeApplied = false;
    public boolean lightTheme;
    public int themeId;
    /**
     * The place being shown, with 0 as the main place; showForecast keeps it up to date.
     */
    public int locationKey;
    public View rootView;

    /**
     * Listens only while the activity exists, from onCreate to onDestroy. Each broadcast redraws
     * from stored data, and shows a toast first if the broadcast reports no connection.
     */
    public final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getBooleanExtra("extra_NO_CONNECTION", false)) {
                Toast.makeText(WeatherForecast.this, R.string.weatherNoConnection, Toast.LENGTH_SHORT).show();
            }
            // Draws with updating false, so the refresh spinner is not started again.
            showForecast(false, WeatherSettings.getWeatherData(WeatherForecast.this, locationKey), locationKey);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!themeApplied) {
            lightTheme = UpgradeHelper.isLightThemeEnabled(this);
            themeId = lightTheme ? R.style.AppThemeDialogActivityLight : R.style.AppThemeDialogActivity;
            // The theme has to be set before super.onCreate and setContentView to take effect on
            // this window.
            setTheme(themeId);
            themeApplied = true;
        }
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.weather_forecast);
        rootView = findViewById(R.id.weather_forecast_root);
        // A missing extra means place 0, the main place.
        locationKey = getIntent().getIntExtra("extra_WIDGET_ID", 0);
        rootView.findViewById(R.id.weather_refresh).setOnClickListener(this);
        rootView.findViewById(R.id.buttonUnitSettings).setOnClickListener(this);
        rootView.findViewById(R.id.forecast_mode).setOnClickListener(this);
        rootView.findViewById(R.id.buttonChangeLocation).setOnClickListener(this);
        rootView.findViewById(R.id.buttonUseOtherSource).setOnClickListener(this);
        rootView.findViewById(R.id.button).setOnClickListener(this);
        if (getIntent().getBooleanExtra("extra_HOURLY_MODE", false)) {
            // Tag 2 marks the hourly view. The mode button starts with it when the intent asks,
            // and onClick flips it later.
            rootView.findViewById(R.id.forecast_mode).setTag(2);
        }
        String alertId = getIntent().getStringExtra("extra_ALERT_ID");
        if (alertId != null) {
            ArrayList<String> acknowledged = WeatherSettings.getSevereAcknowledged(this);
            // Duplicates are skipped, so opening the same alert twice stores it only once.
            if (!acknowledged.contains(alertId)) {
                acknowledged.add(alertId);
                WeatherSettings.saveSevereAcknowledged(this, acknowledged);
            }
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(alertId, 1);
        }
        // RECEIVER_NOT_EXPORTED means only broadcasts from this app reach the receiver.
        registerReceiver(updateReceiver, new IntentFilter("quadania.action.WEATHER_UPDATE_COMPLETE"), Context.RECEIVER_NOT_EXPORTED);
        // The first draw uses stored data; opening the screen does not ask for an update.
        showForecast(false, WeatherSettings.getWeatherData(this, locationKey), locationKey);
    }

    @Override
    public void onDestroy() {
        // Matches the registration in onCreate; a receiver left registered would keep this
        // destroyed activity in memory.
        unregisterReceiver(updateReceiver);
        super.onDestroy();
    }

    /** The transparent screen sets its own theme before onCreate. */
    public void applyTransparentTheme() {
    }

    /** Draws the weather of the place; updating shows the refresh spinning. */
    public void showForecast(boolean updating, WeatherInfo weather, int location) {
        // Updating the key here means later refreshes and redraws use the place that was just
        // drawn.
        locationKey = location;
        // The alerts passed in belong to the same place, so the forecast and its alerts always
        // match one location.
        WeatherPanelBinder.bindWeatherPanel(this, rootView, weather, WeatherSettings.getSevereWeatherAlerts(this, location), location);
        if (updating) {
            WeatherPanelBinder.setRefreshSpinning((ImageView) rootView.findViewById(R.id.weather_refresh), true);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.weather_refresh) {
            // Shows the stored data with the spinner turning right away; the receiver redraws once
            // the update finishes.
            WeatherUpdater.refreshWeather(this, true);
            showForecast(true, WeatherSettings.getWeatherData(this, locationKey), locationKey);
        } else if (id == R.id.buttonUnitSettings) {
            new WeatherUnitsDialog(this, true).show();
        } else if (id == R.id.forecast_mode) {
            // tag 2: hourly forecast shown, else daily
            view.setTag(Integer.valueOf(2).equals(view.getTag()) ? 1 : 2);
            // The tag flips from 2 to 1, and from anything else, including no tag, to 2; the
            // screen is then redrawn with the new tag.
            showForecast(false, WeatherSettings.getWeatherData(this, locationKey), locationKey);
        } else if (id == R.id.buttonChangeLocation) {
            // the dialog finishes this screen once a place is chosen
            new LocationSearchDialog(this, WeatherSettings.getUserSelectionCity(this), true).show();
        } else if (id == R.id.buttonUseOtherSource) {
            // back to the source the place was chosen with
            WeatherSettings.getWeatherPrefs(this).edit().putString("weatherSource", WeatherSettings.getUserSelectionSource(this)).apply();
            // apply has already put the source in memory before the forced refresh runs, and the
            // screen closes without waiting for the result.
            WeatherUpdater.forceRefreshWeather(this);
            finish();
        } else if (id == R.id.button) {
            // The close button ends the screen and changes nothing.
            finish();
        }
    }
}
