package com.sonyericsson.digitalclockwidget2;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.provider.DocumentsContract;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import com.quadania.clock.ClockLayouts;
import com.quadania.clock.PreviewView;
import com.quadania.ui.AppLinksTypePreference;
import com.quadania.ui.SeekBarPreference;
import com.quadania.ui.WeatherLocationTypePreference;
import app.core.AdContainer;
import app.core.BillingManager;
import app.core.DelayedInfoRunnable;
import core.DialogDismissListener;
import app.core.DocumentNode;
import core.ListHolder;
import core.PendingIntentFlags;
import app.core.PermissionDialogs;
import app.core.PermissionRequester;
import core.PrefsHelper;
import core.StringBuilderUtil;
import app.core.UpgradeHelper;
import core.WallpaperColorsChangeListener;
import app.core.WeatherSettings;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

/**
 * Activity class that takes care of SHOWING various preferences for the user.
 */
public class Info extends Activity implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener, ViewPager.u1fbe, CompoundButton.OnCheckedChangeListener, BillingManager.Callback, SeekBarPreference.InfoLink {

    public static boolean adsRestricted;
    public static boolean backupInProgress;
    public boolean analyticsConsent;
    public boolean mSecondsSetupDone;
    public boolean locationConsent;
    public BillingManager billingHelper;
    public ViewPager viewPager;
    public HandlerThread workerThread = null;
    public Handler workerHandler = null;
    public final DelayedInfoRunnable mUpdateRunnable = new DelayedInfoRunnable(this);
    public final AdContainer consentManager = new AdContainer();
    public ListHolder backgroundHandler = null;
    /**
     * Screens are reached by fixed index. Index 0 holds batteryPersistentNotification, 1 holds
     * timeFont, 2 holds the weather preferences, 3 holds appLinksType and 6 holds premium.
     */
    public final ArrayList preferenceScreens = new ArrayList<>();
    public TabManager tabManager = null;
    public View consentView = null;
    public Button actionButton = null;
    public ScrollView consentScrollView = null;
    public final int layoutRes;
    public boolean autoScrolling;
    public boolean scrollAllowed;
    public Handler scrollHandler;
    public AlertDialog appLinksDialog;
    public boolean canShowAppLinksPreview;
    public int currentPage;
    public AlertDialog alarmDialog;
    public boolean alarmAppPickerOpen;
    public AlertDialog calendarAppDialog;
    public boolean consentDone;
    public AlertDialog consentDialog;
    public AlertDialog alertDialog;
    public String currentFont;
    public boolean consentGiven;
    public boolean consentGiven560;

    /**
     * These are per-page hooks with a title resource and the page's view in mList. onStop is
     * forwarded to them from the activity's onStop.
     */
    public abstract static class TabViewManager {
        View mList;
        final int titleRes;

        public TabViewManager(int titleRes) {
            this.titleRes = titleRes;
        }

        public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

        public abstract void onDestroy();

        public abstract void onPause();

        public abstract void onResume();

        public abstract void onStop();
    }




    @Override
    public final void onStart() {
        super.onStart();
    }

