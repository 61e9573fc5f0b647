package com.sonyericsson.digitalclockwidget2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.quadania.clock.ClockLayouts;
import com.quadania.ui.AppLinksTypePreference;
import com.quadania.ui.M3ColorsVariantPreference;
import com.quadania.ui.SeekBarPreference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import app.core.AdContainer;
import app.core.AdRequestBuilder;
import app.core.AlarmHelper;
import app.core.AnalyticsReporter;
import app.core.AppUsageService;
import app.core.BillingManager;
import app.core.DelayedInfoRunnable;
import app.core.DeviceCompat;
import app.core.HuaweiProtectListener;
import app.core.PackageNames;
import app.core.TabListController;
import app.core.UpgradeHelper;
import app.core.WeatherSettings;
import app.core.WeatherUnitsDialog;

/**
 * This settings activity shows seven preference screens in a ViewPager, with an optional tab list
 * beside them. It serves as the click, change and page listener for all of them.
 */
public class Info extends Activity implements SharedPreferences.OnSharedPreferenceChangeListener,
        Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener, ViewPager.OnPageChangeListener,
        CompoundButton.OnCheckedChangeListener, BillingManager.Callback, SeekBarPreference.OnValueChangeListener
{
    /**
     * These are indexes into preferenceScreens and must match the order in which the screens are
     * added in onCreate().
     */
    private static final int PAGE_MAIN = 0;
    private static final int PAGE_STYLES = 1;
    private static final int PAGE_WEATHER = 2;
    private static final int PAGE_APP_LINKS = 3;
    private static final int PAGE_CLICK = 4;
    private static final int PAGE_ABOUT = 6;

    public static boolean adsRestricted;
    public static boolean backupInProgress;
    public static boolean privacyDialogRequested;
    public static boolean pendingForecastRefresh;
    public static boolean adsConsentShown;
    public boolean analyticsConsent;
    public boolean locationConsent;
    public boolean consentGiven;
    public BillingManager billingHelper;
    public boolean mLightTheme;
    public Calendar calendar;
    public Date currentDate;
    public ViewPager viewPager;
    public boolean firstRun;
    public HandlerThread handlerThread = null;
    public Handler workerHandler = null;
    public final DelayedInfoRunnable mUpdateRunnable = new DelayedInfoRunnable(this);
    public final AdContainer consentManager = new AdContainer();
    public TabListController backgroundHandler = null;
    public final ArrayList<PreferenceScreenManager> preferenceScreens = new ArrayList<>();
    public PreferencePagerAdapter tabManager = null;
    public AlertDialog alertDialog2 = null;
    public AlertDialog consentDialog2 = null;
    public final long mStartTime;
    public final long startTime;
    public final BroadcastReceiver mReceiver;
    public final BroadcastReceiver mDockReceiver;
    public AlertDialog infoDialog;
    public boolean pendingRestore;
    public boolean canShowAppLinksPreview;
    public boolean alarmAppPickerOpen;
    public AlertDialog welcomeDialog;
    public boolean consentDone;
    public AlertDialog messageDialog;
    public String currentFont;
    public WeatherUnitsDialog weatherUnitsDialog;
    public Runnable consentUpdateTask;
    public boolean permissionRequested;
    public boolean locationRequested;
    public int billingState;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        checkArscAndDex(this);

        adsRestricted = false;
        consentDone = false;
        backupInProgress = false;
        privacyDialogRequested = false;

        // The theme has to be set before super.onCreate() so the inflated views pick it up. The
        // chosen value is kept in mLightTheme, which later picks the ad view background colour.
        setTheme((mLightTheme = UpgradeHelper.isLightThemeEnabled(this)) ? R.style.AppThemeLightWall : R.style.AppThemeWall);

        super.onCreate(savedInstanceState);
        // requestWindowFeature() has to run before setContentView(). Calling it after the content
        // is set throws, so keep this order.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.settings);

        getWindow().setFormat(PixelFormat.RGBA_8888);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);

        // enable spinning progress to let user know that something is happening
        setProgressBarIndeterminateVisibility(true);

        pendingForecastRefresh = false;

        ClockLayouts.init(this);
        AppUsageService.updateAppLinks(getApplication());

        // show the result of a previous restore once, then clear it
        final SharedPreferences prefs = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Activity.MODE_PRIVATE);
        // A non-zero value is used directly as a string resource id for the toast.
        final int tmpSettingError = prefs.getInt("rst_scs", 0);
        ExecutorService executor = WeatherSettings.backgroundExecutor;
        // The stored value is reset to 0 before the toast is shown, so the restore result appears
        // only once, even if the toast is never seen.
        prefs.edit().putInt("rst_scs", 0).apply();
        if (tmpSettingError != 0) {
            Toast.makeText(Info.this, tmpSettingError, Toast.LENGTH_LONG).show();
        }

        // The worker thread and its handler are created only once per instance. mUpdateRunnable is
        // later posted to this handler.
        if (handlerThread == null) {
            handlerThread = new HandlerThread("WidgetHandlerThread");
            handlerThread.start();
            Looper l = handlerThread.getLooper();
            workerHandler = new Handler(l);
        }

        // set up the ad view only once
        if (consentManager.adView == null) {
            consentManager.adView = (AdView) findViewById(R.id.reklam);
            consentManager.adView.setBackgroundColor(mLightTheme ? 0xFFDFDFDF : 0xFF252525);
            AdView adView = consentManager.adView;
            new AdRequestBuilder();
            consentManager.enabled = true;
            consentManager.loadAd();
        }

        // The order of these adds fixes each page's index, and the PAGE_* constants index into
        // this list. Index 5 (secondary) has no constant, and PAGE_ABOUT (6) is the help screen.
        // Inserting or reordering a screen shifts every lookup below.
        preferenceScreens.add(new PreferenceScreenManager(Info.this, R.xml.prefs_general, R.string.pref_section_general));
        preferenceScreens.add(new PreferenceScreenManager(Info.this, R.xml.prefs_font, R.string.pref_section_fontSettings));
        preferenceScreens.add(new PreferenceScreenManager(Info.this, R.xml.prefs_weather, R.string.pref_section_weather));
        preferenceScreens.add(new PreferenceScreenManager(Info.this, R.xml.prefs_applinks, R.string.pref_section_applinks));
        preferenceScreens.add(new PreferenceScreenManager(Info.this, R.xml.prefs_tap, R.string.pref_section_taps));
        preferenceScreens.add(new PreferenceScreenManager(Info.this, R.xml.prefs_secondary, R.string.pref_section_secondary));
        preferenceScreens.add(new PreferenceScreenManager(Info.this, R.xml.prefs_help, R.string.pref_section_help));

        for (PreferenceScreenManager next : preferenceScreens) next.bindPreferences();

        tabManager = new PreferencePagerAdapter(this, preferenceScreens);
        viewPager = ((ViewPager)findViewById(R.id.list2));
        // Five pages are kept alive on each side of the current one, so most of the seven screens
        // stay bound while the user swipes.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(tabManager);
        viewPager.setOffscreenPageLimit(5);
        // The settings file is read first, and -1 means no page was saved there. Only then does it
        // fall back to the main preferences file, whose default is page 0.
        int lastPage = getSharedPreferences("settings", Activity.MODE_PRIVATE).getInt("settingsPage", -1);
        viewPager.setCurrentItem((-1==lastPage) ? getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Activity.MODE_PRIVATE).getInt("settingsPage", 0) : lastPage, false);
        // we'll use this to keep track of selected tab
        viewPager.setOnPageChangeListener(this);
        // the tab list is only present in some layouts
        ListView tableTabs = (ListView)findViewById(R.id.list11);
        if (tableTabs!=null) {
            // This repeats the same two-file lookup as the pager so the tab list highlights the
            // same page that the pager opens on.
            int curPage = getSharedPreferences("settings", Activity.MODE_PRIVATE).getInt("settingsPage", -1);
            if (-1==curPage) {
                curPage = getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Activity.MODE_PRIVATE).getInt("settingsPage", 0);
            }
            TabListController tabList = new TabListController();
            tabList.listView = tableTabs;
            tabList.activity = this;
            Context tabContext = tableTabs.getContext();
            ArrayList<String> tabTitles = new ArrayList<>(7);
            // One title per preference screen, so TAB_TITLES must hold at least seven entries.
            // Adding a screen without a title leaves it missing from the tab list.
            for (int i = 0; i < 7; i++) {
                tabTitles.add(tabContext.getString(TabListController.TAB_TITLES[i]));
            }
            ArrayAdapter<String> tabAdapter = new ArrayAdapter<>(tabContext, R.layout.preference_tab_list_item, android.R.id.text1, tabTitles);
            tabList.listView.setAdapter(tabAdapter);
            tabList.listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            tabList.listView.setItemChecked(curPage, true);
            tabList.listView.setOnItemClickListener(tabList);
            backgroundHandler = tabList;
        }

        billingState = 0;
        billingHelper = null;

        // MIUI-specific option
        if (!DeviceCompat.isMiui()) {
            removePreferenceKeepOrder(preferenceScreens.get(PAGE_MAIN).getPreferenceScreen(), "miuiAlarmFix");
        }

        // These findPreference() results are dereferenced without a null check, so the keys must
        // exist in the XML. Only backupLocation, general_seconds, colorSec, forecastWidgetPrefs,
        // useTimeFontEvr and systemFontsAmpmPos are treated as optional.
        preferenceScreens.get(PAGE_ABOUT).findPreference("upgrade").setOnPreferenceClickListener(this);
        preferenceScreens.get(PAGE_ABOUT).findPreference("rate").setOnPreferenceClickListener(this);
        preferenceScreens.get(PAGE_ABOUT).findPreference("licenses").setOnPreferenceClickListener(this);

        Preference backupLocation = preferenceScreens.get(PAGE_MAIN).findPreference("backupLocation");
        if (backupLocation!=null) backupLocation.setOnPreferenceClickListener(this);
        preferenceScreens.get(PAGE_MAIN).findPreference("backupBackup").setOnPreferenceClickListener(this);
        preferenceScreens.get(PAGE_MAIN).findPreference("backupRestore").setOnPreferenceClickListener(this);
        preferenceScreens.get(PAGE_MAIN).findPreference("backupReset").setOnPreferenceClickListener(this);

        /* update summary texts */
        updateBackupLocation();
        updateAlarmAppSummary();
        updateCalendarAppSummary();
        updateWeatherAppSummary();
        updateAboutPreference(false);
        updatePreferenceSummary("dateFormat");
        final Preference timeFormatPref = preferenceScreens.get(PAGE_MAIN).findPreference("timeFormat");
        updateTimeFormatSummary(timeFormatPref);
        // The cast requires "appLinksType" to be an AppLinksTypePreference. It is also read as a
        // ListPreference a few lines below.
        AppLinksTypePreference currentAppLinksType = (AppLinksTypePreference)preferenceScreens.get(PAGE_APP_LINKS).findPreference("appLinksType");
        updateAppLinksEnabled(currentAppLinksType.getValue());
        Preference appLinksType = preferenceScreens.get(PAGE_APP_LINKS).findPreference("appLinksType");
        appLinksType.setSummary(String.format(getString(R.string.pref_general_current), ((ListPreference)appLinksType).getEntry()));
        Preference appLinksMaxIconsCount = preferenceScreens.get(PAGE_APP_LINKS).findPreference("appLinksNumber");
        appLinksMaxIconsCount.setSummary(String.format(getString(R.string.pref_general_current), ((ListPreference)appLinksMaxIconsCount).getEntry()));

        updateNumericSummary(preferenceScreens.get(PAGE_APP_LINKS).findPreference("appLinksIconSize"));
        updateClickActionSummary("clickAction", R.array.clickActions, preferenceScreens.get(PAGE_CLICK).findPreference("clickAction"));
        updateClickActionSummary("clickAction2", R.array.clickActions, preferenceScreens.get(PAGE_CLICK).findPreference("clickAction2"));
        updateClickActionSummary("clickActionB", R.array.clickActionsBattery, preferenceScreens.get(PAGE_CLICK).findPreference("clickActionB"));
        updateWeatherClickSummary(preferenceScreens.get(PAGE_CLICK).findPreference("clickActionW"));

        /* initiate weather stuff */
        if (!WeatherSettings.initWeatherSource(this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(Info.this);
            builder.setMessage(String.format(getString(R.string.pref_weatherSource_newMsg), getString(R.string.weather_source_yahoo), getString(R.string.weather_source_openweathermap), getString(R.string.pref_section_weather), getString(R.string.pref_weatherSourceTitle)));
            builder.setTitle(R.string.pref_weatherSourceTitle);
            builder.setNeutralButton(android.R.string.ok, null);
            builder.setCancelable(true);
            builder.create().show();
        }
        WeatherSettings.initWeatherEnabled(this);
        // The warning needs both conditions: weather display must be on and the one-shot flag must
        // be set.
        if (
                WeatherSettings.getWeatherPrefs(this).getBoolean("showWeather", false) &&
                        getSharedPreferences("settings", Activity.MODE_PRIVATE).getBoolean("weatherInitialChangedFromYahooShowWarning", false)
        ) {
            try {
                // The current time in milliseconds is compared with a fixed instant. Before it the
                // first warning text is used, and from then on the second.
                final int suspensionDateIndex = ((System.currentTimeMillis() < 1622592000000L) ? 1 : 2);
                AlertDialog.Builder builder = new AlertDialog.Builder(Info.this);
                String weatherSource = WeatherSettings.getWeatherSource(Info.this);
                String defaultSourceKey;
                // Only "yrno" gets its own name. Any other source value, including null, falls
                // through to the weather.com name.
                if ("yrno".equals(weatherSource)) {
                    defaultSourceKey = getString(R.string.weather_source_yrno);
                } else {
                    defaultSourceKey = getString(R.string.weather_source_weathercom);
                }
                builder.setTitle(null);
                builder.setMessage(getString((suspensionDateIndex==1) ? R.string.pref_weatherSource_yahooRemovedWarning_1 : R.string.pref_weatherSource_yahooRemovedWarning_2, defaultSourceKey));
                builder.setCancelable(true);
                builder.setPositiveButton(android.R.string.ok, null);
                AlertDialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } catch (Exception e) {
            }
        }
        // The flag is cleared whether or not the warning was shown, so the warning appears at most
        // once each time the flag is set.
        getSharedPreferences("settings", Activity.MODE_PRIVATE).edit().putBoolean("weatherInitialChangedFromYahooShowWarning", false).apply();
        AnalyticsReporter.saveTimeFont(this, AnalyticsReporter.logWeatherSettings(this));
        selectWeatherSource(WeatherSettings.getWeatherSource(this));
        updateWeatherFormatSummary(preferenceScreens.get(PAGE_WEATHER).findPreference("weatherSource"));
        updateWeatherLocationSummary(preferenceScreens.get(PAGE_WEATHER).findPreference("weatherLocationType"));
        updateWeatherUnitsSummary();
        preferenceScreens.get(PAGE_WEATHER).findPreference("weatherUnits").setOnPreferenceClickListener(this);

        updatePreferenceSummary("weatherIcons");
        updatePreferenceSummary("weatherUpdateInterval");

        final String localizedTaps = Info.this.getString(R.string.pref_section_taps);
        final String localizedWeather = Info.this.getString(R.string.pref_clickActionWeatherTitle);
        final Preference weatherNote = preferenceScreens.get(PAGE_WEATHER).findPreference("weatherNote");
        String weatherNote2 = Info.this.getString(R.string.pref_weatherNoteTitle, localizedTaps, localizedWeather);
        SpannableString weatherNote3 = SecondsSettings.applyBoldSpans(weatherNote2, localizedTaps, localizedWeather);
        weatherNote.setSummary(weatherNote3);
        preferenceScreens.get(PAGE_WEATHER).findPreference("showWeather").setOnPreferenceChangeListener(this);
        preferenceScreens.get(PAGE_WEATHER).findPreference("SWANotificationSettings").setOnPreferenceClickListener(this);
        /* END weather stuff */

        preferenceScreens.get(PAGE_APP_LINKS).findPreference("appLinksManage").setOnPreferenceClickListener(this);

        preferenceScreens.get(PAGE_CLICK).findPreference("clickAction").setOnPreferenceChangeListener(this);
        preferenceScreens.get(PAGE_CLICK).findPreference("clickAction2").setOnPreferenceChangeListener(this);
        preferenceScreens.get(PAGE_CLICK).findPreference("clickActionB").setOnPreferenceChangeListener(this);
        preferenceScreens.get(PAGE_CLICK).findPreference("clickActionW").setOnPreferenceChangeListener(this);
        preferenceScreens.get(PAGE_CLICK).findPreference("setAlarmApp").setOnPreferenceClickListener(this);
        preferenceScreens.get(PAGE_CLICK).findPreference("setCalendarApp").setOnPreferenceClickListener(this);
        preferenceScreens.get(PAGE_CLICK).findPreference("setWeatherApp").setOnPreferenceClickListener(this);
        preferenceScreens.get(PAGE_ABOUT).findPreference("info").setOnPreferenceClickListener(this);
        preferenceScreens.get(PAGE_ABOUT).findPreference("email").setOnPreferenceClickListener(this);
        preferenceScreens.get(PAGE_ABOUT).findPreference("privacySettings").setOnPreferenceClickListener(this);

        Preference customize = preferenceScreens.get(PAGE_MAIN).findPreference("general_seconds");
        if (customize!=null) customize.setOnPreferenceClickListener(this);
        customize = preferenceScreens.get(PAGE_STYLES).findPreference("colorSec");
        if (customize!=null) customize.setOnPreferenceClickListener(this);
        preferenceScreens.get(PAGE_STYLES).findPreference("color2a").setOnPreferenceClickListener(this);
        preferenceScreens.get(PAGE_STYLES).findPreference("color2b").setOnPreferenceClickListener(this);
        preferenceScreens.get(PAGE_STYLES).findPreference("color2w").setOnPreferenceClickListener(this);
        preferenceScreens.get(PAGE_STYLES).findPreference("color2c").setOnPreferenceClickListener(this);
        customize = preferenceScreens.get(PAGE_WEATHER).findPreference("forecastWidgetPrefs");
        if (customize != null) customize.setOnPreferenceClickListener(this);

        preferenceScreens.get(PAGE_STYLES).findPreference("timeFont").setOnPreferenceChangeListener(this);
        updateTimeFontSummary(preferenceScreens.get(PAGE_STYLES).findPreference("timeFont"), null);

        updateColorPreferences();

        updateTimeFontEnabled(preferenceScreens.get(PAGE_STYLES).findPreference("amCapital"));

        String localizedHourColor = Info.this.getString(R.string.pref_colorHoursTitle);
        String useSingleColorTitle = Info.this.getString(R.string.pref_colorSingleTitle2, localizedHourColor);
        SpannableString useSingleColorTitle2 = SecondsSettings.applyBoldSpans(useSingleColorTitle, localizedHourColor);
        preferenceScreens.get(PAGE_STYLES).findPreference("useSingleColor").setSummary(useSingleColorTitle2);

        updateTextSizeSummary(preferenceScreens.get(PAGE_STYLES).findPreference("sW_textSizeTime"), "sW_textSizeTime", "sW_textSize", 50, 13);
        updateTextSizeSummary(preferenceScreens.get(PAGE_STYLES).findPreference("bW_textSizeTime"), "bW_textSizeTime", "bW_textSize", 100, 19);
        updateTextSizeSummary(preferenceScreens.get(PAGE_STYLES).findPreference("tW_textSizeTime"), "tW_textSizeTime", "tW_textSize", getResources().getInteger(R.integer.tallWidgetDefaultFontSize), getResources().getInteger(R.integer.tallWidgetDefaultFontSizeDate));

        updateSecurityPatchWarning();

        // The static flag is consumed here. It is cleared before the click so a later onCreate
        // does not open the colours dialog again.
        if (adsConsentShown) {
            adsConsentShown = false;
            ((M3ColorsVariantPreference)preferenceScreens.get(PAGE_MAIN).findPreference("m3colors")).superOnClick();
        }

        try {
            Preference useSysFonts = preferenceScreens.get(PAGE_STYLES).findPreference("useTimeFontEvr");
            if (useSysFonts!=null) {
                String font = getString(R.string.pref_timeFontTitle);
                String useSysFontsTitle = getString(R.string.pref_colorSingleTitle2, font);
                useSysFonts.setTitle(SecondsSettings.applyBoldSpans(useSysFontsTitle, font));
                boolean systemFontsDiffer;
                // Below API 26 the fonts are always treated as differing. On newer versions a
                // missing layout info, or one with its error set, counts as not differing.
                if (Build.VERSION.SDK_INT < 26) {
                    systemFontsDiffer = true;
                } else {
                    ClockLayouts.LayoutInfo layoutInfo = ClockLayouts.getLayoutInfo(this);
                    systemFontsDiffer = (layoutInfo != null && !layoutInfo.error) ? layoutInfo.fontsShouldDiffer : false;
                }
                useSysFonts.setSummary(systemFontsDiffer ? R.string.pref_useTimeFontEverywhereSystemSummary : R.string.pref_useTimeFontEverywhereSummary);
            }
        } catch (Exception e) { }

        updateMinutesAlignSummary(preferenceScreens.get(PAGE_STYLES).findPreference("smallMinutesAlign"));
        customize = preferenceScreens.get(PAGE_STYLES).findPreference("systemFontsAmpmPos");
        if (null!=customize) {
            // Customize AM/PM position title
            customize.setTitle((Build.VERSION.SDK_INT >= 26 && !ClockLayouts.usesCustomLayout(this)) ? R.string.pref_systemFontAmPmPositionApi26 : R.string.pref_systemFontAmPmPosition);
        }
        setAmpmPositionSummary(preferenceScreens.get(PAGE_STYLES).findPreference("systemFontsAmpmPos"));
        updateSystemFontsEnabled(preferenceScreens.get(PAGE_STYLES).findPreference("systemFontsAmpmPos"));

        updateWideWidgetAlignSummary(preferenceScreens.get(PAGE_MAIN).findPreference("wideWidgetVertAlign"));
        customize = preferenceScreens.get(PAGE_MAIN).findPreference("appTheme");

        try {
            customize.setSummary(String.format(getString(R.string.pref_general_current), ((ListPreference)customize).getEntry()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        updateDisplayMethodSummary(preferenceScreens.get(PAGE_MAIN).findPreference("widgetDisplayMethod"));

        // Upper-casing with Locale.US keeps the comparison independent of the device locale, since
        // a locale-specific case mapping could otherwise break the match.
        if (Build.MANUFACTURER.toUpperCase(Locale.US).equals("OUKITEL")) {
            // inject preference to set alternate open mechanism for default forecast app manually
            SwitchPreference mtkPref = new SwitchPreference(this);
            mtkPref.setKey("altFrcstOpenMech");
            mtkPref.setTitle(getString(R.string.clickActionWeather_altMethod));
            mtkPref.setSummary(getString(R.string.clickActionWeather_altMethod2));
            mtkPref.setDefaultValue(Boolean.FALSE);
            mtkPref.setPersistent(true);
            mtkPref.setChecked(mtkPref.isChecked());
            // The injected switch is appended at the end of the tap actions page. Its value is
            // persisted under "altFrcstOpenMech" with false as the default.
            PreferenceScreen parent = preferenceScreens.get(PAGE_CLICK).getPreferenceScreen();
            parent.addPreference(mtkPref);
        }

        // The listener is registered only after every screen is bound and its summaries are filled
        // in. This keeps the initial setup from firing change callbacks.
        getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Activity.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(this);

        if (AlarmHelper.isSamsungDevice()) {
            try {
                SwitchPreference stickyAlarmPref = new SwitchPreference(this);
                // Ordering just after "showAlarm" places the injected switch directly below it
                // rather than at the end of the page.
                stickyAlarmPref.setOrder(preferenceScreens.get(PAGE_MAIN).findPreference("showAlarm").getOrder() + 1);
                stickyAlarmPref.setKey("alarmAllowSamsungClockOnly");
                stickyAlarmPref.setTitle(getString(R.string.pref_allowSamsungClockOnlyTitle));
                stickyAlarmPref.setSummary(getString(R.string.pref_allowSamsungClockOnlyDescription));
                stickyAlarmPref.setPersistent(true);
                // The checked state is read explicitly from the main preferences file so the
                // switch shows the stored value as soon as it is added.
                stickyAlarmPref.setChecked(getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Activity.MODE_PRIVATE).getBoolean("alarmAllowSamsungClockOnly", false));
                PreferenceScreen parent1 = preferenceScreens.get(PAGE_MAIN).getPreferenceScreen();
                parent1.addPreference(stickyAlarmPref);
                // The dependency is set after addPreference(), because it is resolved against the
                // hierarchy the preference is attached to. The lookup by key also confirms that
                // the switch landed on the main page.
                preferenceScreens.get(PAGE_MAIN).findPreference("alarmAllowSamsungClockOnly").setDependency("showAlarm");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        alarmAppPickerOpen = false;
        SharedPreferences p = getSharedPreferences("settings", Activity.MODE_PRIVATE);
        // firstRun is true only on the very first launch. The flag is cleared right away, so every
        // later launch sees false.
        firstRun = p.getBoolean("run", true);
        p.edit().putBoolean("run", false).apply();

        try {
            // Without stored consent the welcome dialog is shown. Otherwise consent is marked done
            // and the location permission request goes ahead.
            if (!getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Activity.MODE_PRIVATE).getBoolean("consentGiven", false)) {
                showWelcomeDialog();
            } else {
                consentDone = true;
                requestLocationPermission(false);
            }
        } catch (Exception e) {
        }

        Intent curIntent = getIntent();
        // The "code" extra is passed even when absent, so the task receives a one-element array
        // that may hold null.
        new CodeLookupTask(this).execute(new String[]{(null!=curIntent) ? curIntent.getStringExtra("code") : null});
        final String curIntentMessage = (null!=curIntent) ? curIntent.getStringExtra("msg") : null;
        if (null != curIntentMessage) {
            Toast.makeText(this, curIntentMessage, Toast.LENGTH_LONG).show();
        }
        Handler handler = workerHandler;
        if (handler != null) {
            // The update runnable runs on the worker thread's looper, not the main thread.
            handler.post(mUpdateRunnable);
        }

        applyWeatherConsent(false);

        // warn once about Huawei's protected apps setting
        if (!getSharedPreferences("settings", Activity.MODE_PRIVATE).getBoolean("huawei_prt", false)) {
            try {
                PackageManager packageManager = PackageNames.getDefaultPackageManager(this);
                List<ResolveInfo> list = PackageNames.getDefaultPackageManager(this).queryIntentActivities(new Intent("huawei.intent.action.HSM_PROTECTED_APPS"), 0);
                // The dialog appears only when some activity resolves the protected-apps intent,
                // and the first match supplies the label.
                if (null!=list && list.size()>0) {
                    String protectAppName;
                    try {
                        // If the label cannot be read, or the result is empty, a string resource
                        // is used as the name instead.
                        protectAppName = (String)list.get(0).loadLabel(packageManager);
                    } catch (Exception e) {
                        protectAppName = null;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(null);
                    builder.setMessage(String.format(getString(R.string.huawei_protect_warning), getString(R.string.app_name2), TextUtils.isEmpty(protectAppName) ? getString(R.string.huawei_protect_name) : protectAppName));
                    // The dialog cannot be cancelled, so the user has to press OK, which runs
                    // HuaweiProtectListener.
                    builder.setCancelable(false);
                    builder.setPositiveButton(android.R.string.ok, new HuaweiProtectListener(this));
                    builder.create().show();
                }
                ExecutorService huaweiExecutor = WeatherSettings.backgroundExecutor;
                getSharedPreferences("settings", Activity.MODE_PRIVATE).edit().putBoolean("huawei_prt", true).apply();
            } catch (Exception e) {
                ExecutorService huaweiExecutor = WeatherSettings.backgroundExecutor;
                getSharedPreferences("settings", Activity.MODE_PRIVATE).edit().putBoolean("huawei_prt", true).apply();
            }
        }
        initAppComponents(this);
        WeatherSettings.submitBackgroundTask(this, null);
        finishSetup();
    }
}
