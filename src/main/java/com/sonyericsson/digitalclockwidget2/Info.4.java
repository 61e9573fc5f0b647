package com.sonyericsson.digitalclockwidget2;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.location.Location;
import android.os.Build;
import android.os.FileObserver;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.SwitchPreference;
import android.preference.TwoStatePreference;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.quadania.clock.ClockLayouts;
import com.quadania.clock.weather.WeatherSevereAlertNotificationSettings;
import com.quadania.clock.weather.WeatherUpdateWorker;
import com.quadania.ui.AppLinksTypePreference;
import com.quadania.ui.SeekBarPreference;
import com.quadania.ui.WeatherLocationTypePreference;
import com.quadania.ui.WidgetDisplayMethodPreference;
import com.quadania.utils.BackupRestoreUtils;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import app.core.AdContainer;
import app.core.AirQualityData;
import app.core.AlarmHelper;
import app.core.AnalyticsReporter;
import app.core.AppLinksMode;
import app.core.AppUsageService;
import app.core.BillingManager;
import app.core.ConsentClickListener;
import app.core.DelayedInfoRunnable;
import app.core.FontSearchDialog2;
import app.core.LocationSearchDialog;
import core.LogEventTask;
import core.MeasurementClient;
import app.core.PermissionCompat;
import app.core.PermissionDialogs;
import app.core.StopClickListener;
import app.core.WeatherInfo;
import app.core.WeatherNotifications;
import app.core.WeatherSettings;
import app.core.WeatherUpdater;

/**
 * Main settings app
 */
