/*
 * Configures one clock widget instance, letting the user keep the device's default location or
 * pick a custom one through WeatherLocationDialog. onCreate reads the widget id, presets a
 * canceled result, restores any stored custom location and starts ConfigLoadTask, whose result
 * decides whether the custom option is unlocked. The dialog's callbacks update selection and the
 * time-zone summary. The confirm button stores selection under per-widget keys and calls
 * saveWidgetSetting, which subclasses override with their own widget type. It then refreshes the
 * widgets and weather and returns RESULT_OK.
 */
package com.sonyericsson.digitalclockwidget2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quadania.clock.ClockUtils;
import com.quadania.ui.NewSimplePreference;

import java.util.Date;
import java.util.TimeZone;

import app.core.BackupExclusionCheck;
import app.core.BulletFormatter;
import app.core.LocationStore2;
import app.core.StringUtil;
import app.core.UpgradeHelper;
import app.core.WeatherProvider;
import app.core.WeatherSettings;
import app.core.WeatherUpdater;

public class WidgetConfig extends Activity implements View.OnClickListener, View.OnTouchListener,
        RadioGroup.OnCheckedChangeListener, WeatherLocationDialog.LocationListener {

    public int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID; // 0
    public TextView summaryView = null;
    /**
     * The current choice. Its fields stay null until a location is picked or restored, and the
     * confirm path treats a missing region or time zone as no custom location.
     */
    public WeatherProvider.LocationResult2 selection = new WeatherProvider.LocationResult2();
    public boolean isPremium = false;
    /**
     * True until ConfigLoadTask finishes; while it is set, choosing the custom option only reverts
     * the radio and offers no upgrade.
     */
    public boolean premiumLoading = true;
    /**
     * Set only when a stored custom location with both region and time zone is restored; it is
     * passed to the dialog to title it and prefill the city.
     */
    public boolean customLocationSet = false;

    public static String formatTimeZone(TimeZone tz) {
        boolean isInDST = tz.inDaylightTime(new Date());
        StringBuilder str = new StringBuilder();
        // The offset in minutes includes DST savings only while DST is in effect now. For a raw
        // offset of -12600000 ms without DST this gives -210, so the sign becomes '-' and the
        // prefix reads GMT-03:30.
        int offsetMinutes = (tz.getRawOffset() + (isInDST ? tz.getDSTSavings() : 0)) / 1000 / 60;
        char[] prefix = {'G', 'M', 'T', '+', '0', '0', ':', '0', '0'};
        if (offsetMinutes < 0) {
            prefix[3] = '-';
            offsetMinutes = -offsetMinutes;
        }
        int h = offsetMinutes / 60;
        int m = offsetMinutes % 60;
        // Two digits each for hours and minutes, so the result is zero-padded: 5 hours and 0
        // minutes become 05:00.
        prefix[4] = (char) ('0' + h / 10);
        prefix[5] = (char) ('0' + h % 10);
        prefix[7] = (char) ('0' + m / 10);
        prefix[8] = (char) ('0' + m % 10);

        str.append(prefix);
        str.append(", ");
        str.append(tz.getDisplayName(isInDST, TimeZone.LONG));
        return str.toString();
    }

    public void saveWidgetSetting(boolean disabled) {
        // Records type 0 for this widget with the flag !disabled, and passes disabled to
        // setWidgetEnabled; subclasses repeat this with their own type value.
        LocationStore2.setWidgetType(WidgetConfig.this, appWidgetId, 0, !disabled);
        LocationStore2.setWidgetEnabled(WidgetConfig.this, appWidgetId, disabled);
    }

    @Override
    public void onClick(View v) {
        // radio1 opens the location dialog; the only other view registered here, the confirm
        // button, saves and closes.
        if (!v.equals(findViewById(R.id.radio1))) {
            // disabled is true when no complete custom location is chosen; in that case nothing is
            // written below and only saveWidgetSetting records the state.
            boolean disabled = selection.region == null || selection.timeZone == null;

            if (selection != null && selection.region != null && selection.timeZone != null) {
                // Each key carries the widget id, so every widget instance keeps its own location,
                // coordinates and time zone id. sourceError is stored as the location id, which
                // onCreate reads back into sourceError.
                LocationStore2.getPreferences(this).edit()
                        .putString("customWidgetLocationId_" + appWidgetId, selection.sourceError).apply();
                getSharedPreferences("widget_config", 0).edit()
                        .putString("customWidgetCityName_" + appWidgetId, selection.region).apply();
                getSharedPreferences("widget_config", 0).edit()
                        .putString("customWidgetProvider_" + appWidgetId, selection.sourceName).apply();
                getSharedPreferences("widget_config", 0).edit()
                        .putFloat(StringUtil.concat(appWidgetId, "customWidgetLatitude_"), (float) selection.latitude)
                        .apply();
                getSharedPreferences("widget_config", 0).edit()
                        .putFloat(StringUtil.concat(appWidgetId, "customWidgetLongitude_"), (float) selection.longitude)
                        .apply();
                getSharedPreferences("widget_config", 0).edit()
                        .putString("customWidgetTimezone_" + appWidgetId, selection.timeZone.getID()).apply();
            }
            saveWidgetSetting(disabled);
            // After saving, widgets are refreshed, a tick broadcast is sent to this package and a
            // weather update is started before the result turns to RESULT_OK.
            ClockUtils.refreshWidget(this);
            sendBroadcast(new Intent("com.quadania.digitalclockxperia.TICK_ACTVY")
                    .setPackage("com.sonyericsson.digitalclockwidget2"));
            WeatherUpdater.updateWeather(this);

            Intent dataIntent = new Intent();
            dataIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            setResult(RESULT_OK, dataIntent);
            this.finish();
            return;
        }
        // Custom locations need premium. Otherwise the default radio is rechecked and, once the
        // premium check has finished and the activity is not finishing, an upgrade message is
        // shown whose OK button opens the Info screen.
        if (this.isPremium) {
            new WeatherLocationDialog(this, appWidgetId, this, this.customLocationSet).show();
        } else {
            ((RadioGroup) findViewById(R.id.widgetConfig)).check(R.id.radio0);

            if (!premiumLoading && !isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                String msg = WidgetConfig.this.getString(R.string.iab_upgradeMsg2);
                try {
                    msg = msg.replace("19", "25");
                } catch (Exception ignored) {
                }
                msg = BulletFormatter.appendBullet(msg, "\n- ")
                        .append(getString(R.string.pref_weather_notifications))
                        .toString();
                builder.setMessage(msg);
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            Info.checkPending = true;
                            startActivity(Info.createLauncherIntent(WidgetConfig.this));
                        } catch (Exception ignored) {
                        }
                    }
                });
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.create().show();
            }
        }
    }

    @Override
    public void onLocationSelected(WeatherProvider.LocationResult2 location) {
        this.selection = location;

        final String locationName = selection.region;
        // Expects location.timeZone to be non-null; the zone is looked up again by its id before
        // the summary is formatted.
        TimeZone tz = TimeZone.getTimeZone(selection.timeZone.getID());

        final String summary = formatTimeZone(tz);
        this.summaryView.setText(summary);
    }

    @Override
    public void onCancel() {
        // Cancelling reverts to the default radio only when no complete custom location was
        // already chosen, so an earlier choice survives.
        if (this.selection == null || selection.region == null || selection.timeZone == null) {
            ((RadioGroup) findViewById(R.id.widgetConfig)).check(R.id.radio0);
        }
    }

    @Override
    public void onLocationCancelled() {
        if (this.selection == null || selection.region == null || selection.timeZone == null) {
            ((RadioGroup) findViewById(R.id.widgetConfig)).check(R.id.radio0);
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch on the main layout closes the screen and leaves the canceled result; returning
        // false leaves the event unconsumed.
        finish();
        return false;
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Leaving the screen, for example by pressing Home, also finishes it.
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so that the layout is inflated
        // with it.
        if (UpgradeHelper.isLightThemeEnabled(this)) {
            setTheme(R.style.AppThemeDialogActivityLight);
        } else {
            setTheme(R.style.AppThemeDialogActivity);
        }
        super.onCreate(savedInstanceState);

        try {
            appWidgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        } catch (Exception ignored) {
            appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
        }

        // Preset result: every exit other than the confirm button reports RESULT_CANCELED with the
        // widget id to the host.
        setResult(RESULT_CANCELED, new Intent().putExtra(
                AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId));

        setContentView(R.layout.preference_widget_config);

        findViewById(R.id.button).setOnClickListener(this);
        findViewById(R.id.MainLayout).setOnTouchListener(this);

        RadioButton radioDefault = (RadioButton) findViewById(R.id.radio0);
        try {
            // The default option names the user's selected city when the location type is
            // coordinates, and shows a generic label otherwise; errors only leave the button text
            // unchanged.
            String cityName = (WeatherSettings.isLocationTypeCoordinates(this) ? WeatherSettings.getUserSelectionCity(this) : getString(R.string.pref_config_widget_use_default_2_location));
            String text = getString(R.string.pref_config_widget_use_default_2, cityName);
            radioDefault.setText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }

        summaryView = (TextView) findViewById(R.id.widgetConfigTypeSummary);
        getString(R.string.pref_config_widget_use_default_summary);
        summaryView.setText(formatTimeZone(TimeZone.getDefault()));

        // For a widget that is already stored, its saved location is rebuilt. It counts as a
        // custom location only when both city name and time zone id are present, and then radio1
        // is checked and the summary filled.
        if (LocationStore2.getWidgetIds(this).contains(appWidgetId)) {
            WeatherProvider.LocationResult2 location = new WeatherProvider.LocationResult2();
            location.sourceError = LocationStore2.getLocationId(this, appWidgetId);
            location.region = LocationStore2.getCityName(this, appWidgetId);
            location.sourceName = LocationStore2.getProvider(this, appWidgetId);
            location.latitude = LocationStore2.getLatitude(this, appWidgetId);
            location.longitude = LocationStore2.getLongitude(this, appWidgetId);
            String timeZoneId = LocationStore2.getTimeZoneId(this, appWidgetId);
            location.timeZone = (timeZoneId != null ? TimeZone.getTimeZone(timeZoneId) : null);

            if (location.region != null && location.timeZone != null) {
                customLocationSet = true;
                ((RadioButton) findViewById(R.id.radio1)).setChecked(true);
                onLocationSelected(location);
            }
        }
        ((RadioGroup) findViewById(R.id.widgetConfig)).setOnCheckedChangeListener(this);
        ((RadioButton) findViewById(R.id.radio1)).setOnClickListener(this);

        findViewById(R.id.info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFinishing()) {
                    AlertDialog.Builder b = new AlertDialog.Builder(WidgetConfig.this);
                    b.setMessage(WidgetConfig.this.getString(R.string.pref_config_widget_use_custom_info));
                    b.setNeutralButton(android.R.string.ok, null);
                    b.create().show();
                }
            }
        });

        // Without a valid widget id the screen closes at once; otherwise the premium check runs in
        // the background.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
        } else {
            new ConfigLoadTask().execute();
        }
    }

    /**
     * Runs BackupExclusionCheck.check off the main thread. False locks the custom option and shows
     * a premium badge facing the layout direction; true unlocks it and shows the info button. In
     * both cases premiumLoading is cleared and the progress view hidden.
     */
    public final class ConfigLoadTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... params) {
            return BackupExclusionCheck.check(WidgetConfig.this, false);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (!result) {
                isPremium = false;
                premiumLoading = false;
                ImageView v = (ImageView) findViewById(R.id.premiumBadge);
                v.setImageResource(NewSimplePreference.isLeftToRight(v)
                        ? R.drawable.preference_premium_right : R.drawable.preference_premium_left);
                v.setVisibility(View.VISIBLE);
                findViewById(R.id.info).setVisibility(View.GONE);
            } else {
                isPremium = true;
                premiumLoading = false;
                findViewById(R.id.premiumBadge).setVisibility(View.GONE);
                findViewById(R.id.info).setVisibility(View.VISIBLE);
            }

            findViewById(android.R.id.progress).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the default option is handled here. Clearing selection makes the next confirm store
        // nothing and pass disabled as true, and the summary returns to the device time zone;
        // radio1 is handled in onClick.
        switch (checkedId) {
            case R.id.radio0: // device location
                selection.sourceError = null;
                selection.region = null;
                selection.latitude = 0;
                selection.longitude = 0;
                selection.timeZone = null;
                getString(R.string.pref_config_widget_use_default_summary);
                String summary = formatTimeZone(TimeZone.getDefault());
                this.summaryView.setText(summary);
                break;
        }
    }
}