    /**
     * Each page gets onStop in list order. One try wraps the whole loop, so an exception from one
     * page skips the pages after it. The exception is only printed, so the activity still stops.
     */
    @Override
    public final void onStop() {
        super.onStop();

        if (this.tabManager != null) {
            try {
                for (TabViewManager manager : this.tabManager.tabManagers) {
                    manager.onStop();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    


    public final void updateWeatherLocationSummary(Preference pref) {
        // With coordinates chosen, the summary shows the selected city. Otherwise it shows the
        // automatic-location label.
        if (WeatherSettings.isLocationTypeCoordinates(this))
        {
            String city = WeatherSettings.getUserSelectionCity(this);
            pref.setSummary(city);
        }
        else
        {
            String subH = this.getString(R.string.pref_weatherLocationType_auto);
            pref.setSummary(subH);
        }
    }

    public final void updateWeatherFormatSummary(Preference pref) {
        ListPreference listPref = (ListPreference)pref;
        String summary = this.getString(R.string.pref_general_current);
        CharSequence[] values = this.getResources().getStringArray(R.array.weatherProviders_noWunderground);
        // This assumes the list's entry values line up index by index with the
        // weatherProviders_noWunderground array. The label is taken from that array, not from the
        // list's own entries.
        int index = listPref.findIndexOfValue(listPref.getValue());
        String sub = values[index].toString();
        pref.setSummary(String.format(summary, sub));
    }

    public final void updateWeatherUnitsSummary()
    {
        ExecutorService service = WeatherSettings.EXECUTOR;
        SharedPreferences sPref = this.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0);
        String temperature = sPref.getString("weatherUnit", this.getString(R.string.weather_default_unit));
        String windSpeed = sPref.getString("weatherWindSpeedUnit", this.getString(R.string.weather_default_wind_speed_unit));
        String airPressure = sPref.getString("weatherAirPressureUnit", this.getString(R.string.weather_default_air_pressure_unit));
        String precipitation = sPref.getString("weatherPrecipitationUnit", this.getString(R.string.weather_default_precipitation_unit));

        // Codes not listed in these switches pass through as the raw stored string.
        switch(temperature)
        {
            case "c":
                temperature = this.getString(R.string.pref_weatherFormatC) + " (°C)";
                break;
            case "f":
                temperature = this.getString(R.string.pref_weatherFormatF) + " (°F)";
                break;
        }

        switch(windSpeed)
        {
            case "kph":
                windSpeed = this.getString(R.string.weather_kph);
                break;
            case "mph":
                windSpeed = this.getString(R.string.weather_mph);
                break;
            case "mps":
                windSpeed = this.getString(R.string.weather_mps);
                break;
        }

        switch(airPressure)
        {
            case "mmHg":
                airPressure = this.getString(R.string.weather_air_pressure_mmHg);
                break;
            case "in":
                airPressure = this.getString(R.string.weather_air_pressure_inchHg);
                break;
            case "hPa":
                airPressure = this.getString(R.string.weather_air_pressure_hPa);
                break;
            case "mBar":
                airPressure = this.getString(R.string.weather_air_pressure_mbar);
                break;
        }

        switch(precipitation)
        {
            case "mm":
                precipitation = this.getString(R.string.weather_precipitation_mm);
                break;
            case "in":
                precipitation = this.getString(R.string.weather_precipitation_inch);
                break;
        }


        String format = this.getString(R.string.pref_general_current, StringBuilderUtil.joinWithSeparator(new StringBuilder().append(temperature)
                .append(",  ")
                .append(windSpeed)
                .append(",  ")
                .append(airPressure), ",  ", precipitation));
        // Screen index 2 holds the weather preferences, including "weatherUnits".
        Preference pref = ((Info.PreferenceScreenManager)this.preferenceScreens.get(2)).findPreference("weatherUnits");
        pref.setSummary(format);
    }

    public final void finishProgress()
    {
        this.setProgressBarIndeterminateVisibility(false);
        this.updateWidgetWarning();
    }

    public final void showWallpaperColorsAlert(String message) {
        // Any previous alert is dismissed so that alertDialog refers to only one dialog at a time.
        if (this.alertDialog != null && this.alertDialog.isShowing()) {
            this.alertDialog.dismiss();
        }

        String wallpaperColors = this.getString(R.string.pref_wallpaperColors);
        String alertText = this.getString(R.string.pref_wallpaperColorsAlert, wallpaperColors, message);
        SpannableString span = SecondsSettings.applyBoldSpans(alertText, wallpaperColors, message);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(span);
        builder.setPositiveButton(android.R.string.ok, null);
        builder.setNeutralButton(
                this.getString(R.string.pref_wallpaperColorsChange),
                new WallpaperColorsChangeListener(this));
        this.alertDialog = builder.create();
        this.alertDialog.show();
    }

    public final void requestLocationPermission(boolean force) {
        if (!this.consentDone && !force) {
            return;
        }

        ExecutorService service = WeatherSettings.EXECUTOR;
        String loc = "showWeather";
        SharedPreferences prefs = this.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0);
        boolean showWeather = prefs.getBoolean(loc, false);
        // A forced request skips every check below. Otherwise the dialog is requested only when
        // weather is shown, coarse location is missing, the location type is not coordinates, and
        // the user has not been asked before.
        if (!force && (!showWeather || hasCoarseLocationPermission(this) || WeatherSettings.isLocationTypeCoordinates(this) || prefs.getBoolean("locPermissionAlreadyAsked", false))) {
            return;
        }

        UpgradeHelper.upgrade(this);
        // The request code tells the result handler which path asked: 4009 for a forced request,
        // 4002 for the automatic one.
        PermissionRequester.requestPermissions(force ? 4009 : 4002, this, PermissionDialogs.getBackgroundLocationPermissions());
    }


    public final void setTimeFontOtf(boolean fromIntent)
    {
        PreviewView preview = this.findViewById(R.id.previewView);
        preview.setPseudoFont();
        SharedPreferences sharedPref = this.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("timeFontOTF", fromIntent);
        // commit writes synchronously, so timeFontOTF is stored before the font change below is
        // handled.
        editor.commit();
        PreferenceScreenManager pManager = (Info.PreferenceScreenManager)this.preferenceScreens.get(1);
        ListPreference listPref = (ListPreference)pManager.findPreference("timeFont");
        String current = listPref.getValue();
        listPref.setValue("Custom.ttf");
        this.updateTimeFontSummary(listPref, "Custom.ttf");
        // setValue does not fire change listeners. When the font was already Custom.ttf, the
        // worker redraw and the secondary widget refresh are started here. onPreferenceChange
        // below then runs in every case.
        if("Custom.ttf".equals(current))
        {
            if(this.workerHandler != null)
            {
                this.workerHandler.post(this.mUpdateRunnable);
            }

            this.populateSecondaryWidgets(true);
        }

        this.onPreferenceChange(listPref, "Custom.ttf");

        try
        {
            WeatherSettings.showSecPatchWarning(this);
        }
        catch (Exception e)
        {

        }
    }


    public final void resetWeatherLocation(boolean enableWeather)
    {
        PreferenceScreenManager pManager = (Info.PreferenceScreenManager)this.preferenceScreens.get(2);
        WeatherLocationTypePreference weatherPref = (WeatherLocationTypePreference)pManager.findPreference("weatherLocationType");
        weatherPref.setValue("0");
        this.updatePreferenceSummary(weatherPref.getKey());

        if (enableWeather) {
            pManager = (Info.PreferenceScreenManager)this.preferenceScreens.get(2);
            SwitchPreference swp = (SwitchPreference)pManager.findPreference("showWeather");
            swp.setChecked(true);
        }

    }

    public final void showMessageDialog(String message)
    {
        // A dialog is not shown while the activity is finishing, because showing one then can
        // throw. The earlier dialog is dismissed first, so calendarAppDialog tracks a single
        // dialog.
        if(!this.isFinishing())
        {
            try
            {
                if(this.calendarAppDialog != null)
                {
                    this.calendarAppDialog.dismiss();
                }
            }
            catch (Exception e)
            {

            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(message);
            builder.setNeutralButton(android.R.string.ok, null);
            this.calendarAppDialog = builder.create();
            this.calendarAppDialog.setOnDismissListener(new DialogDismissListener(this));
            this.calendarAppDialog.show();
        }

    }

    public final void showComplaintDialog(String packageName)
    {
        String message = String.format(this.getString(R.string.general_complain), packageName);
        this.showMessageDialog(message);
    }

    public final void onResetComplete(int count, boolean success)
    {
        PreferenceScreenManager pManager = (Info.PreferenceScreenManager)this.preferenceScreens.get(0);
        pManager.getPreferenceScreen().setEnabled(true);
        this.setProgressBarIndeterminateVisibility(false);
        // Only a successful reset with count 2 does more than re-enable the first screen and hide
        // the progress indicator.
        if(success)
        {
            switch(count)
            {
                case 2:
                    ExecutorService service = WeatherSettings.EXECUTOR;
                    SharedPreferences commonSpref = this.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0);
                    commonSpref.edit().putInt("rst_scs", R.string.preferences_text_reset_success).apply();

                    SharedPreferences sharedPref = this.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0);
                    sharedPref.edit().putBoolean("showWeather", true).apply();
                    ClockLayouts.refreshLayouts(this);
                    // The consent choices held in fields are written back after the reset, so the
                    // relaunched activity sees them again.
                    if(this.consentGiven)
                    {
                        PrefsHelper.putBoolean(this, "com.sonyericsson.digitalclockwidget2_preferences", 0, "consentGiven", true);
                    }

                    if(this.consentGiven560)
                    {
                        PrefsHelper.putBoolean(this, "com.sonyericsson.digitalclockwidget2_preferences", 0, "consentGiven560", true);
                    }

                    PrefsHelper.putBoolean(this, "com.sonyericsson.digitalclockwidget2_preferences", 0, "consentGivenAnalytics", this.analyticsConsent);
                    PrefsHelper.putBoolean(this, "com.sonyericsson.digitalclockwidget2_preferences", 0, "consentGivenPrsnlAds", this.mSecondsSetupDone);
                    PrefsHelper.putBoolean(this, "com.sonyericsson.digitalclockwidget2_preferences", 0, "consentGivenLocation", this.locationConsent);
                    SharedPreferences internalSpref = this.getSharedPreferences("settings", MODE_PRIVATE);
                    SharedPreferences.Editor e = internalSpref.edit();
                    // Marking the preview as shown keeps showAppLinksPreview from offering it
                    // after the relaunch.
                    e.putBoolean("appLinksPreviewShown", true);
                    e.apply();
                    // The activity finishes and a fresh launcher intent starts it again, so every
                    // screen is rebuilt from the reset preferences.
                    this.finish();
                    Intent intentLaunch = Info.createLauncherIntent(this);
                    this.startActivity(intentLaunch);
            }
        }


    }

    public final void updateLocationWarning() {
        try {
            SharedPreferences prefs = WeatherSettings.getWeatherPrefs(this);
            boolean fineLocation = false;
            boolean backgroundLocation = false;
            boolean showWeather = prefs.getBoolean("showWeather", false);
            if (!showWeather || WeatherSettings.isLocationTypeCoordinates(this)) {
                View warning = this.findViewById(R.id.locationPermissionWarning);
                // Both flags are still false on this path, so the warning is always hidden when
                // weather is off or a fixed location is used.
                int visibility = fineLocation && backgroundLocation ? View.VISIBLE : View.GONE;
                warning.setVisibility(visibility);
                return;
            }

            // Despite its name, fineLocation is true when coarse location permission is missing.
            fineLocation = !hasCoarseLocationPermission(this);
            if(!fineLocation && !hasBackgroundLocationPermission(this))
            {
                prefs = WeatherSettings.getWeatherPrefs(this);
                // The background warning is raised only when coarse location is granted and
                // background location is not. The "locBgPermissionWarn" flag, which defaults to
                // true, must also be set and the update interval must be non-zero.
                backgroundLocation = prefs.getBoolean("locBgPermissionWarn", true) && 0L != WeatherSettings.getUpdateIntervalMillis(this);
            }

            if (fineLocation || backgroundLocation) {
                PreviewView pView = (PreviewView)this.findViewById(R.id.previewView);
                pView.setLocationWarningText(pView, this, backgroundLocation);
            }

            View warning = this.findViewById(R.id.locationPermissionWarning);
            int visibility = fineLocation || backgroundLocation ? View.VISIBLE : View.GONE;
            warning.setVisibility(visibility);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void updateExactAlarmWarning() {
        boolean exactAlarmsAllowed = PendingIntentFlags.isExactAlarmAllowed(this);
        boolean requiresPremium = !exactAlarmsAllowed;
        try {
            if (!exactAlarmsAllowed) {
                ExecutorService service = WeatherSettings.EXECUTOR;
                String timeFont = this.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).getString("timeFont", "Xperia.ttf");
                ClockLayouts.FontStyle selectedFont = ClockLayouts.resolveFont(timeFont, this, Boolean.FALSE);
                // requiresPremium starts as !exactAlarmsAllowed. If anything in this try throws
                // while exact alarms are not allowed, it stays true and the warning below is still
                // shown.
                requiresPremium = ClockLayouts.FontStyle.ROBOTO_LIGHT == selectedFont && !"RobotoLight.ttf".equals(timeFont);
                if (requiresPremium) {
                    TextView paramMessage = this.findViewById(R.id.scheduleExactAlarmPermissionWarningMsg);
                    String perm = PermissionDialogs.getAlarmPermissionName(this);
                    String msg = this.getString(R.string.pref_scheduleExactAlarmsPermission_rationale2, perm, timeFont);
                    SpannableString span = SecondsSettings.applyBoldSpans(msg, perm, timeFont);
                    paramMessage.setText(span);
                }
            } else if (this.findViewById(R.id.scheduleExactAlarmPermissionWarning).getVisibility() == View.VISIBLE) {
                // Permission was granted meanwhile: hide the warning and re-apply the chosen font
                this.findViewById(R.id.scheduleExactAlarmPermissionWarning).setVisibility(View.GONE);
                ExecutorService service = WeatherSettings.EXECUTOR;
                String timeFont = this.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).getString("timeFont", "Xperia.ttf");
                // Both the shared-preference listener and the preference-change path run for
                // timeFont, so the stored font is applied again once exact alarms are allowed.
                this.onSharedPreferenceChanged(this.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0), "timeFont");
                Preference timeFontPref = ((Info.PreferenceScreenManager) this.preferenceScreens.get(1)).findPreference("timeFont");
                this.onPreferenceChange(timeFontPref, timeFont);
            }
        } catch (Exception e) {
            ;
        }

        // This runs after the try in every case. In the granted branch requiresPremium is false,
        // so the warning ends hidden.
        this.findViewById(R.id.scheduleExactAlarmPermissionWarning).setVisibility(requiresPremium ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void ˊ(float positionOffset, int position, int positionOffsetPixels) {
    }

    @Override
    public final void ˋ(int state) {
    }

    public final void scrollToBatteryNotification()
    {
        try
        {
            this.viewPager.setCurrentItem(0, true);
            Info.PreferenceScreenManager pManager = (Info.PreferenceScreenManager)this.preferenceScreens.get(0);
            Preference pref = pManager.findPreference("batteryPersistentNotification");
            // The list position is the preference order minus one. For example, order 5 scrolls to
            // row 4. Any failure, such as no such preference, is ignored.
            int pos = pref.getOrder() - 1;
            pManager = (Info.PreferenceScreenManager)this.preferenceScreens.get(0);
            ListView listView = (ListView)pManager.mList;
            listView.smoothScrollToPositionFromTop(pos, 0);
        }
        catch (Exception e)
        {

        }

    }

    // Page selected: keeps the tab list in sync and remembers the page
    @Override
    public final void ˎ(int position) {
        if (this.backgroundHandler != null) {
            this.backgroundHandler.listView.setItemChecked(position, true);
        }

        if (this.viewPager != null) {
            // The saved page is the pager's current item rather than the position argument, stored
            // under "settingsPage" in the "settings" file.
            int currentPage = this.viewPager.getCurrentItem();
            ExecutorService service = WeatherSettings.EXECUTOR;
            this.getSharedPreferences("settings", 0).edit().putInt("settingsPage", currentPage).apply();
        }
    }

    public final void setPremiumState(boolean premium) {
        // Both static flags change before anything else. backupInProgress is set to true whichever
        // state is passed.
        adsRestricted = premium;
        backupInProgress = true;
        this.setTickReceiverEnabled(true);
        if (!premium) {
            // Ads are disabled only after consent has been handled.
            if (this.consentDone) {
                this.consentManager.disableAds(this);
            }

            PreviewView pView = this.findViewById(R.id.previewView);
            pView.setPremiumButtonEnabled(false);

            try {
                // If screen 6 or its premium preference is missing, the failure is ignored.
                PreferenceScreenManager pManager = (PreferenceScreenManager)this.preferenceScreens.get(6);
                PreferenceScreen pScreen = pManager.getPreferenceScreen();
                Preference premiumPref = pScreen.findPreference("premium");
                premiumPref.setEnabled(false);
            } catch (Exception e) {
                ;
            }

            // The billing manager is created at most once and reused on later calls.
            if (this.billingHelper == null) {
                this.billingHelper = new BillingManager(this, this);
            }
        } else {
            this.applyPremiumState(premium);
            this.finishProgress();
            this.updatePrivacyDialog(true);
            this.alarmAppPickerOpen = true;
            this.handlePendingPurchase();
        }
    }

    public final void updateWideWidgetAlignSummary(Preference inPref) {
        try {
            SharedPreferences sharedPref = this.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0);
            String val = sharedPref.getString("wideWidgetVertAlign", "2");
            CharSequence[] values = ((ListPreference)inPref).getEntryValues();
            CharSequence[] entries = ((ListPreference)inPref).getEntries();
            int index = 0;

            // This is a linear search for the stored value, which defaults to "2". When nothing
            // matches, index ends at values.length. The lookup below then throws, and the catch
            // leaves the summary unchanged.
            for(int len$ = values.length; index < len$ && !values[index].equals(val); ++index) {
            }

            CharSequence label = entries[index];
            String summary = this.getString(R.string.pref_general_current);
            String summaryFull = String.format(summary, label);
            inPref.setSummary(summaryFull);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void openFolderPicker()
    {
        try
        {
            Intent folder = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
            folder.putExtra("android.provider.extra.SHOW_ADVANCED", true);
            folder.putExtra("android.provider.extra.FANCY", true);
            // Without a saved backup location, the picker opens at the primary external storage
            // root. Otherwise it opens at the saved folder.
            if(TextUtils.isEmpty(WeatherSettings.getBackupLocationUri(this)))
            {
                Uri initialUri = DocumentsContract.buildRootUri("com.android.externalstorage.documents", "primary");
                folder.putExtra("android.provider.extra.INITIAL_URI", initialUri);
            }
            else
            {
                DocumentNode doc = DocumentNode.fromUri(this, Uri.parse(WeatherSettings.getBackupLocationUri(this)));
                folder.putExtra("android.provider.extra.INITIAL_URI", doc.uri);
            }

            // The picker starts only when some activity can handle the intent. Its result arrives
            // under request code 5001.
            if(folder.resolveActivity(this.getPackageManager()) != null)
            {
                this.startActivityForResult(folder, 5001);
            }
        }
        catch (Exception e)
        {

        }
    }

    public final void updateDisplayMethodSummary(Preference pref) {
        if (pref != null) {
            try {
                SharedPreferences sharedPref = this.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0);
                String val = sharedPref.getString("widgetDisplayMethod", "0");
                // The stored value is used as an index into the entries. For example, "1" selects
                // the second entry. A non-numeric or out-of-range value is caught and the summary
                // stays as it was.
                int valInt = Integer.parseInt(val);
                CharSequence[] entries = ((ListPreference)pref).getEntries();
                CharSequence label = entries[valInt];
                String summary = this.getString(R.string.pref_general_current);
                String summaryFull = String.format(summary, label);
                pref.setSummary(summaryFull);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public final void openFontFilePicker()
    {
        try
        {
            Intent folder = new Intent("android.intent.action.OPEN_DOCUMENT");
            folder.addCategory("android.intent.category.OPENABLE");
            folder.setType("font/ttf");
            folder.putExtra("android.provider.extra.SHOW_ADVANCED", true);
            folder.putExtra("android.provider.extra.FANCY", true);
            ExecutorService service = WeatherSettings.EXECUTOR;
            // A saved font folder is used as the start location. If parsing it fails, the picker
            // opens without an initial location.
            if(!TextUtils.isEmpty(this.getSharedPreferences("settings", 0).getString("customFontDirLocationUri", "")))
            {
                try
                {
                    folder.putExtra("android.provider.extra.INITIAL_URI", Uri.parse(this.getSharedPreferences("settings", 0).getString("customFontDirLocationUri", "")));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                Uri initialUri = DocumentsContract.buildRootUri("com.android.externalstorage.documents", "primary");
                folder.putExtra("android.provider.extra.INITIAL_URI", initialUri);
            }

            if(folder.resolveActivity(this.getPackageManager()) != null)
            {
                // The font file result arrives under request code 5003. Only documents with the
                // font/ttf type are offered.
                this.startActivityForResult(folder, 5003);
            }

        }
        catch (Exception e)
        {

        }
    }


    public final void showAppLinksPreview()
    {
        ExecutorService service = WeatherSettings.EXECUTOR;
        SharedPreferences sPref = this.getSharedPreferences("settings", 0);
        boolean showPreview = sPref.getBoolean("appLinksPreviewShown", true);
        // The default of true means a missing flag shows nothing. The dialog appears only when the
        // flag was stored as false, no preview dialog is open, and canShowAppLinksPreview is set.
        if (!showPreview && this.appLinksDialog == null && this.canShowAppLinksPreview) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = LayoutInflater.from(this);
            View layout = inflater.inflate(R.layout.applinks_preview, null);
            TextView descr = layout.findViewById(R.id.app_links_preview_description);
            descr.setText(Html.fromHtml(this.getString(R.string.app_links_preview_description)));
            builder.setView(layout);
            builder.setIcon(R.drawable.preference_new_left);
            String title = this.getString(R.string.app_links_preview_title);
            String section = this.getString(R.string.pref_section_applinks);
            // Locale.US keeps the number formatting in the title independent of the device locale.
            title = String.format(Locale.US, title, section);
            builder.setTitle(title);
            // The dialog cannot be cancelled, so it closes only through a button. Both buttons
            // store the flag, which limits the preview to one showing.
            builder.setCancelable(false);
            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Info.this.appLinksDialog = null;
                    ExecutorService service = WeatherSettings.EXECUTOR;
                    PrefsHelper.putBoolean(Info.this, "settings", 0, "appLinksPreviewShown", true);
                }
            });
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Info.this.appLinksDialog = null;
                    ExecutorService service = WeatherSettings.EXECUTOR;
                    PrefsHelper.putBoolean(Info.this, "settings", 0, "appLinksPreviewShown", true);

                    try {
                        // Page 3 holds the appLinksType preference. Any failure while opening its
                        // settings dialog is ignored after the flag is saved.
                        Info.this.viewPager.setCurrentItem(3, true);
                        AppLinksTypePreference appLinksTypePref = (AppLinksTypePreference)((Info.PreferenceScreenManager)Info.this.preferenceScreens.get(3)).findPreference("appLinksType");
                        appLinksTypePref.showSettingsDialog();
                    } catch (Exception e) {
                        ;
                    }

                }
            });
            this.appLinksDialog = builder.create();
            this.appLinksDialog.show();
        }
    }
}