public class Info extends Activity implements SharedPreferences.OnSharedPreferenceChangeListener,
        Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener, ViewPager.u1fbe,
        CompoundButton.OnCheckedChangeListener, BillingManager.Callback, SeekBarPreference.InfoLink {

    /**
     * When true, each resume refreshes the weather notification, and purchases are restored only
     * if a saved purchase exists.
     */
    public static boolean adsRestricted;
    public static boolean backupInProgress;
    /**
     * Consumed and cleared by the next onResume, which resyncs the weather unit preferences.
     */
    public static boolean pendingForecastRefresh;
    /** Opens the weather page on the next resume */
    public static boolean debugMode;
    public boolean analyticsConsent;
    public boolean locationConsent;
    public boolean consentDone;
    /** Billing helper object */
    public BillingManager billingHelper;
    /** Calendar */
    public Calendar calendar;
    /** mCurrentDate */
    public Date currentDate;
    /** ViewPager */
    public ViewPager viewPager;
    public boolean restartHandled;
    /** HandlerThread */
    public HandlerThread handlerThread = null;
    /** Worker job thread handler */
    public Handler workerHandler = null;
    /** Instance of a runnable for updating settings */
    public final DelayedInfoRunnable mUpdateRunnable = new DelayedInfoRunnable(this);
    public final AdContainer consentManager = new AdContainer();
    /** Preference screens */
    public final ArrayList<TabViewManager> preferenceScreens = new ArrayList<>();
    public TabManager tabManager = null;
    /** the new consent dialog */
    public AlertDialog alertDialog2 = null;
    public View consentView = null;
    public AlertDialog consentDialog2 = null;
    /** Layout resource id */
    public final int layoutRes;
    public boolean mSecondsSetupDone;
    public final long startTime;
    public final ContentObserver contentObserver;
    public boolean consentPending;
    /**
     * Counts restarts, not pages; onRestart caps it at 5.
     */
    public int currentPage;
    public boolean forecastIsUpdating;
    public AlertDialog alertDialog;
    public AlertDialog alarmDialog;
    public FileObserver backupListener;
    public boolean consentGiven;

    /**
     * Base class of the managers that back the settings tabs.
     */
    public abstract static class TabViewManager {
        /**
         * Title resource
         */
        final int titleRes;
        /**
         * Cast to ListView when resume jumps to the weather page, so the weather tab must set a
         * ListView here.
         */
        View mList;

        public TabViewManager(int titleRes) {
            this.titleRes = titleRes;
        }

        public abstract void onResume();

        public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

        public abstract void onPause();

        public abstract void onStop();

        public abstract void onDestroy();
    }

    /**
     * From the second restart on, restartHandled is cleared again, and the widget warning is
     * refreshed on every restart.
     */
    @Override
    public final void onRestart() {
        super.onRestart();
        // counts restarts, capped at 5
        if (currentPage < 5) {
            currentPage++;
        }
        if (currentPage > 1) {
            restartHandled = false;
        }
        updateWidgetWarning();
    }

    /**
     * Resync of summaries, listeners, warnings, purchases and pending requests each time the
     * screen comes back.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (consentManager.adView != null) {
            consentManager.adView.resume();
        }
        if (tabManager != null) {
            // The try wraps the whole loop, so an exception from one manager skips the managers
            // after it.
            try {
                for (TabViewManager manager : tabManager.tabManagers) {
                    manager.onResume();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // These updates run only once 6 or 7 preference screens have been built.
        if (preferenceScreens.size() == 7 || preferenceScreens.size() == 6) {
            updatePreferenceSummary("setAlarmApp");
            updatePreferenceSummary("setCalendarApp");
            updatePreferenceSummary("setWeatherApp");
            updatePreferenceSummary("dateFormat");
            getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).registerOnSharedPreferenceChangeListener(this);
            setTickReceiverEnabled(true);
            if (adsRestricted) {
                WeatherNotifications.updateWeatherNotification(this, WeatherSettings.getWeatherData(this, 0), true);
            }
        }
        updateExactAlarmWarning();
        updateLocationWarning();
        requestLocationPermission(false);
        // The location check runs only when weather is shown, coarse location is granted and the
        // location type is not fixed coordinates.
        if (getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).getBoolean("showWeather", false)
                && hasCoarseLocationPermission(this) && !WeatherSettings.isLocationTypeCoordinates(this)) {
            WeatherLocationTypePreference.isLocationAvailable(this);
        }
        // refresh disabled apps list
        try {
            ((AppLinksTypePreference) ((PreferenceScreenManager) preferenceScreens.get(3)).findPreference("appLinksType")).resetDisabledMostUsed(this);
        } catch (Exception e) {
            // oh well
        }

        if (ClockLayouts.isLayoutEnabled(this, true)) {
            onSharedPreferenceChanged(getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0), "widgetDisplayMethod");
        }
        WidgetDisplayMethodPreference.showWarningIfNeeded(this);

        WeatherSettings.showBatteryServiceWarning(this, false);
        WeatherSettings.showSecPatchWarning(this);
        // restore selection in case the font has been changed via the button
        if (getSharedPreferences("settings", 0).getBoolean("timeFontChangedViaButton", false)) {
            getSharedPreferences("settings", 0).edit().putBoolean("timeFontChangedViaButton", false).apply();
            ListPreference leftSlot = (ListPreference) ((PreferenceScreenManager) preferenceScreens.get(0)).findPreference("widgetDisplayMethod");
            if (leftSlot != null) {
                leftSlot.setValue(getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).getString("widgetDisplayMethod", "0"));
            }
            onSharedPreferenceChanged(getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0), "widgetDisplayMethod");
        }
        refreshPreferenceStates();
        // Purchases are restored when ads are not restricted, or when a saved purchase exists.
        if (billingHelper != null && (!adsRestricted || billingHelper.savedPurchase != null)) {
            billingHelper.restorePurchases();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            AlarmHelper.showPermissionDialogIfNeeded(this);
        }
        handlePendingPurchase();
        if (pendingForecastRefresh) {
            pendingForecastRefresh = false;
            try {
                // The listener is removed while the switch is set in code, so setChecked does not
                // call onSharedPreferenceChanged again.
                getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).unregisterOnSharedPreferenceChangeListener(this);
                updateWeatherUnitsSummary();
                ((TwoStatePreference) ((PreferenceScreenManager) preferenceScreens.get(2)).findPreference("forecastShowChangeUnitsButton")).setChecked(getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).getBoolean("forecastShowChangeUnitsButton", true));
                getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).registerOnSharedPreferenceChangeListener(this);
                if (backupInProgress) {
                    populateSecondaryWidgets(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (debugMode) {
            //open weather page
            try {
                // Page 2 is the weather tab; false jumps there without the scroll animation.
                viewPager.setCurrentItem(2, false);
                ((ListView) preferenceScreens.get(2).mList).setSelectionFromTop(0, 0);
            } catch (Exception e) {//
            }
        }
        // Cleared even if the jump failed, so the weather page is opened at most once per set.
        debugMode = false;
    }

    /**
     * Single handler for every preference change: summaries, widget refreshes, scheduling and
     * warning dialogs.
     */
    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // A null key comes when the preferences are cleared; both it and "timeFontOTF" trigger
        // nothing here.
        if (key == null || key.equals("timeFontOTF")) {
            return;
        }
        // commit() writes the file synchronously on this thread before the updates below run.
        sharedPreferences.edit().commit();
        updatePreferenceSummary(key);
        if (key.equals("appLinksIconSize") || key.equals("appLinksNumber") || key.equals("appLinksType")) {
            // update app links
            switch (AppLinksMode.fromPreferences(getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0)).ordinal()) {
                case 1:
                    AppUsageService.updateMostUsedAppLinks(this);
                    DigitalClockService.updateAllWidgets(this);
                    populateSecondaryWidgets(false);
                    return;
                case 2:
                    AppUsageService.updateAppLinks(this);
                    DigitalClockService.updateAllWidgets(this);
                    populateSecondaryWidgets(false);
                    return;
                default: //do nothing
            }
        }
        if (workerHandler != null) {
            // Each change posts the same runnable once more; nothing here removes runs that are
            // still pending.
            workerHandler.post(mUpdateRunnable); // per change update
        }
        // True only for keys that change how the widgets are drawn.
        populateSecondaryWidgets(key.equals("timeFont") || key.equals("showTextShadow") || key.equals("widgetDisplayMethod")
                || key.equals("m3colors") || key.equals("weatherIcons") || key.equals("useTimeFontEvr"));
        switch (key) {
            case "smallMinutesAlign": {
                updateMinutesAlignSummary(((PreferenceScreenManager) preferenceScreens.get(1)).findPreference("smallMinutesAlign"));
                break;
            }
            case "appLinksOpacity": {
                updateAppLinksOpacitySummary(((PreferenceScreenManager) preferenceScreens.get(3)).findPreference("appLinksOpacity"), false);
                break;
            }
            case "appTheme": {
                ClockApplication.applyTheme(this);
                // restart Settings app
                finish();
                startActivity(createLauncherIntent(this));
                break;
            }
            case "batteryPersistentNotification":
                WeatherSettings.submitBackgroundTask(this, null);
                break;
            case "showWeather":
                updateLocationWarning();
                applyWeatherConsent(false);
                WeatherSettings.showSmallWidgetWarning(this);
                if (getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).getBoolean("showWeather", false)
                        && hasCoarseLocationPermission(this) && !WeatherSettings.isLocationTypeCoordinates(this)) {
                    WeatherLocationTypePreference.isLocationAvailable(this);
                }
                WeatherNotifications.updateWeatherNotification(this, WeatherSettings.getWeatherData(this, 0), true);
                WeatherSevereAlertNotificationSettings.apply(this, sharedPreferences);
                AnalyticsReporter.logWeatherSettings(this);
                break;
            case "weatherUnit":
            case "weatherAirPressureUnit":
            case "weatherWindSpeedUnit":
                WeatherUpdater.refreshWeather(this);
                break;
            case "weatherUpdateInterval":
                // Below API 31 the updates are scheduled through WeatherUpdater, from API 31 on
                // through the work scheduler.
                if (Build.VERSION.SDK_INT < 31) {
                    WeatherUpdater.scheduleUpdates(this, false);
                } else {
                    WeatherUpdateWorker.scheduleWeatherUpdates(this, true);
                }
                break;
            case "showAlarm":
                try {
                    // The ternary covers the whole && condition: on API 33+ with the alarm shown,
                    // the small widget warning appears only if no permission dialog was shown; in
                    // every other case it always appears.
                    if (Build.VERSION.SDK_INT >= 33 && sharedPreferences.getBoolean(key, true)
                            ? !AlarmHelper.showPermissionDialogIfNeeded(this) : true) {
                        WeatherSettings.showSmallWidgetWarning(this);
                    }
                } catch (Exception e) {
                    // ignored
                }
                break;
            case "showDate":
                WeatherSettings.showSmallWidgetWarning(this);
                break;
            case "weatherSource": {
                // Only a location chosen by coordinates depends on the source the city was picked
                // with.
                if (WeatherSettings.isLocationTypeCoordinates(this)) {
                    String userSelectionSource = WeatherSettings.getUserSelectionSource(this);
                    String weatherSource = WeatherSettings.getWeatherSource(this);
                    // check if selected source requires town selection pop-up
                    if (!weatherSource.equals(userSelectionSource)) {
                        // If the location cannot be filled in for the new source, the user has to
                        // pick a city again.
                        if (!WeatherSettings.updateUserLocationIfMissing(this)) {
                            // show dialog
                            (new LocationSearchDialog(this, WeatherSettings.getUserSelectionCity(this), false)).show();
                        } else {
                            // The source is stored only after the location was filled in, so a
                            // cancelled search keeps the old pairing.
                            getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).edit()
                                    .putString("weatherUserSelectionSource", weatherSource).apply();
                            WeatherUpdater.refreshWeather(this);
                        }
                    } else {
                        selectWeatherSource(weatherSource);
                    }
                } else {
                    WeatherUpdater.refreshWeather(this);
                }
                AnalyticsReporter.logWeatherSettings(this);
                break;
            }
            case "showBattery": {
                boolean state = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).getBoolean("showBattery", false);
                ((ClockApplication) getApplication()).setBatteryMonitoring(state);
                if (state) {
                    try {
                        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                        // With a null sticky battery intent the reads below throw, and the catch
                        // shows the battery warning dialog.
                        Intent intent = getApplicationContext().registerReceiver(null, filter);
                        intent.getIntExtra("level", -1);
                        intent.getIntExtra("scale", -1);
                        intent.getIntExtra("status", 1);
                    } catch (Exception e) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                        alertDialogBuilder.setTitle(null);
                        alertDialogBuilder.setMessage(R.string.pref_showBatteryWarning);
                        alertDialogBuilder.setCancelable(true);
                        alertDialogBuilder.setPositiveButton(android.R.string.ok, null);
                        alertDialogBuilder.create().show();
                    }
                }
                WeatherSettings.showBatteryServiceWarning(this, true);
                WeatherSettings.submitBackgroundTask(this, null);
                break;
            }
            case "showAQI": {
                try {
                    boolean isChecked = sharedPreferences.getBoolean(key, false);
                    if (isChecked) {
                        AirQualityData aqi = WeatherSettings.getAirQualityData(this, 0);
                        WeatherInfo weatherData = WeatherSettings.getWeatherData(this, 0);
                        // Missing weather or air quality data always triggers a fetch.
                        if (weatherData != null && aqi != null) {
                            long delta = System.currentTimeMillis() - aqi.timestamp;
                            float[] results = new float[1];
                            // results[0] receives the distance in meters between the weather point
                            // and the air quality point.
                            Location.distanceBetween(weatherData.latitude, weatherData.longitude, aqi.latitude, aqi.longitude, results);
                            // refresh if the data is older than 4 hours or more than 3 km away
                            if (delta > 14400000L || results[0] > 3000.0F) {
                                applyWeatherConsent(true);
                            }
                        } else {
                            applyWeatherConsent(true);
                        }
                    }
                    AnalyticsReporter.logWeatherSettings(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case "weatherInvertLowHighTemp": {
                WeatherNotifications.updateWeatherNotification(this, WeatherSettings.getWeatherData(this, 0), false);
                break;
            }
            case "widgetDisplayMethod": {
                updateDisplayMethodSummary(((PreferenceScreenManager) preferenceScreens.get(0)).findPreference("widgetDisplayMethod"));
                updateSystemFontsEnabled(((PreferenceScreenManager) preferenceScreens.get(1)).findPreference("systemFontsAmpmPos"));
                updateTimeFontEnabled(((PreferenceScreenManager) preferenceScreens.get(1)).findPreference("amCapital"));
                WeatherSettings.submitBackgroundTask(this, null);
                updateSecurityPatchWarning();
                updateColorPreferences();
                break;
            }
            case "wideWidgetVertAlign":
                updateWideWidgetAlignSummary(((PreferenceScreenManager) preferenceScreens.get(0)).findPreference("wideWidgetVertAlign"));
                break;
            case "systemFontsAmpmPos": {
                setAmpmPositionSummary(((PreferenceScreenManager) preferenceScreens.get(1)).findPreference("systemFontsAmpmPos"));
                SharedPreferences prefs = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0);
                // The warning appears only while warnSystemFontAmpm is true and the position is
                // "0"; the defaults are true and "1".
                if (prefs.getBoolean("warnSystemFontAmpm", true) && "0".equals(prefs.getString("systemFontsAmpmPos", "1"))) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(null);
                    // API 26+ without AM/PM support gets its own message; otherwise two
                    // descriptions are joined by a blank line.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !ClockLayouts.isAmpmSupported(this)) {
                        builder.setMessage(getString(R.string.pref_systemFontAmpmDescriptionApi26));
                    } else {
                        builder.setMessage(getString(R.string.pref_systemFontDescription) + "\n\n" + getString(R.string.pref_systemFontAmpmDescription));
                    }
                    // Not cancelable, so the user must choose OK or the stop button.
                    builder.setCancelable(false);
                    builder.setPositiveButton(android.R.string.ok, null);
                    builder.setNegativeButton(R.string.pref_smallWidgetWarningStop, new StopClickListener(this));
                    builder.create().show();
                }
                updateTimeFontEnabled(((PreferenceScreenManager) preferenceScreens.get(1)).findPreference("amCapital"));
                break;
            }
            case "m3colors":
            case "useSingleColor":
            case "timeFont":
                updateColorPreferences();
                updateTextOpacitySummary(((PreferenceScreenManager) preferenceScreens.get(1)).findPreference("textOpacity"), true);
                updateAppLinksOpacitySummary(((PreferenceScreenManager) preferenceScreens.get(3)).findPreference("appLinksOpacity"), true);
                if (key.equals("timeFont")) {
                    updateExactAlarmWarning();
                }
                break;
            case "textOpacity":
            case "textOpacity2":
                updateTextOpacitySummary(((PreferenceScreenManager) preferenceScreens.get(1)).findPreference("textOpacity"), false);
                break;
            default:
                break;
        }
    }

    /**
     * Request codes: 4001 enabling weather, 4002/4003/4007/4008 location, 4004 backup, 4005
     * restore, 4006 font search, 4009 consent.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // On grant the weather switch is turned on; on denial the rationale is shown instead.
            case 4001:
                if (hasCoarseLocationPermission(this)) {
                    ((SwitchPreference) ((PreferenceScreenManager) preferenceScreens.get(2)).findPreference("showWeather")).setChecked(true);
                } else {
                    PermissionDialogs.showLocationRationale(this, true, false);
                }
                initAppComponents(this);
                updateLocationWarning();
                break;
            case 4002:
            case 4003:
            case 4007:
            case 4008:
                if (hasCoarseLocationPermission(this)) {
                    if (getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).getBoolean("showWeather", false)
                            && !WeatherSettings.isLocationTypeCoordinates(this)) {
                        WeatherLocationTypePreference.isLocationAvailable(this);
                    }
                    // Only 4003 sets the location type to "1" after a grant, and the summary is
                    // refreshed to match.
                    if (4003 == requestCode) {
                        WeatherLocationTypePreference weatherLocationType = (WeatherLocationTypePreference) ((PreferenceScreenManager) preferenceScreens.get(2)).findPreference("weatherLocationType");
                        weatherLocationType.setValue("1");
                        updateWeatherLocationSummary(weatherLocationType);
                    }
                    WeatherUpdater.refreshWeather(this);
                } else {
                    // On denial, 4003 opens the location type choices again.
                    if (4003 == requestCode) {
                        WeatherLocationTypePreference weatherLocationType = (WeatherLocationTypePreference) ((PreferenceScreenManager) preferenceScreens.get(2)).findPreference("weatherLocationType");
                        weatherLocationType.showChoices();
                    }
                    // A denial for 4007 shows no rationale dialog.
                    if (4007 != requestCode) {
                        PermissionDialogs.showLocationRationale(this, false, false);
                    }
                }
                initAppComponents(this);
                updateLocationWarning();
                // Only 4008 reports whether background location ended up granted.
                if (4008 == requestCode) {
                    try {
                        String event = hasBackgroundLocationPermission(this)
                                ? "bg_location_permission__granted" : "bg_location_permission__not_granted";
                        MeasurementClient client = FirebaseAnalytics.getInstance(this).ˊ;
                        client.execute(new LogEventTask(client, null, event, null, false));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 4004:
            case 4005:
                // 4005 is restore and needs read access; 4004 is backup and needs write access.
                boolean restore = requestCode == 4005;
                if (restore ? (PermissionCompat.checkPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                        : (PermissionCompat.checkPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                    if (restore) {
                        BackupRestoreUtils.showRestoreOptions(this);
                    } else {
                        // The task gets the application context as well as this activity.
                        new BackupRestoreUtils.BackupTask(getApplicationContext(), this).execute();
                    }
                } else {
                    PermissionDialogs.showStorageRationale(this, restore, true);
                }
                break;
            case 4006: // font search dialog
                if (PermissionCompat.checkPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    try {
                        (new FontSearchDialog2(this)).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The font search needs read access, so the rationale is shown with the read
                    // flag set.
                    PermissionDialogs.showStorageRationale(this, true, false);
                }
                break;
            case 4009:
                // new consent
                consentPending = true;
                // The dialog is filled in only when both it and its view exist.
                if (alertDialog2 != null && consentView != null) {
                    String str1;
                    String str2;
                    try {
                        // Locale.ROOT keeps the upper-casing the same in every locale; if it
                        // fails, the strings are used as they are.
                        str1 = getString(R.string.consent_privacy_settings).toUpperCase(Locale.ROOT);
                        str2 = getString(R.string.consent_accept_all).toUpperCase(Locale.ROOT);
                    } catch (Exception e) {
                        str1 = getString(R.string.consent_privacy_settings);
                        str2 = getString(R.string.consent_accept_all);
                    }
                    try {
                        final TextView title = consentView.findViewById(android.R.id.title);
                        final TextView message = consentView.findViewById(android.R.id.message);
                        // The two upper-cased labels are passed into the message so it names the
                        // buttons as they appear.
                        message.setText(Html.fromHtml(getString(R.string.consent_msg1, getString(R.string.app_name2), str1, str2)));
                        // The title depends on whether consent was already given.
                        title.setText(getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).getBoolean("consentGiven", false)
                                ? R.string.consent_title2 : R.string.consent_title1);
                        final Button button = alertDialog2.getButton(AlertDialog.BUTTON_POSITIVE);
                        button.setText(getString(R.string.consent_accept_all));
                        button.setOnClickListener(new ConsentClickListener(this));
                        button.setVisibility(View.VISIBLE);
                        alertDialog2.getButton(AlertDialog.BUTTON_NEUTRAL).setVisibility(View.VISIBLE);
                        message.setMovementMethod(LinkMovementMethod.getInstance());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }
}
