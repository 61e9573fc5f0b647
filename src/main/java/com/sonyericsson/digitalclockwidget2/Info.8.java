package com.sonyericsson.digitalclockwidget2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.preference.ListPreference;
import android.preference.Preference;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.quadania.clock.ClockLayouts;
import com.quadania.clock.ClockUtils;
import com.quadania.ui.SeekBarPreference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;

import net.margaritov.preference.colorpicker.ColorPickerPreference;
import app.core.AdContainer;
import app.core.AlarmHelper;
import app.core.BillingManager;
import app.core.CrashlyticsWrapper;
import app.core.PrefWriter;
import app.core.TextHelper;
import app.core.UpgradeHelper;
import app.core.WeatherSettings;
import app.core.WeatherUnitsDialog;

/**
 * This settings activity keeps one PreferenceScreenManager per screen and refreshes summaries and
 * enabled states from the shared preferences file.
 */
public class Info extends Activity implements SharedPreferences.OnSharedPreferenceChangeListener,
        Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener,
        ViewPager.u1fbe, CompoundButton.OnCheckedChangeListener,
        BillingManager.Callback, SeekBarPreference.InfoLink {

    public final int layoutRes;
    /**
     * This holds PreferenceScreenManager objects, cast on every lookup and addressed by fixed
     * position.
     */
    public final ArrayList preferenceScreens = new ArrayList<>();
    public String currentFont;
    public Date currentDate;
    public Calendar calendar;
    public ViewPager viewPager;
    public final long startTime;

    public final BroadcastReceiver clockReceiver;

    public final AdContainer consentManager = new AdContainer();
    public boolean consentDone;
    public boolean consentGiven;
    public boolean consentGiven560;
    public boolean analyticsConsent;
    public boolean permissionRequestPending;
    public boolean canShowAppLinksPreview;

    public boolean hasPendingChange;

    public AlertDialog appLinksDialog;

    public WeatherUnitsDialog appConfig;
    public AlertDialog alarmDialog;
    public AlertDialog alertDialog;
    public AlertDialog calendarAppDialog;

    public boolean alarmAppPickerOpen;

    public final Runnable consentUpdateTask;

    public boolean mLightTheme;

    public final void updateAppLinksEnabled(final String arg) {
        // Any value except exactly "0" enables the app links preferences. A null arg throws.
        final boolean enabled = !arg.equals("0");

        ((PreferenceScreenManager) preferenceScreens.get(3))
                .findPreference("appLinksManage").setEnabled(enabled);
        ((PreferenceScreenManager) preferenceScreens.get(3))
                .findPreference("appLinksNumber").setEnabled(enabled);
        ((PreferenceScreenManager) preferenceScreens.get(3))
                .findPreference("appLinksIconSize").setEnabled(enabled);
        ((PreferenceScreenManager) preferenceScreens.get(3))
                .findPreference("appLinksDisclaimer").setEnabled(enabled);
        // Only these two keys are null-checked. The four above are assumed present, and a missing
        // one would throw.
        Preference tempPref = ((PreferenceScreenManager) preferenceScreens.get(3))
                .findPreference("appLinksOpct"); // may not exist
        if (tempPref != null) {
            tempPref.setEnabled(enabled);
        }
        tempPref = ((PreferenceScreenManager) preferenceScreens.get(3))
                .findPreference("appLinksOpacity"); // may not exist
        if (tempPref != null) {
            tempPref.setEnabled(enabled);
        }
    }

    public final void updateTimeFormatSummary(final Preference pref) {
        final SharedPreferences w = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE);
        // The stored int indexes R.array.timeFormats directly. A value outside that array throws;
        // the default 0 shows its first entry.
        final int format = w.getInt("timeFormat", 0);

        pref.setSummary(String.format(getString(R.string.pref_general_current),
                getResources().getStringArray(R.array.timeFormats)[format]));
    }

    public final void saveConsent(final boolean firebase, final boolean personal,
                            final boolean location, final boolean dev, final boolean dataCollection) {
        ExecutorService tempService = WeatherSettings.backgroundExecutor;
        PrefWriter.saveBoolean(this, "com.sonyericsson.digitalclockwidget2_preferences", MODE_PRIVATE,
                "consentGivenAnalytics", firebase);
        PrefWriter.saveBoolean(this, "com.sonyericsson.digitalclockwidget2_preferences", MODE_PRIVATE,
                "consentGivenPrsnlAds", personal);
        PrefWriter.saveBoolean(this, "com.sonyericsson.digitalclockwidget2_preferences", MODE_PRIVATE,
                "consentGivenLocation", location);
        PrefWriter.saveBoolean(this, "com.sonyericsson.digitalclockwidget2_preferences", MODE_PRIVATE,
                "consentGivenDevInfoNew", dev);
        // Passing false never clears consentGivenSettings; it only skips the write.
        if (dataCollection) {
            PrefWriter.saveBoolean(this, "com.sonyericsson.digitalclockwidget2_preferences", MODE_PRIVATE,
                    "consentGivenSettings", true);
        }

        // Both flags are read here, before they are set to true just below. Only a stored
        // consentGiven without consentGiven560 marks consentUpgraded; moving this check after
        // those writes would make it always false.
        if (getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Activity.MODE_PRIVATE)
                .getBoolean("consentGiven", false) &&
                !getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Activity.MODE_PRIVATE)
                        .getBoolean("consentGiven560", false)) {
            PrefWriter.saveBoolean(this, "com.sonyericsson.digitalclockwidget2_preferences",
                    MODE_PRIVATE, "consentUpgraded", true);
        }

        PrefWriter.saveBoolean(this, "com.sonyericsson.digitalclockwidget2_preferences", MODE_PRIVATE,
                "consentGiven", true);
        PrefWriter.saveBoolean(this, "com.sonyericsson.digitalclockwidget2_preferences", MODE_PRIVATE,
                "consentGiven560", true);

        // This runs only after every consent key above has been written.
        initAppComponents(this);
        if (consentManager != null && consentManager.view != null) {
            consentManager.attach(this);
        }
        UpgradeHelper.upgrade((ClockApplication) getApplicationContext());

        // A failure in Crashlytics or Analytics is only printed, so consentDone and the permission
        // step below still run.
        try {
            CrashlyticsWrapper.getInstance().setCollectionEnabled(firebase);
            final FirebaseAnalytics firebaseAnalytics
                    = FirebaseAnalytics.getInstance(this);
            firebaseAnalytics.setAnalyticsCollectionEnabled(firebase);
        } catch (Exception e) {
            e.printStackTrace();
        }

        consentDone = true;

        // With a permission request pending, the permission result handler is replayed with code
        // 4002 and null arrays instead of asking again, so that handler must accept nulls. The
        // flag is cleared afterwards in both branches, so the replay happens at most once.
        if (!permissionRequestPending) {
            requestLocationPermission(false);
        } else {
            onRequestPermissionsResult(4002, null, null);
        }
        permissionRequestPending = false;
        // Build.VERSION_CODES.N is API 24; older releases skip this dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            AlarmHelper.showPermissionDialogIfNeeded(this);
        }
    }

    /**
     * Each key is looked up on a fixed screen: 0 for time, date and backplate, 1 for text sizes
     * and colors, 2 for weather, 3 for app links, 4 for click actions. Reordering
     * preferenceScreens breaks these lookups. Keys not listed are ignored.
     */
    public final void updatePreferenceSummary(final String key) {
        if (key.equals("setAlarmApp")) { // name this way just to reuse code
            updateAlarmAppSummary();
        } else if (key.equals("setCalendarApp")) { // same as above
            updateCalendarAppSummary();
        } else if (key.equals("setWeatherApp")) { // same as above
            updateWeatherAppSummary();
        } else if (key.equals("timeFormat")) {
            updateTimeFormatSummary(((PreferenceScreenManager) preferenceScreens.get(0)).findPreference(key));
        } else if (key.equals("dateFormat")) {
            // This assumes dateFormat on screen 0 is a ListPreference.
            final ListPreference pref = (ListPreference) ((PreferenceScreenManager) preferenceScreens.get(0)).findPreference(key);

            // Both fields are refreshed so the summary and every entry show today's date in the
            // current zone and locale.
            currentDate = (calendar = Calendar.getInstance(
                    TimeZone.getDefault(), Locale.getDefault())).getTime();

            final SharedPreferences w = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE);
            // The default "29" matches the first entry's code. A value that is not a number is
            // formatted as code 0.
            final String index = w.getString("dateFormat", "29");
            int i;
            try {
                i = Integer.parseInt(index);
            } catch (Exception e) {
                i = 0;
            }

            ListPreference p1 = pref;
            p1.setSummary(ClockUtils.formatDate(
                    this,
                    currentDate,
                    TimeZone.getDefault(),
                    calendar, i));
            // Entries are paired with R.array.date_formats_vals by position, so this list of 32
            // format codes (29, 30, 27, 28, 0, 1, 25, 26, 2 to 9, 19 to 21, 10 to 18, 22 to 24,
            // 31) must stay in the same order as that array. The first entry uses code 29,
            // matching the stored default below.
            p1.setEntries(new CharSequence[]{
                    ClockUtils.formatDate(
                            this,
                            currentDate,
                            TimeZone.getDefault(),
                            calendar, 29),
                    ClockUtils.formatDate(
                            this,
                            currentDate,
                            TimeZone.getDefault(),
                            calendar, 30),
                    ClockUtils.formatDate(
                            this,
                            currentDate,
                            TimeZone.getDefault(),
                            calendar, 27),
                    ClockUtils.formatDate(
                            this,
                            currentDate,
                            TimeZone.getDefault(),
                            calendar, 28),
                    ClockUtils.formatDate(
                            this,
                            currentDate,
                            TimeZone.getDefault(),
                            calendar, 0),
                    ClockUtils.formatDate(
                            this,
                            currentDate,
                            TimeZone.getDefault(),
                            calendar, 1),
                    ClockUtils.formatDate(
                            this,
                            currentDate,
                            TimeZone.getDefault(),
                            calendar, 25),
                    ClockUtils.formatDate(
                            this,
                            currentDate,
                            TimeZone.getDefault(),
                            calendar, 26),
                    ClockUtils.formatDate(
                            this,
                            currentDate,
                            TimeZone.getDefault(),
                            calendar, 2),
                    ClockUtils.formatDate(
                            this,
                            currentDate,
                            TimeZone.getDefault(),
                            calendar, 3),
                    ClockUtils.formatDate(
                            this,
                            currentDate,
                            TimeZone.getDefault(),
                            calendar, 4),
                    ClockUtils.formatDate(
                            this,
                            currentDate,
                            TimeZone.getDefault(),
                            calendar, 5),
                    ClockUtils.formatDate(
                            this,
                            currentDate,
                            TimeZone.getDefault(),
                            calendar, 6),
                    ClockUtils.formatDate(
                            this,
                            currentDate,
                            TimeZone.getDefault(),
                            calendar, 7),
                    ClockUtils.formatDate(
                            this,
                            currentDate,
                            TimeZone.getDefault(),
                            calendar, 8),
                    ClockUtils.formatDate(
                            this,
                            currentDate,
                            TimeZone.getDefault(),
                            calendar, 9),
                    ClockUtils.formatDate(
                            this,
                            currentDate,
                            TimeZone.getDefault(),
                            calendar, 19),
                    ClockUtils.formatDate(
                            this,
                            currentDate,
                            TimeZone.getDefault(),
                            calendar, 20),
                    ClockUtils.formatDate(
                            this,
                            currentDate,
                            TimeZone.getDefault(),
                            calendar, 21),
                    ClockUtils.formatDate(
                            this,
                            currentDate,
                            TimeZone.getDefault(),
                            calendar, 10),
                    ClockUtils.formatDate(
                            this,
                            currentDate,
                            TimeZone.getDefault(),
                            calendar, 11),
                    ClockUtils.formatDate(
                            this,
                            currentDate,
                            TimeZone.getDefault(),
                            calendar, 12),
                    ClockUtils.formatDate(
                            this,
                            currentDate,
                            TimeZone.getDefault(),
                            calendar, 13),
                    ClockUtils.formatDate(
                            this,
                            currentDate,
                            TimeZone.getDefault(),
                            calendar, 14),
                    ClockUtils.formatDate(
                            this,
                            currentDate,
                            TimeZone.getDefault(),
                            calendar, 15),
                    ClockUtils.formatDate(
                            this,
                            currentDate,
                            TimeZone.getDefault(),
                            calendar, 16),
                    ClockUtils.formatDate(
                            this,
                            currentDate,
                            TimeZone.getDefault(),
                            calendar, 17),
                    ClockUtils.formatDate(
                            this,
                            currentDate,
                            TimeZone.getDefault(),
                            calendar, 18),
                    ClockUtils.formatDate(
                            this,
                            currentDate,
                            TimeZone.getDefault(),
                            calendar, 22),
                    ClockUtils.formatDate(
                            this,
                            currentDate,
                            TimeZone.getDefault(),
                            calendar, 23),
                    ClockUtils.formatDate(
                            this,
                            currentDate,
                            TimeZone.getDefault(),
                            calendar, 24),
                    ClockUtils.formatDate(
                            this,
                            currentDate,
                            TimeZone.getDefault(),
                            calendar, 31)});
            p1.setEntryValues(R.array.date_formats_vals);
        } else if (key.equals("sW_textSize") || key.equals("sW_textSizeTime")) {
            // Either key of a pair refreshes the single summary on that pair's *_textSizeTime
            // preference. The two numbers are passed through with the two keys.
            updateTextSizeSummary(((PreferenceScreenManager) preferenceScreens.get(1)).findPreference("sW_textSizeTime"), "sW_textSizeTime", "sW_textSize", 50, 13);
        } else if (key.equals("bW_textSize") || key.equals("bW_textSizeTime")) {
            updateTextSizeSummary(((PreferenceScreenManager) preferenceScreens.get(1)).findPreference("bW_textSizeTime"), "bW_textSizeTime", "bW_textSize", 100, 19);
        } else if (key.equals("tW_textSize") || key.equals("tW_textSizeTime")) {
            updateTextSizeSummary(((PreferenceScreenManager) preferenceScreens.get(1)).findPreference("tW_textSizeTime"), "tW_textSizeTime", "tW_textSize", this.getResources().getInteger(R.integer.tallWidgetDefaultFontSize), this.getResources().getInteger(R.integer.tallWidgetDefaultFontSizeDate));
        } else if (key.equals("amCapital")) {
            updateAmPmSummary();
        } else if (key.equals("appLinksType")) {
            Preference pref = ((PreferenceScreenManager) preferenceScreens.get(3)).findPreference("appLinksType");
            // getEntry() is null when the stored value matches no entry value.
            pref.setSummary(String.format(getString(R.string.pref_general_current),
                    ((ListPreference) pref).getEntry()));
        } else if (key.equals("appLinksNumber")) {
            Preference pref = ((PreferenceScreenManager) preferenceScreens.get(3)).findPreference("appLinksNumber");
            pref.setSummary(String.format(getString(R.string.pref_general_current),
                    ((ListPreference) pref).getEntry()));
        } else if (key.equals("appLinksIconSize")) {
            updateNumericSummary(((PreferenceScreenManager) preferenceScreens.get(3)).findPreference("appLinksIconSize"));
        } else if (key.equals("clickAction")) {
            updateClickActionSummary(key, R.array.clickActions, ((PreferenceScreenManager) preferenceScreens.get(4)).findPreference(key));
        } else if (key.equals("clickAction2")) {
            updateClickActionSummary(key, R.array.clickActions, ((PreferenceScreenManager) preferenceScreens.get(4)).findPreference(key));
        } else if (key.equals("clickActionB")) {
            updateClickActionSummary(key, R.array.clickActionsBattery, ((PreferenceScreenManager) preferenceScreens.get(4)).findPreference(key));
        } else if (key.equals("clickActionW")) {
            updateClickActionWSummary(((PreferenceScreenManager) preferenceScreens.get(4)).findPreference(key));
        }
        else if (key.equals("weatherLocationType") || key.equals("weatherUserSelectionCity")) {
            // The location type and the user-selected city share one summary, so either change
            // refreshes both the warning and that summary.
            updateLocationWarning();
            updateWeatherLocationSummary(((PreferenceScreenManager) preferenceScreens.get(2)).findPreference("weatherLocationType"));
        }
        else if (key.equals("weatherSource")) {
            updateWeatherFormatSummary(((PreferenceScreenManager) preferenceScreens.get(2)).findPreference("weatherSource"));
        }
        else if (key.equals("weatherUpdateInterval")) {
            updateLocationWarning();
            // findIndexOfValue returns -1 when the stored value is not among the entry values, and
            // the array lookup then throws. The stored interval must be one of the listed values.
            final Preference interval = ((PreferenceScreenManager) preferenceScreens.get(2)).findPreference("weatherUpdateInterval");
            ((ListPreference) interval).setSummary(
                    ((ListPreference) interval).getEntries()[((ListPreference) interval)
                            .findIndexOfValue(((ListPreference) interval)
                                    .getValue())]);
        }
        else if (key.equals("weatherUnit")) {
            updateWeatherUnitsSummary();
        }
        else if (key.equals("weatherWindSpeedUnit")) {
            updateWeatherUnitsSummary();
        }
        else if (key.equals("weatherAirPressureUnit")) {
            updateWeatherUnitsSummary();
        }
        else if (key.equals("weatherPrecipitationUnit")) {
            updateWeatherUnitsSummary();
        }
        else if (key.equals("weatherIcons")) {
            Preference pref = ((PreferenceScreenManager) preferenceScreens.get(2)).findPreference("weatherIcons");
            ((ListPreference) pref).setSummary(String.format(getString(R.string.pref_general_current),
                    ((ListPreference) pref).getEntry()));
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TASK needs API 11. The lint check is suppressed for it.
     */
    @SuppressLint("InlinedApi")
    public final void openPlayStore() {
        try {
            Intent store = new Intent(Intent.ACTION_VIEW);
            store.setData(Uri.parse("market://details?"
                    + "id=com.sonyericsson.digitalclockwidget2"));
            // The store opens in a fresh task of its own, not on top of this activity.
            store.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            this.startActivity(store);
        } catch (Exception e) {
            // A device with nothing to handle market URIs ends up here with a short toast instead
            // of a crash.
            Toast.makeText(this, R.string.general_playError,
                    Toast.LENGTH_SHORT).show();
        }
    }

    public final void updateAmPmSummaryOf(Preference p) {
        // A missing preference is ignored.
        if (p == null) {
            return;
        }
        try {
            final SharedPreferences w = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE);
            // The position defaults to "1". A bad number or an out-of-range index is only printed,
            // leaving the previous summary in place.
            final String vAmpmPos = w.getString("systemFontsAmpmPos", "1");
            final int ampmPos = Integer.parseInt(vAmpmPos);
            p.setSummary(String.format(getString(R.string.pref_general_current),
                    getResources()
                            .getStringArray(R.array.systemFontAmpmPosition)[ampmPos]));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void updateColorPreferences() {
        final String[] keys2 = {"color2", "colorMin", "colorSec",
                "colorAmPm", "color2a", "color2b", "color2w", "color2c"};
        final String[] keys = {"color", "useSingleColor"};

        final SharedPreferences w = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE);
        // With a single color, every per-part picker is disabled, while "color" and the switch
        // itself stay enabled. Keys not present on screen 1 are skipped.
        final boolean singleColor = w.getBoolean("useSingleColor", false);
        int i;
        for (i = 0; i < keys2.length; i++) {
            Preference pref = ((PreferenceScreenManager) preferenceScreens.get(1)).findPreference(keys2[i]);
            if (pref != null) {
                pref.setEnabled(!singleColor);
                if (pref instanceof ColorPickerPreference) {
                    ((ColorPickerPreference) pref).ι();
                }
            }
        }
        for (i = 0; i < keys.length; i++) {
            Preference pref = ((PreferenceScreenManager) preferenceScreens.get(1)).findPreference(keys[i]);
            if (pref != null && pref instanceof ColorPickerPreference) {
                ((ColorPickerPreference) pref).ι();
            }
        }
        ((ColorPickerPreference) ((PreferenceScreenManager) preferenceScreens.get(0))
                .findPreference("backplateColor")).ι();

        final ListPreference lPref = (ListPreference)
                ((PreferenceScreenManager) preferenceScreens.get(0))
                        .findPreference("m3colors");
        if (lPref != null) {
            boolean compatible = false;
            ExecutorService tempService = WeatherSettings.backgroundExecutor;
            final ClockLayouts.FontStyle fontStyle = ClockLayouts.getFontStyle(
                    w.getString("timeFont", "Xperia.ttf"),
                    this, true);
            // m3colors is offered only on API 31 (S) and later, and only for the font styles
            // listed below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // time font styles that can use the m3colors setting
                switch (fontStyle.ordinal()) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 46:
                    case 47:
                    case 48:
                    case 49:
                    case 50:
                    case 51:
                    case 52:
                    case 53:
                    case 54:
                    case 55:
                    case 56:
                    case 57:
                    case 58:
                    case 59:
                    case 60:
                        compatible = true;
                        break;
                    default:
                        break;
                }
            }

            // An incompatible font disables the list and shows its first entry with an explanation
            // after a blank line, not the stored value.
            lPref.setEnabled(compatible);
            final String displayString = getString(R.string.pref_general_current,
                    compatible ? lPref.getEntry() : lPref.getEntries()[0]);
            lPref.setSummary(compatible
                    ? displayString : TextHelper.prepareSummary(displayString, "\n\n")
                        .append(getString(R.string.pref_wallpaperColorsSummarySystem)).toString());
        }
    }

    public final void updateTextOpacitySummary(final Preference pref, final boolean demo) {
        // Null or non-SeekBarPreference arguments leave the summary untouched.
        if (pref == null) {
            return;
        }
        if (pref instanceof SeekBarPreference) {
            if (currentFont == null) {
                currentFont = getString(R.string.pref_fontSizeSummary);
                try {
                    // The format is built once and cached in currentFont. Each opacity is shown in
                    // decimal and as two hex digits, e.g. 128 becomes "128 (#80)" and 255 becomes
                    // "255 (#FF)". If the replace fails, the plain string is kept.
                    currentFont = currentFont.replace(
                            "%1$d", "%1$d (#%1$02X)");
                    currentFont = currentFont.replace(
                            "%2$d", "%2$d (#%2$02X)");
                } catch (Exception e) {
                    currentFont = getString(R.string.pref_fontSizeSummary);
                }
            }

            // In demo mode with an m3-compatible time font, both opacities are shown as 255
            // whatever is stored.
            final boolean forceOff = demo && WeatherSettings.isTimeFontM3Compatible(this);
            int opacity1;
            int opacity2;
            if (forceOff) {
                opacity1 = 255;
            } else  {
                ExecutorService tempService = WeatherSettings.backgroundExecutor;
                // Both opacities default to 255 when nothing is stored.
                opacity1 = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences",
                        Context.MODE_PRIVATE).getInt("textOpacity", 255);
            }
            if (forceOff) {
                opacity2 = 255;
            } else  {
                ExecutorService tempService = WeatherSettings.backgroundExecutor;
                opacity2 = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences",
                        Context.MODE_PRIVATE).getInt("textOpacity2", 255);
            }

            Preference p1 = pref;
            p1.setSummary(String.format(currentFont, opacity1, opacity2));
        }
    }

    public final void updateTimeFontSummary(final Preference pref, final Object newValue) {
        Object newObject = newValue;
        // A non-null newValue is shown as given, so a value not yet saved can be displayed.
        // Otherwise the stored timeFont is used, defaulting to "Xperia.ttf".
        if (newObject == null) {
            newObject = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE)
                    .getString("timeFont", "Xperia.ttf");
        }
        pref.setSummary(String.format(getString(R.string.pref_general_current), newObject));
    }

    public final void selectWeatherSource(String value) {
        ((ListPreference) ((PreferenceScreenManager) preferenceScreens.get(2))
                .findPreference("weatherSource")).setValue(value);
        updatePreferenceSummary("weatherSource");
    }

    public final void updateClickActionSummary(final String key, final int entriesRes, final Preference pref) {
        final SharedPreferences w = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE);
        final String action = w.getString("clickAction", "0");
        final String action2 = w.getString("clickAction2", "0");
        final String actionBattery = w.getString("clickActionB", "0");
        // app pickers are only relevant while some click opens the alarm or calendar app
        ((PreferenceScreenManager) preferenceScreens.get(4)).findPreference("setAlarmApp")
                .setEnabled("0".equals(action) || "0".equals(action2) || "1".equals(actionBattery));
        ((PreferenceScreenManager) preferenceScreens.get(4)).findPreference("setCalendarApp")
                .setEnabled("1".equals(action) || "1".equals(action2) || "2".equals(actionBattery));
        // The value stored under key is used as an index into entriesRes.
        final String index = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE)
                .getString(key, "0");
        // A value that is not a number, or is out of range, leaves this empty instead of throwing.
        String entry = "";
        try {
            entry = getResources().getStringArray(entriesRes)[Integer.parseInt(index)];
        } catch (Exception e) {
            // unknown value: show an empty entry
        }
        pref.setSummary(String.format(getString(R.string.pref_general_current), entry));
    }
}
