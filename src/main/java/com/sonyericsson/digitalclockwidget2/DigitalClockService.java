/*
 * Refreshes every home-screen clock widget of the four provider kinds and then arranges the next
 * refresh. onHandleIntent, or a direct call to updateAllWidgets, builds a WidgetState. Its
 * constructor reads the preferences once, works out the next alarm text, and reconciles each
 * provider's bound widget ids with the ids stored alongside a time zone. It then renders and
 * pushes RemoteViews for every widget. Each per-size update method calls fillCommonViews first;
 * that call resets and fills the shared itemCount field, which updateWideWidget reads afterwards.
 * The shared timeFormatter is re-initialised for each stored time zone, so primary-clock widgets
 * are drawn before the time-zone widgets.
 */
package com.sonyericsson.digitalclockwidget2;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RemoteViews;

import com.quadania.clock.ClockLayouts;
import com.quadania.clock.ClockLayouts.FontStyle;
import com.quadania.clock.ClockRenderer;
import com.quadania.clock.ClockUtils;
import com.quadania.utils.FileProvider;
import com.quadania.utils.MiuiAlarmJob;
import com.quadania.utils.SamsungAlarmJob;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;

import app.core.AlarmHelper;
import app.core.AppLinksMode;
import app.core.AppUsageService;
import app.core.LocationStore2;
import app.core.MiuiHelper;
import app.core.NotificationHelper2;
import app.core.PackageNames;
import app.core.PendingIntentFlags;
import app.core.UpdateScheduler;
import app.core.WeatherIconMapper;
import app.core.WeatherInfo;
import app.core.WeatherSettings;

public class DigitalClockService extends IntentService {

    /**
     * The name passed to super labels the IntentService worker thread. Intent redelivery means
     * that if the process dies while an intent is being handled, that intent is delivered again
     * when the service restarts, so a requested refresh still happens.
     */
    public DigitalClockService() {
        super("DigitalClockXperia_TimeUpdateService");
        setIntentRedelivery(true);
    }

    /**
     * Returns the text for the next alarm, or an empty string or null when none should be shown;
     * WidgetState hides the alarm row in either case. Sources are tried in order: a system setting
     * string when the MiuiHelper check and the miuiAlarmFix preference (default true) both pass;
     * then AlarmManager's next alarm clock, filtered by the package that created its show intent;
     * then the formatted trigger time; and last the legacy NEXT_ALARM_FORMATTED setting.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static String getNextAlarmText(Context context) {
        final boolean isMiui = MiuiHelper.isMiui();
        if (isMiui && WeatherSettings.getWeatherPrefs(context).getBoolean("miuiAlarmFix", true)) {
            // A successful read is returned as is, even when it is null. Any exception falls
            // through to the AlarmManager path instead of aborting.
            try {
                return Settings.System.getString(context.getContentResolver(),
                        "next_alarm_clock_formatted");
            } catch (Exception ignored) {
            }
        }
        final Context appContext = context;
        AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
        final AlarmManager alarm = alarmManager;
        // getNextAlarmClock needs API 21, which matches the TargetApi annotation. A null result
        // skips every branch below and goes straight to the legacy-setting fallback at the end.
        AlarmManager.AlarmClockInfo info = alarm.getNextAlarmClock();
        String alarmText = null;
        if (info != null) {
            final AlarmManager.AlarmClockInfo nextAlarm = info;
            // The trigger time is read before the try block, so the formatting step after it can
            // still use the time when anything inside the try throws.
            final long alarmTrigger = nextAlarm.getTriggerTime();
            try {
                final PendingIntent showIntent = nextAlarm.getShowIntent();
                // A missing show intent yields a null creator package. The branches below treat
                // that as a separate case rather than as an unsupported creator.
                String creatorPackage = (showIntent == null) ? null : showIntent.getCreatorPackage();
                // A creator counts as supported when AlarmHelper accepts its clock version, or
                // when it is one of the three calendar or reminder packages listed just below.
                boolean supportedPackage = AlarmHelper.isClockVersionSupported(appContext, creatorPackage);
                if (!supportedPackage) {
                    supportedPackage = "com.samsung.android.calendar".equals(creatorPackage)
                            || "com.android.providers.calendar".equals(creatorPackage)
                            || "com.samsung.android.app.reminder".equals(creatorPackage);
                }
                // AlarmHelper's own alarm string is consulted in three cases: the creator is
                // supported; there is no creator and AlarmHelper's device check is true; or the
                // clock-only alarm preference read here is on.
                if (supportedPackage ||
                        ((creatorPackage == null && AlarmHelper.isSamsungDevice())) ||
                        WeatherSettings.getWeatherPrefs(appContext).getBoolean("alarmAllowSamsungClockOnly", false)
                ) {
                    final String retrievedAlarm = AlarmHelper.getNextAlarmTime(appContext);
                    // A one-character result is treated as no alarm and becomes an empty string,
                    // and null stays null. A longer string passes through unchanged.
                    final String clockAlarm = (retrievedAlarm != null && retrievedAlarm.length() == 1) ? "" : retrievedAlarm;
                    // The helper text is returned when it is non-empty, or when any creator
                    // condition other than the clock-version check holds; in those cases an empty
                    // string can come back and hide the alarm. A result equal to the literal
                    // compared at the end is never returned here. A creator accepted only through
                    // the clock-version check, with empty helper text, falls through to the checks
                    // below.
                    if ((!TextUtils.isEmpty(clockAlarm)
                            || ("com.samsung.android.calendar".equals(creatorPackage)
                            || "com.android.providers.calendar".equals(creatorPackage)
                            || "com.samsung.android.app.reminder".equals(creatorPackage))
                            || (creatorPackage == null && AlarmHelper.isSamsungDevice())
                            || WeatherSettings.getWeatherPrefs(appContext).getBoolean(
                            "alarmAllowSamsungClockOnly", false))
                            && !"-1E".equals(clockAlarm)
                    ) {
                        return clockAlarm;
                    }
                }
                // With the clock-only preference on, every creator except the package named here
                // yields an empty string, so the alarm is hidden.
                if (!"com.sec.android.app.clockpackage".equals(creatorPackage)
                        && WeatherSettings.getWeatherPrefs(appContext).getBoolean("alarmAllowSamsungClockOnly", false)
                ) {
                    return "";
                }
                // On API 31 and later, when Build.MANUFACTURER matches the name compared here,
                // alarms are suppressed with an empty string if they have no creator package or
                // come from a package in AlarmHelper.REMINDER_PACKAGES.
                if (Build.VERSION.SDK_INT >= 31 && Build.MANUFACTURER.equalsIgnoreCase("Samsung")) {
                    if (TextUtils.isEmpty(creatorPackage)) {
                        return "";
                    }
                    for (String pkg : AlarmHelper.REMINDER_PACKAGES) {
                        if (pkg.equals(creatorPackage)) {
                            return "";
                        }
                    }
                }
            } catch (Exception ignored) {
            }
            // This step runs when no branch above returned a value, or when an exception was
            // swallowed. The trigger time is formatted with the locale's best pattern for weekday,
            // hour and minute, and the AM/PM marker is added only in 12-hour mode. In an English
            // 24-hour locale this gives text such as Tue 07:30.
            final Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(alarmTrigger);
            String pattern = DateFormat.is24HourFormat(appContext) ? "EHm" : "Ehma";
            alarmText = (String) DateFormat.format(DateFormat.getBestDateTimePattern(Locale.getDefault(), pattern), calendar);
        }
        // The legacy system setting is used only when no text was produced and AlarmHelper's
        // device check is false. When that check is true, null or empty text is returned
        // unchanged.
        return TextUtils.isEmpty(alarmText) && !AlarmHelper.isSamsungDevice()
                ? Settings.System.getString(appContext.getContentResolver(), Settings.System.NEXT_ALARM_FORMATTED)
                : alarmText;
    }

    /**
     * Runs on the IntentService worker thread. On API 26 and later the service first enters the
     * foreground with a status notification, then redraws all widgets synchronously.
     */
    @Override
    public final void onHandleIntent(Intent intent) {
        if (Build.VERSION.SDK_INT >= 26) {
            final Context appContext = getBaseContext();
            Notification no = NotificationHelper2.createBuilder(appContext)
                    .setSmallIcon(R.drawable.ic_notification_sync)
                    .setContentTitle(getString(R.string.pref_timeSyncServiceRunning))
                    .setContentText(" ")
                    .build();
            // A fixed notification id means repeated runs replace the same notification instead of
            // adding new ones.
            startForeground(1337, no);
        }
        updateAllWidgets(this);
    }

    /**
     * Renders every widget through the WidgetState constructor, then schedules the next refresh.
     * For styles other than MORTAL, the pending update intent is cancelled and replaced by
     * per-time-zone schedules. MORTAL clocks get the regular scheduleUpdates plus
     * ClockApplication.startUpdates. Any exception is printed and swallowed, so a failed refresh
     * leaves the widgets showing their previous contents.
     */
    public static void updateAllWidgets(Context context) {
        try {
            WidgetState state = new WidgetState(context);
            // On API 28 and later, the two alarm jobs are re-scheduled on every refresh.
            if (Build.VERSION.SDK_INT >= 28) {
                SamsungAlarmJob.scheduleJob(context);
                MiuiAlarmJob.scheduleJob(context);
            }
            // If AppWidgetManager was unavailable, the constructor returns early and clockType
            // keeps its MORTAL default. This branch is then skipped, so pendingNames, which is
            // still null, is never read.
            if (state.clockType != FontStyle.MORTAL) {
                ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                        .cancel(UpdateScheduler.getUpdateIntent(context));
                // When ampmAfterTime is true, nothing is rescheduled after the cancel. Otherwise
                // one schedule is made for the default zone (null), plus one for each zone in
                // pendingNames. Because pendingNames is a HashSet, two widgets in the same zone
                // share a single schedule.
                if (!state.ampmAfterTime) {
                    UpdateScheduler.scheduleUpdate(context, null);
                    for (String tz : (HashSet<String>) state.pendingNames) {
                        UpdateScheduler.scheduleUpdate(context, tz);
                    }
                }
                return;
            }
            // A MORTAL clock's time is a bitmap rendered by this class, so it only changes when
            // this code runs again. scheduleUpdates and startUpdates are both started for that
            // reason.
            UpdateScheduler.scheduleUpdates(context);
            ((ClockApplication) context.getApplicationContext()).startUpdates();
        } catch (Exception ue) {
            ue.printStackTrace();
        }
    }

    /**
     * Holds a snapshot of all widget settings together with the rendering methods that use it, and
     * constructing it performs the whole refresh. The fields stay readable afterwards;
     * updateAllWidgets reads clockType, ampmAfterTime and pendingNames from them. timeFormatter
     * and itemCount change during rendering, so after construction they reflect the last widget
     * drawn.
     */
    public static final class WidgetState {
        public final Context context;
        public final AppWidgetManager appWidgetManager;
        /**
         * Shared formatter for time and date text. It starts on the default zone (null) and is
         * re-initialised for each stored time-zone widget, so every render uses whichever zone was
         * set last.
         */
        public final DateFormatHelper timeFormatter;

        public SharedPreferences preferences;
        public String alarmText;
        public boolean showDate;
        public boolean showDateSecWidget;
        public boolean showAlarm;
        public boolean showBattery;
        public boolean showWeather;
        public boolean showBackplate;
        public boolean backplateRounded;
        public boolean showTextShadow;
        public boolean wideShowWeatherLocation;
        public boolean wideShowWeatherUpdateTime;
        public boolean weatherShowConditionText;
        /**
         * Half of the user's vertical padding, in pixels. Each item gets this value above and
         * below, so two adjacent items end up the full preference value apart.
         */
        public int itemPadding;
        public boolean hasItemPadding;
        public AppLinksMode.LinksType appLinkMode;
        public String timeFontName;
        public FontStyle clockType = FontStyle.MORTAL;
        public boolean ampmAfterTime;
        public boolean weatherIcons;
        public boolean useTimeFont;
        public boolean useFlatLayout;
        /**
         * Ids currently bound to each provider, as reported by AppWidgetManager.
         */
        public int[] mainWidgetIds = null;
        public int[] bigWidgetIds = null;
        public int[] wideWidgetIds = null;
        public int[] tallWidgetIds = null;
        /**
         * Raw HashSets of Integer holding the ids saved with a time zone, one set per provider
         * kind: 0 main, 1 big, 2 wide, 3 tall. They are pruned to the bound ids during
         * construction.
         */
        public HashSet mainStoredIds = null;
        public HashSet bigStoredIds = null;
        public HashSet wideStoredIds = null;
        public HashSet tallStoredIds = null;
        /**
         * Bound ids that have no stored time zone. The array is only built when a provider has
         * both bound and stored ids, and is null otherwise. The matching HasStale flag is true
         * only when some bound id was found in the stored set; the primary-clock push then targets
         * exactly this array instead of the whole provider.
         */
        public int[] mainStaleIds = null;
        public boolean mainHasStale = false;
        public int[] bigStaleIds = null;
        public boolean bigHasStale = false;
        public int[] wideStaleIds = null;
        public boolean wideHasStale = false;
        public int[] tallStaleIds = null;
        public boolean tallHasStale = false;

        public int textOpacity;
        public int textOpacity2;
        public int colorMain;
        public int colorDate;
        public int colorAlarm;
        public int colorBattery;
        public int colorWeather;
        public int colorAppLinks;
        public int backplateColor;

        public int smallTextSize;
        public int bigTextSize;
        public int tallTextSize;

        public int wideGravity;
        /**
         * Tap actions parsed from string preferences. For clickAction and clickAction2, 0 opens an
         * alarm app, 1 opens a calendar app and any other value opens the info screen. The value 3
         * also means the attached intent is cancelled and the tap highlight is left off.
         */
        public int clickAction, clickAction2, itemCount, clickActionWeather, clickActionBattery;
        public boolean highlightTap;
        /**
         * Time-zone ids of the stored widgets, added as each one is drawn. updateAllWidgets reads
         * this set to make one schedule per zone.
         */
        public HashSet pendingNames;

        /**
         * Reads every setting, renders all widgets and records their time zones. The formatter is
         * created before the manager null check, so it is never null, even after the early return.
         * After that early return, preferences, the id arrays and pendingNames all stay null.
         */
        public WidgetState(Context context) {
            this.context = context;
            appWidgetManager = AppWidgetManager.getInstance(context);
            timeFormatter = new DateFormatHelper();
            timeFormatter.init(context, (String) null);
            if (appWidgetManager == null) return;
            preferences = context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences",
                    Context.MODE_PRIVATE);
            // The alarm text is computed once and shared by every widget. showAlarm is false when
            // the text is empty or null.
            alarmText = getNextAlarmText(context);
            showDate = preferences.getBoolean("showDate", true);
            // The secondary-widget date option only takes effect when the date is shown at all.
            showDateSecWidget = preferences.getBoolean("showDateSecWidget", false) && showDate;
            showAlarm = preferences.getBoolean("showAlarm", true)
                    && !TextUtils.isEmpty(alarmText);
            showBattery = preferences.getBoolean("showBattery", false);
            showWeather = preferences.getBoolean("showWeather", false);
            showBackplate = preferences.getBoolean("showBackplate", false);
            // On API 31 and later the backplate is always rounded, whatever the preference says.
            backplateRounded = preferences.getBoolean("backplateRounded", true) || (Build.VERSION.SDK_INT >= 31);
            // When this is true, the date, alarm, battery, weather and app-link colors all read
            // the main color key, each still combined with its own opacity.
            boolean forceUseSingleColor = preferences.getBoolean("useSingleColor", false);
            showTextShadow = preferences.getBoolean("showTextShadow", true);
            wideShowWeatherLocation = preferences.getBoolean("wideWidgetShowWeatherLocation", true);
            wideShowWeatherUpdateTime = preferences.getBoolean("wideWidgetShowWeatherUpdateTime", true);
            weatherShowConditionText = preferences.getBoolean("weatherShowCurrentConditionText", true);
            // Worked example: 8 dp at density 2.0 converts to 16 px, and halving gives 8. Integer
            // division truncates: 7 dp at density 1.5 is 10.5, which rounds to 11 and halves to 5.
            itemPadding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    preferences.getInt("itemVerticalPadding", 0),
                    context.getResources().getDisplayMetrics())) / 2;
            hasItemPadding = itemPadding >= 0;
            appLinkMode = AppLinksMode.getLinksType(preferences);
            timeFontName = preferences.getString("timeFont", "Xperia.ttf");
            // clockType selects the rendering path everywhere below. MORTAL draws the time as a
            // bitmap; any other style passes the time views to ClockLayouts.applyTimeFont.
            clockType = ClockLayouts.getFontStyle(timeFontName, context, Boolean.TRUE);
            ampmAfterTime = "1".equals(preferences.getString("systemFontsAmpmPos", "1"));
            weatherIcons = "1".equals(preferences.getString("weatherIcons", "0"));
            // The time font is applied to other text only when three things hold: the option is
            // on, the style is not MORTAL, and ClockLayouts reports a nonzero font id for the
            // style. This choice selects the time-font layout variants.
            useTimeFont = preferences.getBoolean("useTimeFontEvr", false)
                    && (FontStyle.MORTAL != clockType)
                    && (0 != ClockLayouts.getFontId(clockType));
            // pendingNames is only created after the manager null check, so it stays null on the
            // early-return path.
            pendingNames = new HashSet();
            // The value 0 maps to vertical centering, 2 (the default) maps to top, and anything
            // else maps to bottom, always combined with horizontal centering. A non-numeric value
            // makes parseInt throw here, which ends construction; updateAllWidgets catches the
            // exception.
            wideGravity = Integer.parseInt(preferences.getString("wideWidgetVertAlign", "2"));
            wideGravity = ((wideGravity == 0) ? Gravity.CENTER_VERTICAL : ((wideGravity == 2) ? Gravity.TOP : Gravity.BOTTOM))
                    | Gravity.CENTER_HORIZONTAL;
            // If a tap preference cannot be parsed, the two clock taps fall back to 3 and the
            // weather and battery taps fall back to 0.
            try {
                clickAction = Integer.parseInt(preferences.getString("clickAction", "0"));
            } catch (Exception ex) {
                clickAction = 3;
            }
            try {
                clickAction2 = Integer.parseInt(preferences.getString("clickAction2", "0"));
            } catch (Exception ex) {
                clickAction2 = 3;
            }
            try {
                clickActionWeather = Integer.parseInt(preferences.getString("clickActionW", "0"));
            } catch (Exception ex) {
                clickActionWeather = 0;
            }
            try {
                clickActionBattery = Integer.parseInt(preferences.getString("clickActionB", "0"));
            } catch (Exception ex) {
                clickActionBattery = 0;
            }
            highlightTap = preferences.getBoolean("highlightTap", true);

            // Opacities run from 0 to 255 and are merged into each color by
            // ClockRenderer.withAlpha. textOpacity and textOpacity2 also set icon alphas directly
            // further down.
            textOpacity = preferences.getInt("textOpacity", 255);
            textOpacity2 = preferences.getInt("textOpacity2", 255);
            int textOpacityA = preferences.getInt("textOpacity2a", 255);
            int textOpacityB = preferences.getInt("textOpacity2b", 255);
            int textOpacityW = preferences.getInt("textOpacity2w", 255);
            int textOpacityC = preferences.getInt("textOpacity2c", 255);
            colorMain = ClockRenderer.withAlpha(preferences.getInt("color", Color.WHITE), textOpacity);
            colorDate = ClockRenderer.withAlpha(preferences.getInt(forceUseSingleColor ? "color" : "color2", Color.WHITE), textOpacity2);
            colorAlarm = ClockRenderer.withAlpha(preferences.getInt(forceUseSingleColor ? "color" : "color2a", Color.WHITE), textOpacityA);
            colorBattery = ClockRenderer.withAlpha(preferences.getInt(forceUseSingleColor ? "color" : "color2b", Color.WHITE), textOpacityB);
            colorWeather = ClockRenderer.withAlpha(preferences.getInt(forceUseSingleColor ? "color" : "color2w", Color.WHITE), textOpacityW);
            colorAppLinks = ClockRenderer.withAlpha(preferences.getInt(forceUseSingleColor ? "color" : "color2c", Color.WHITE), textOpacityC);
            // The default backplate color has the alpha byte 0x99. fillCommonViews extracts it as
            // 153 and uses it as the image alpha.
            backplateColor = preferences.getInt("backplateColor", 0x99000000);

            smallTextSize = preferences.getInt("sW_textSize", 13);
            bigTextSize = preferences.getInt("bW_textSize", 19);
            tallTextSize = preferences.getInt("tW_textSize",
                    context.getResources().getInteger(R.integer.tallWidgetDefaultFontSizeDate));

            // useFlatLayout selects the layouts built by ClockLayouts.createFlatViews. With it,
            // most of the explicit text colors and icon tints below are skipped.
            useFlatLayout = (WeatherSettings.supportsM3Colors(preferences, clockType));
            mainWidgetIds = appWidgetManager.getAppWidgetIds(
                    new ComponentName(context, DigitalClockWidgetProvider.class));
            bigWidgetIds = appWidgetManager.getAppWidgetIds(
                    new ComponentName(context, DigitalClockWidgetProviderBig.class));
            wideWidgetIds = appWidgetManager.getAppWidgetIds(
                    new ComponentName(context, DigitalClockWidgetProviderWide.class));
            tallWidgetIds = appWidgetManager.getAppWidgetIds(
                    new ComponentName(context, DigitalClockWidgetProviderTall.class));
            // The kinds 0 to 3 here match the saveWidgetIds calls below, so each provider reads
            // and writes only its own stored set.
            mainStoredIds = LocationStore2.getWidgetIds(context, 0);
            bigStoredIds = LocationStore2.getWidgetIds(context, 1);
            wideStoredIds = LocationStore2.getWidgetIds(context, 2);
            tallStoredIds = LocationStore2.getWidgetIds(context, 3);
            // stale ids: widgets that are not bound to a stored time zone
            mainStaleIds = null;
            mainHasStale = false;
            // Worked example: bound ids {5, 7, 9} and stored ids {7, 12}. Stored becomes {7} and
            // is saved; realWidgetIds becomes {5, 9}; mainHasStale is true; mainStaleIds holds 5
            // and 9. If no ids are stored, this block is skipped, and the primary push later goes
            // to the whole provider.
            if ((mainWidgetIds.length > 0) && (mainStoredIds.size() > 0)) {
                HashSet realWidgetIds = new HashSet();
                for (int b : mainWidgetIds) {
                    realWidgetIds.add(b);
                }
                // retainAll drops stored ids whose widget no longer exists. The pruned set is
                // written back only when something was removed.
                if (mainStoredIds.retainAll(realWidgetIds)) {  // if collection was changed as a result of that method call
                    LocationStore2.saveWidgetIds(context, mainStoredIds, 0);
                }
                // After the removal, realWidgetIds holds only the primary-clock widgets. The
                // stored set is now a subset of the bound ids, so removeAll returns true whenever
                // it still has an entry. If every bound id is stored, the stale array is empty,
                // and the primary push reaches no widget.
                mainHasStale = realWidgetIds.removeAll(mainStoredIds);
                int a = 0;
                // The array order follows HashSet iteration, which has no defined order. The array
                // is only used as a set of target ids.
                mainStaleIds = new int[realWidgetIds.size()];
                for ( Integer b : (HashSet<Integer>)realWidgetIds) {
                    mainStaleIds[a] = b;
                    a++;
                }
            }
            // The same reconciliation for big widgets, with stored ids under kind 1.
            bigStaleIds = null;
            bigHasStale = false;
            if ((bigWidgetIds.length > 0) && (bigStoredIds.size() > 0)) {
                HashSet realWidgetIds = new HashSet();
                for (int b : bigWidgetIds) {
                    realWidgetIds.add(b);
                }
                if (bigStoredIds.retainAll(realWidgetIds)) {  // if collection was changed as a result of that method call
                    LocationStore2.saveWidgetIds(context, bigStoredIds, 1);
                }
                bigHasStale = realWidgetIds.removeAll(bigStoredIds);
                int a = 0;
                bigStaleIds = new int[realWidgetIds.size()];
                for ( Integer b : (HashSet<Integer>)realWidgetIds) {
                    bigStaleIds[a] = b;
                    a++;
                }
            }
            // The same reconciliation for wide widgets, with stored ids under kind 2.
            wideStaleIds = null;
            wideHasStale = false;
            if ((wideWidgetIds.length > 0) && (wideStoredIds.size() > 0)) {
                HashSet realWidgetIds = new HashSet();
                for (int b : wideWidgetIds) {
                    realWidgetIds.add(b);
                }
                if (wideStoredIds.retainAll(realWidgetIds)) {  // if collection was changed as a result of that method call
                    LocationStore2.saveWidgetIds(context, wideStoredIds, 2);
                }
                wideHasStale = realWidgetIds.removeAll(wideStoredIds);
                int a = 0;
                wideStaleIds = new int[realWidgetIds.size()];
                for ( Integer b : (HashSet<Integer>)realWidgetIds) {
                    wideStaleIds[a] = b;
                    a++;
                }
            }
            // The same reconciliation for tall widgets, with stored ids under kind 3.
            tallStaleIds = null;
            tallHasStale = false;
            if ((tallWidgetIds.length > 0) && (tallStoredIds.size() > 0)) {
                HashSet realWidgetIds = new HashSet();
                for (int b : tallWidgetIds) {
                    realWidgetIds.add(b);
                }
                if (tallStoredIds.retainAll(realWidgetIds)) {  // if collection was changed as a result of that method call
                    LocationStore2.saveWidgetIds(context, tallStoredIds, 3);
                }
                tallHasStale = realWidgetIds.removeAll(tallStoredIds);
                int a = 0;
                tallStaleIds = new int[realWidgetIds.size()];
                for ( Integer b : (HashSet<Integer>)realWidgetIds) {
                    tallStaleIds[a] = b;
                    a++;
                }
            }

            // For MORTAL clocks, each provider gets one RemoteViews built with widgetId and
            // appWidgetId both 0. The update method then sends it either to the whole provider or
            // to the stale-id array.
            if (FontStyle.MORTAL == clockType) {
                if (mainWidgetIds != null && mainWidgetIds.length > 0) {
                    updateSmallWidget(0, 0);
                }
                if (bigWidgetIds != null && bigWidgetIds.length > 0) {
                    updateBigWidget(0, 0);
                }
                if (wideWidgetIds != null && wideWidgetIds.length > 0) {
                    updateWideWidget(0, 0);
                }
                if (tallWidgetIds != null && tallWidgetIds.length > 0) {
                    updateTallWidget(0, 0);
                }
            } else {
                // Other styles are rendered once per widget, with that widget's own appWidgetId
                // and widgetId 0, so each gets primary-clock content. When some ids are stored,
                // only the stale ids are drawn here; the stored ones are left to the loops below.
                int[] widgetsToUpdate;  // custom time fonts are updated per widget
                if (mainWidgetIds != null && mainWidgetIds.length > 0) {
                    widgetsToUpdate = mainHasStale ? mainStaleIds : mainWidgetIds;
                    for (int widgetId : widgetsToUpdate) {
                        updateSmallWidget(0, widgetId);
                    }
                }
                if (bigWidgetIds != null && bigWidgetIds.length > 0) {
                    widgetsToUpdate = bigHasStale ? bigStaleIds : bigWidgetIds;
                    for (int widgetId : widgetsToUpdate) {
                        updateBigWidget(0, widgetId);
                    }
                }
                if (wideWidgetIds != null && wideWidgetIds.length > 0) {
                    widgetsToUpdate = wideHasStale ? wideStaleIds : wideWidgetIds;
                    for (int widgetId : widgetsToUpdate) {
                        updateWideWidget(0, widgetId);
                    }
                }
                if (tallWidgetIds != null && tallWidgetIds.length > 0) {
                    widgetsToUpdate = tallHasStale ? tallStaleIds : tallWidgetIds;
                    for (int widgetId : widgetsToUpdate) {
                        updateTallWidget(0, widgetId);
                    }
                }
            }
            // Time-zone widgets are drawn last because each iteration re-initialises the shared
            // timeFormatter to that widget's zone; primary widgets drawn after these loops would
            // show the last zone. Passing the id as both arguments renders secondary content and
            // sends it to that single widget.
            for (Integer widgetId : (HashSet<Integer>)mainStoredIds) {
                String tz = LocationStore2.getTimeZoneId(context, widgetId);
                timeFormatter.init(context, tz);
                updateSmallWidget(widgetId, widgetId);
                pendingNames.add(tz);
            }
            for (Integer widgetId : (HashSet<Integer>)bigStoredIds) {
                String tz = LocationStore2.getTimeZoneId(context, widgetId);
                timeFormatter.init(context, tz);
                updateBigWidget(widgetId, widgetId);
                pendingNames.add(tz);
            }
            for (Integer widgetId : (HashSet<Integer>)wideStoredIds) {
                String tz = LocationStore2.getTimeZoneId(context, widgetId);
                timeFormatter.init(context, tz);
                updateWideWidget(widgetId, widgetId);
                pendingNames.add(tz);
            }
            for (Integer widgetId : (HashSet<Integer>)tallStoredIds) {
                String tz = LocationStore2.getTimeZoneId(context, widgetId);
                timeFormatter.init(context, tz);
                updateTallWidget(widgetId, widgetId);
                pendingNames.add(tz);
            }
            context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        }

        /**
         * Attaches a tap action to the view Id. Action 0 tries the alarm app, then a resolved
         * calendar intent, then the info screen. Action 1 tries the calendar app, then a resolved
         * alarm intent, then the info screen. Any other value uses the info screen. Falling back
         * to the info screen switches the action to 3. The requestCode keeps each view's
         * PendingIntent separate; otherwise FLAG_UPDATE_CURRENT would merge PendingIntents built
         * from equal intents.
         */
        public static void setClickIntent(Context innerContext, int Id,
                                          RemoteViews rv, int clickActionCommon, int requestCode) {
            Intent clickIntent;
            switch (clickActionCommon) {
                case 0:
                    clickIntent = ClockUtils.getAlarmIntent(innerContext);
                    if (null == clickIntent) {
                        clickIntent = ClockUtils.resolveCalendarIntent(innerContext, null);
                    }
                    if (null == clickIntent) {
                        clickIntent = ClockUtils.getInfoIntent(innerContext);
                        clickActionCommon = 3;
                    }
                    break;
                case 1:
                    clickIntent = ClockUtils.getCalendarIntent(innerContext);
                    if (null == clickIntent) {
                        clickIntent = ClockUtils.resolveAlarmIntent(innerContext, null);
                    }
                    if (null == clickIntent) {
                        clickIntent = ClockUtils.getInfoIntent(innerContext);
                        clickActionCommon = 3;
                    }
                    break;
                default:
                    clickIntent = ClockUtils.getInfoIntent(innerContext);
                    break;
            }
            if (null != clickIntent) {
                rv.setOnClickPendingIntent(Id,
                        PendingIntent.getActivity(innerContext, requestCode,
                                clickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntentFlags.IMMUTABLE));
                // For action 3, the same PendingIntent is fetched again and cancelled, so the one
                // just attached can no longer be sent.
                if (3 == clickActionCommon) {
                    PendingIntent.getActivity(innerContext, requestCode,
                            clickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntentFlags.IMMUTABLE).cancel();
                }
            }
        }

        /**
         * Builds and pushes the wide widget. widgetId 0 means primary-clock content and a nonzero
         * widgetId means a stored time-zone widget. appWidgetId is the target, where 0 means the
         * whole provider or its stale ids. Unlike the other sizes, the weather block shows
         * temperature, condition text and a location or update-time line, and its padding depends
         * on comparing item counts with fillCommonViews.
         */
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public final void updateWideWidget(int widgetId, int appWidgetId) {
            boolean useFont = useTimeFont;
            FontStyle clockTypeFinal = clockType;
            boolean showTextShadowFinal = showTextShadow;
            Context innerContext = context;
            boolean useFlatLayoutFinal = useFlatLayout;
            RemoteViews rv = useFlatLayoutFinal
                    ? ClockLayouts.createFlatViews(false, true, showTextShadowFinal, useFont, clockTypeFinal)
                    : (!useFont ?
                    new RemoteViews(PackageNames.getPackageName(innerContext),
                            ClockLayouts.getWideLayout(clockTypeFinal, showTextShadowFinal))
                    : new RemoteViews(PackageNames.getPackageName(innerContext),
                            ClockLayouts.getWideTimeFontLayout(clockTypeFinal, showTextShadowFinal)));
            int wideGravityInner = wideGravity;
            // The vertical alignment from wideWidgetVertAlign is applied to the root layout. The
            // same value is compared again later to decide the weather padding.
            rv.setInt(R.id.WideMainLayout, "setGravity", wideGravityInner);
            // This call must come before the weather code below, because it resets itemCount and
            // adds the alarm and date items that the later comparison relies on.
            fillCommonViews(widgetId, rv, false, true);
            boolean hasItemPaddingInner = hasItemPadding;
            FontStyle clockTypeInner = clockType;


            if (clockTypeInner == FontStyle.MORTAL) {
                ClockApplication app = (ClockApplication)innerContext.getApplicationContext();
                Bitmap bm = app.getClockRenderer().drawTimeBitmap(innerContext,
                        timeFormatter.getTimeString(), 1.01f, timeFormatter.ampmMode, false, widgetId);
                rv.setImageViewBitmap(R.id.TimeTextView, bm);
            } else {
                // The id is published through the static ClockLayouts.currentWidgetId just before
                // applyTimeFont. The field keeps whatever value was set last.
                ClockLayouts.currentWidgetId = widgetId;
                boolean isSecondary = (widgetId != 0);
                int paddingHTemp = hasItemPaddingInner ? itemPadding : 0;
                ClockLayouts.applyTimeFont(innerContext, timeFontName, clockTypeInner, isSecondary,
                        appWidgetId, rv, preferences,
                        ClockLayouts.WidgetSize.WIDE,
                        timeFormatter, paddingHTemp,
                        useFlatLayoutFinal);
            }
            boolean showBatteryInner = showBattery;
            int textSizeInner = smallTextSize;
            // Battery text only appears on the primary clock. When a secondary widget reuses the
            // alarm row for its city name, that row keeps the size from the layout.
            if (widgetId == 0) {
                rv.setFloat(R.id.AlarmTextView, "setTextSize", textSizeInner);
                rv.setFloat(R.id.BatteryTextView, "setTextSize", textSizeInner);
            }


            rv.setFloat(R.id.DateTextView, "setTextSize", textSizeInner);
            // The two DateTextViMt and DateTextViMC views are only sized for non-MORTAL styles,
            // where one of them carries the date.
            if (clockTypeFinal != FontStyle.MORTAL) {
                rv.setFloat(R.id.DateTextViMt, "setTextSize", textSizeInner);
                rv.setFloat(R.id.DateTextViMC, "setTextSize", textSizeInner);
            }


            boolean showWeatherInner = showWeather;
            boolean weatherIconsColor = weatherIcons;
            boolean wideShowWeatherUpdateTimeInner = wideShowWeatherUpdateTime;
            // The right-hand column holds the weather and battery items, so it collapses when both
            // are off.
            rv.setViewVisibility(R.id.RightPartLayout,
                    ((showWeatherInner) || (showBatteryInner)) ? View.VISIBLE : View.GONE);
            String weatherTextStr = "";
            if (showWeatherInner) {
                rv.setFloat(R.id.WeatherTextView, "setTextSize", textSizeInner);
                boolean showCondition = weatherShowConditionText;
                SharedPreferences prefs = preferences;
                // An empty condition string hides the text view so that it takes no space.
                weatherTextStr = ClockUtils.getWeatherCondition(widgetId, innerContext, prefs, showCondition);
                rv.setViewVisibility(R.id.WeatherTextView, TextUtils.isEmpty(weatherTextStr) ? View.GONE : View.VISIBLE);
                rv.setTextViewText(R.id.WeatherTextView, weatherTextStr);
                int colorLocal = colorMain;
                if (!useFlatLayoutFinal || weatherIconsColor) {
                    // A color filter of 0 leaves the icon untinted. That happens for white text
                    // with a shadow, and always when weatherIcons is set.
                    int colorFiltered = (((colorLocal) == Color.WHITE) && (showTextShadowFinal)) || (weatherIconsColor) ? 0 : colorLocal;
                    rv.setInt(R.id.WeatherIconView, "setColorFilter"
                            , colorFiltered
                    );
                }
                if (!useFlatLayoutFinal)
                    rv.setInt(R.id.WeatherIconView, "setImageAlpha", textOpacity);
            }
            boolean wideShowWeatherLocationInner = wideShowWeatherLocation;
            String cityTextStr = "";
            if (showWeatherInner) {

                WeatherInfo weatherData = WeatherSettings.getWeatherData(innerContext, widgetId);
                // The temperature text is prefixed with a space. When WeatherInfo is missing, only
                // the space is shown.
                rv.setTextViewText(R.id.WeatherTempView, " " + (null == weatherData ? "" : weatherData.getFeelsLikeText()));
                // Secondary widgets keep their weather data under keys suffixed with their id; for
                // example, widget 42 reads weatherLastTimestampHuman42. The primary widget uses
                // the bare key.
                String updateTimeTextStr = wideShowWeatherUpdateTimeInner ? preferences.
                        getString("weatherLastTimestampHuman"
                                        + (widgetId == 0 ? "" : Integer.toString(widgetId)),
                                "") : "";
                // Only the primary widget can show the city, followed by a space and the update
                // time. Secondary widgets show only the update time, which is empty when that
                // option is off.
                cityTextStr = widgetId == 0 && wideShowWeatherLocationInner ? (preferences.
                        getString("weatherCity"
                                        + (widgetId == 0 ? "" : Integer.toString(widgetId)),
                                "") + " " + updateTimeTextStr) : updateTimeTextStr;
                rv.setTextViewText(R.id.WeatherCityView, cityTextStr);
                if (!useFlatLayoutFinal) {
                    int colorWeatherInner = colorWeather;
                    int colorLocal = colorMain;
                    rv.setTextColor(R.id.WeatherTempView, colorLocal);
                    rv.setTextColor(R.id.WeatherCityView, colorWeatherInner);
                }
            }
            if (showWeatherInner) {
                boolean batteryInnerShow = showBatteryInner && (0 == widgetId);
                // Counts the right-hand items: battery (primary only), the condition text and the
                // city line. Example: battery on for the primary widget, a non-empty condition and
                // an empty city line give 1 + 1 + 0 = 2.
                int itemCountTmp = (batteryInnerShow ? 1 : 0) + (TextUtils.isEmpty(weatherTextStr) ? 0 : 1) + (TextUtils.isEmpty(cityTextStr) ? 0 : 1);
                if (clockTypeFinal != FontStyle.MORTAL) {
                    // If this count differs from the left-hand count from fillCommonViews and the
                    // layout is not top-aligned, the temperature and icon paddings are zeroed.
                    // Otherwise the weather block gets bottom padding when padding is enabled.
                    if (itemCount != itemCountTmp && wideGravityInner != (Gravity.CENTER_HORIZONTAL
                            | Gravity.TOP)) {
                        rv.setViewPadding(R.id.WeatherTempView, 0, 0, 0, 0);
                        rv.setViewPadding(R.id.WeatherIconView, 0, 0, 0, 0);
                    } else if (hasItemPaddingInner) {
                        rv.setViewPadding(R.id.WeatherLayout, 0, 0, 0, itemPadding);
                    }
                } else {
                    // For MORTAL clocks, the renderer bitmap is fetched only to measure its
                    // height. A null bitmap or a failure leaves the height at 0, which skips the
                    // offset.
                    ClockApplication app = (ClockApplication)innerContext.getApplicationContext();
                    Bitmap bm = app.getClockRenderer().getBitmap(
                            innerContext, false, false, null, widgetId);
                    int height = 0;

                    try {
                        height = bm.getHeight();
                    } catch (Exception ue) {
                    }
                    float heightF = height;
                    // The offset needs a measured height and the same count-equal-or-top-aligned
                    // condition as the other branch. It is scaled by half of the digit
                    // background's text scale.
                    if (heightF > 0.0f && (itemCount == itemCountTmp || wideGravityInner == (Gravity.CENTER_HORIZONTAL
                            | Gravity.TOP))) {
                        ClockLayouts.applyWeatherOffset(innerContext, rv, preferences, widgetId, heightF, 0,
                                ClockRenderer.getDrawableTextScale(R.drawable.widget_clock_digit_bg, innerContext, preferences, false)
                                        * 0.5f);
                        rv.setViewPadding(R.id.WeatherLayout, 0, 0, 0, itemPadding);
                    }
                }
                rv.setFloat(R.id.WeatherCityView, "setTextSize", textSizeInner);
                rv.setInt(R.id.WeatherCityView, "setVisibility",
                        TextUtils.isEmpty(cityTextStr) ? View.GONE : View.VISIBLE
                );
                // Inner paddings depend on which lines are present. The temperature row loses its
                // bottom padding when both text lines are empty, and the condition text loses its
                // bottom padding when there is no city line.
                if (hasItemPaddingInner) {
                    rv.setViewPadding(R.id.WeatherTempLayout, 0, 0, 0,
                            TextUtils.isEmpty(weatherTextStr) && TextUtils.isEmpty(cityTextStr) ? 0 : itemPadding);
                    rv.setViewPadding(R.id.WeatherTextView, 0, itemPadding, 0,
                            TextUtils.isEmpty(cityTextStr) ? 0 : itemPadding);
                    rv.setViewPadding(R.id.WeatherCityView, 0, itemPadding, 0, 0);
                }
            }
            // Primary content with target 0 goes to the whole wide provider when no ids are
            // stored; otherwise it goes only to the stale ids, so time-zone widgets are not
            // overwritten. Every other call targets the single appWidgetId.
            if (widgetId == 0 && appWidgetId == 0) {
                if (!wideHasStale) {
                    appWidgetManager.updateAppWidget(
                            new ComponentName(innerContext, DigitalClockWidgetProviderWide.class), rv);
                } else {
                    appWidgetManager.updateAppWidget(wideStaleIds, rv);
                }
            } else {
                appWidgetManager.updateAppWidget(appWidgetId, rv);
            }
        }

        /**
         * Fills the views shared by all sizes: tap actions, the alarm or city row, the date,
         * battery, backplate, weather icon and paddings, plus app shortcuts on every size except
         * wide. It resets itemCount to 0 and then counts the alarm and date items. isTall only
         * changes the date text, and wide only skips the shortcut row.
         */
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public final void fillCommonViews(int widgetId, RemoteViews rv, boolean isTall, boolean wide) {
            itemCount = 0;
            // Layout direction 0 is left-to-right, so the digits row keeps its order even in
            // right-to-left locales.
            rv.setInt(R.id.DigitsLayout, "setLayoutDirection", 0);
            Context innerContext = context;
            Intent clickIntent;
            // Request codes 1 and 2 keep the digits and date taps apart from the battery
            // PendingIntent (3) and the info-screen weather PendingIntent (4).
            setClickIntent(innerContext, R.id.DigitsLayout, rv, clickAction, 1);
            setClickIntent(innerContext, R.id.dateAlarmLayout, rv, clickAction2, 2);

            int batteryAction = clickActionBattery;
            // Battery tap: 0 opens power usage; 1 opens the alarm app, with calendar and info
            // fallbacks; 2 opens the calendar app, with alarm and info fallbacks; any other value
            // opens the info screen.
            switch (clickActionBattery) {
                case 0:
                    clickIntent = ClockUtils.getPowerUsageIntent(innerContext);
                    break;
                case 1:
                    clickIntent = ClockUtils.getAlarmIntent(innerContext);
                    if (null == clickIntent) {
                        clickIntent = ClockUtils.resolveCalendarIntent(innerContext, null);
                    }
                    if (null == clickIntent) {
                        clickIntent = ClockUtils.getInfoIntent(innerContext);
                        batteryAction = 3;
                    }
                    break;
                case 2:
                    clickIntent = ClockUtils.getCalendarIntent(innerContext);
                    if (null == clickIntent) {
                        clickIntent = ClockUtils.resolveAlarmIntent(innerContext, null);
                    }
                    if (null == clickIntent) {
                        clickIntent = ClockUtils.getInfoIntent(innerContext);
                        batteryAction = 3;
                    }
                    break;
                default:
                    clickIntent = ClockUtils.getInfoIntent(innerContext);
                    break;
            }
            if (null != clickIntent) {
                rv.setOnClickPendingIntent(R.id.BatteryLayout,
                        PendingIntent.getActivity(innerContext, 3,
                                clickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntentFlags.IMMUTABLE));
                if (4 == batteryAction) {
                    PendingIntent.getActivity(innerContext, 3,
                            clickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntentFlags.IMMUTABLE).cancel();
                }
            }

            // Weather tap: 0 opens the forecast, 1 refreshes the weather, 2 opens an external
            // weather app and 3 opens the info screen. On API 31 and later, or with
            // altFrcstOpenMech on, activities are started directly; otherwise a broadcast to
            // AdditionalReceiver carries the request.
            switch (clickActionWeather) {
                case 0:
                    if (Build.VERSION.SDK_INT >= 31 || preferences.getBoolean("altFrcstOpenMech", false)) {
                        Class cls = WeatherSettings.getWeatherPrefs(context).getBoolean("semitransparentForecast", false)
                                ? WeatherForecastTransparent.class : WeatherForecast.class;
                        // The widget id doubles as the request code, so each widget's forecast
                        // PendingIntent keeps its own extra_WIDGET_ID instead of sharing one that
                        // FLAG_UPDATE_CURRENT keeps overwriting.
                        rv.setOnClickPendingIntent(R.id.WeatherLayout,
                                PendingIntent.getActivity(innerContext, widgetId, new Intent(innerContext, cls)
                                        .putExtra("extra_WIDGET_ID", widgetId)
                                        .putExtra("extra_CLOSE_SYSTEM", true),
                                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntentFlags.IMMUTABLE
                                ));
                    } else {
                        rv.setOnClickPendingIntent(R.id.WeatherLayout,
                                PendingIntent.getBroadcast(innerContext, widgetId, new Intent(innerContext, AdditionalReceiver.class)
                                        .setAction("com.quadania.digitalclockxperia.WEATHER_FORECAST")
                                        .putExtra("extra_WIDGET_ID", widgetId),
                                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntentFlags.IMMUTABLE
                                ));
                    }
                    break;
                case 1:
                    if (Build.VERSION.SDK_INT >= 31 || preferences.getBoolean("altFrcstOpenMech", false)) {
                        rv.setOnClickPendingIntent(R.id.WeatherLayout,
                                PendingIntent.getActivity(innerContext, 0, new Intent(innerContext, WeatherRefreshTouch.class),
                                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntentFlags.IMMUTABLE));
                    } else {
                        rv.setOnClickPendingIntent(R.id.WeatherLayout,
                                PendingIntent.getBroadcast(innerContext, 0,
                                        new Intent(innerContext, AdditionalReceiver.class)
                                                .setAction("com.quadania.digitalclockxperia.WEATHER_REFRESH_TOUCH"),
                                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntentFlags.IMMUTABLE));
                    }
                    break;
                case 2:
                    // The last argument tells ClockUtils whether the configured weather source
                    // equals the literal compared here. When no app intent is found, the info
                    // screen is attached and then cancelled.
                    Intent wi = ClockUtils.getWeatherAppIntent(widgetId, innerContext, preferences,
                            "yahoo".equals(WeatherSettings.getWeatherSource(innerContext)));
                    if (null != wi) {
                        rv.setOnClickPendingIntent(R.id.WeatherLayout,
                                PendingIntent.getActivity(innerContext, 0, wi,
                                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntentFlags.IMMUTABLE));
                    } else {
                        clickIntent = ClockUtils.getInfoIntent(innerContext);
                        rv.setOnClickPendingIntent(R.id.WeatherLayout,
                                PendingIntent.getActivity(innerContext, 0,
                                        clickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntentFlags.IMMUTABLE));
                        PendingIntent.getActivity(innerContext, 0,
                                clickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntentFlags.IMMUTABLE).cancel();
                    }
                    break;
                case 3:
                    rv.setOnClickPendingIntent(R.id.WeatherLayout,
                            PendingIntent.getActivity(innerContext, 4, ClockUtils.getInfoIntent(innerContext),
                                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntentFlags.IMMUTABLE));
                    break;
                default:
                    clickIntent = ClockUtils.getInfoIntent(innerContext);
                    rv.setOnClickPendingIntent(R.id.WeatherLayout,
                            PendingIntent.getActivity(innerContext, 4,
                                    clickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntentFlags.IMMUTABLE));
                    PendingIntent.getActivity(innerContext, 4,
                            clickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntentFlags.IMMUTABLE).cancel();
                    break;
            }

            // The tap highlight drawable is used only when highlightTap is on and the action is
            // not the value tested for that view.
            rv.setInt(R.id.DigitsLayout, "setBackgroundResource",
                    (3 != clickAction) && highlightTap ? R.drawable.widget_tap_state : 0
            );
            rv.setInt(R.id.dateAlarmLayout, "setBackgroundResource",
                    (3 != clickAction2) && highlightTap ? R.drawable.widget_tap_state : 0
            );
            rv.setInt(R.id.BatteryLayout, "setBackgroundResource",
                    (4 != clickActionBattery) && highlightTap ? R.drawable.widget_tap_state : 0
            );
            rv.setInt(R.id.WeatherLayout, "setBackgroundResource",
                    (4 != clickActionWeather) && highlightTap ? R.drawable.widget_tap_state : 0
            );

            int colorAppLinksFinal = colorAppLinks;
            boolean showTextShadowFinal = showTextShadow;
            boolean useFlatLayoutFinal = useFlatLayout;
            // On the primary clock, this row shows the next alarm with its icon. On a secondary
            // widget with showDateSecWidget, the same row shows the city name without the icon,
            // because the date view then shows the date. Otherwise the row is hidden. Each shown
            // row adds one to itemCount.
            if (widgetId == 0) {
                itemCount = itemCount + (showAlarm ? 1 : 0);
                rv.setViewVisibility(R.id.alarmLayout,
                        showAlarm ? View.VISIBLE : View.GONE);
                rv.setViewVisibility(R.id.AlarmIconView,
                        View.VISIBLE);
                rv.setTextViewText(R.id.AlarmTextView, " " + alarmText + " ");
                if (!useFlatLayoutFinal) {
                    rv.setTextColor(R.id.AlarmTextView, colorAlarm);
                    rv.setInt(R.id.AlarmIconView, "setColorFilter"
                            , (((colorAlarm) == Color.WHITE) && (showTextShadowFinal)) ? 0 : colorAlarm
                    );
                    rv.setInt(R.id.AlarmIconView, "setImageAlpha", textOpacity2);
                }
            } else if (showDateSecWidget) {
                itemCount = itemCount + 1;
                rv.setViewVisibility(R.id.alarmLayout,
                        View.VISIBLE);
                rv.setViewVisibility(R.id.AlarmIconView,
                        View.GONE);
                rv.setTextViewText(R.id.AlarmTextView, " " + LocationStore2.getCityName(context, widgetId) + " ");
                if (!useFlatLayoutFinal) {
                    rv.setTextColor(R.id.AlarmTextView, colorAppLinksFinal);
                }
            } else {
                rv.setViewVisibility(R.id.alarmLayout, View.GONE);
            }

            // Two date views exist, one for month-first and one for month-last order. In
            // non-MORTAL styles the matching view shows the date and the other is hidden.
            int dateViewId = timeFormatter.isMonthFirst() ? R.id.DateTextViMC : R.id.DateTextViMt;
            int timeTextViewId = timeFormatter.isMonthFirst() ? R.id.DateTextViMt : R.id.DateTextViMC;
            // The date counts as an item when showDate is on, or for any secondary widget, which
            // always shows either a date or a city name.
            itemCount = itemCount + ((showDate || (0 != widgetId)) ? 1 : 0);
            FontStyle clockTypeInner = clockType;
            int colorDateInner = colorDate;
            if (clockTypeInner == FontStyle.MORTAL) {
                rv.setViewVisibility(R.id.DateTextView, (showDate || (0 != widgetId)) ? View.VISIBLE : View.GONE);
                if (!useFlatLayoutFinal) {
                    rv.setTextColor(R.id.DateTextView, colorDateInner);
                }
                // MORTAL date text: the primary widget, or a secondary with showDateSecWidget,
                // gets the formatted date. Other secondaries get the city name, which on tall
                // widgets follows the formatter's date prefix.
                rv.setTextViewText(R.id.DateTextView, (widgetId == 0) || (showDateSecWidget) ? timeFormatter.getDateText(isTall) : " " + (isTall ? timeFormatter.getDatePrefix() : "") + LocationStore2.getCityName(context, widgetId) + " ");
            } else {
                rv.setViewVisibility(timeTextViewId, View.GONE);
                rv.setViewVisibility(dateViewId, showDate ? View.VISIBLE : View.GONE);
                // The view takes its time zone from the formatter, so a secondary widget's date
                // follows that widget's zone.
                rv.setString(dateViewId, "setTimeZone", timeFormatter.timeZone);
                if (!useFlatLayoutFinal) {
                    rv.setTextColor(dateViewId, colorDateInner);
                }
                // A secondary widget without showDateSecWidget shows only an AM/PM marker in the
                // date view when ampmAfterTime is set, and a single space otherwise. DateTextView
                // then carries the city name.
                if ((widgetId != 0) && (!showDateSecWidget)) {
                    rv.setCharSequence(dateViewId, "setFormat12Hour", ampmAfterTime ? " " + timeFormatter.amPmFormat12 : " ");
                    rv.setCharSequence(dateViewId, "setFormat24Hour", ampmAfterTime ? " " + timeFormatter.amPmFormat24 : " ");
                    rv.setViewVisibility(R.id.DateTextView, View.VISIBLE);
                    rv.setTextViewText(R.id.DateTextView, LocationStore2.getCityName(context, widgetId) + " ");
                    if (!useFlatLayoutFinal) {
                        rv.setTextColor(R.id.DateTextView, colorAppLinksFinal);
                    }
                } else {
                    rv.setCharSequence(dateViewId, "setFormat12Hour", timeFormatter.get12HourPattern(ampmAfterTime));
                    rv.setCharSequence(dateViewId, "setFormat24Hour", timeFormatter.get24HourPattern(ampmAfterTime));
                    rv.setViewVisibility(R.id.DateTextView, View.GONE);
                }
            }

            // Battery state is read fresh on every render, and the battery is only shown on the
            // primary clock.
            if (widgetId == 0) {
                rv.setViewVisibility(R.id.BatteryLayout, showBattery ? View.VISIBLE : View.GONE);
                final ClockUtils.BatteryState bs = new ClockUtils.BatteryState(innerContext);
                rv.setImageViewResource(R.id.BatteryLevelView, bs.getBatteryIcon());
                rv.setTextViewText(R.id.BatteryTextView, " " + bs.getBatteryText() + " ");
                if (!useFlatLayoutFinal) {
                    rv.setTextColor(R.id.BatteryTextView, colorBattery);
                    rv.setInt(R.id.BatteryIconView, "setColorFilter"
                            , (((colorBattery) == Color.WHITE) && (showTextShadowFinal)) ? 0 : colorBattery
                    );
                    rv.setInt(R.id.BatteryLevelView, "setColorFilter"
                            , (((colorBattery) == Color.WHITE) && (showTextShadowFinal)) ? 0 : colorBattery
                    );
                    rv.setInt(R.id.BatteryIconView, "setImageAlpha", textOpacity2);
                    rv.setInt(R.id.BatteryLevelView, "setImageAlpha", textOpacity2);
                }
            } else {
                rv.setViewVisibility(R.id.BatteryLayout, View.GONE);
            }
            rv.setViewVisibility(R.id.BackPlateImage, showBackplate ? View.VISIBLE : View.GONE);
            rv.setImageViewResource(R.id.BackPlateImage, backplateRounded ? R.drawable.backplate : R.drawable.backplate_nr);
            if (!useFlatLayoutFinal) {
                // The filter forces full opacity so that only the RGB part tints the plate; the
                // alpha byte is applied separately. The default 0x99000000 becomes an opaque black
                // filter with image alpha 0x99, which is 153.
                rv.setInt(R.id.BackPlateImage, "setColorFilter", 0xff000000 | backplateColor);
            }
            rv.setInt(R.id.BackPlateImage, "setAlpha", backplateColor >>> 24);

            rv.setViewVisibility(R.id.noConsentLayout,
                    View.GONE);
            rv.setViewVisibility(R.id.WeatherLayout,
                    showWeather ? View.VISIBLE : View.GONE);
            if (showWeather) {
                // An icon resource of 0 hides the icon view.
                int icon = WeatherIconMapper.resolveIcon(innerContext, preferences, widgetId);
                rv.setViewVisibility(R.id.WeatherIconView, icon != 0 ? View.VISIBLE : View.GONE);
                rv.setImageViewResource(R.id.WeatherIconView, icon);
                if (!useFlatLayoutFinal) {
                    rv.setTextColor(R.id.WeatherTextView, colorWeather);
                }
            }

            // Every item gets the padding above and below, except the digits row, which gets it
            // only below.
            if (hasItemPadding) {
                rv.setViewPadding(R.id.DigitsLayout, 0, 0, 0, itemPadding);
                rv.setViewPadding(R.id.DateTextView, 0, itemPadding, 0, itemPadding);
                if (clockTypeInner != FontStyle.MORTAL) {
                    rv.setViewPadding(R.id.DateTextViMt, 0, itemPadding, 0, itemPadding);
                    rv.setViewPadding(R.id.DateTextViMC, 0, itemPadding, 0, itemPadding);
                }
                rv.setViewPadding(R.id.alarmLayout, 0, itemPadding, 0, itemPadding);
                rv.setViewPadding(R.id.BatteryLayout, 0, itemPadding, 0, itemPadding);
                rv.setViewPadding(R.id.WeatherLayout, 0, itemPadding, 0, itemPadding);
            }

            // app shortcut icons (not shown on the wide widget)
            if (wide) {
                return;
            }
            // Only link modes with ordinal 1 or 2 show shortcut icons. Any failure while hiding
            // the container is ignored.
            int linksMode = appLinkMode.ordinal();
            if (linksMode != 1 && linksMode != 2) {
                try {
                    rv.setViewVisibility(R.id.AppShortcutsLayout, View.GONE);
                } catch (Exception ex) {
                }
            } else {
                final int itemPaddingTemp = itemPadding;
                try {
                    // A local preferences variable shadows the field here. Side padding is one
                    // sixth of the link item size, and top padding is the larger of that and
                    // itemPadding. Example: an item size of 48 gives 8 px sides, and with
                    // itemPadding 10 the top padding is 10.
                    SharedPreferences preferences = context.getSharedPreferences(
                            "com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE);
                    final int appLinkItemPadding = AppLinksMode.getItemSize(context, preferences) / 6;
                    int heightPadding = Math.max(appLinkItemPadding, itemPaddingTemp);
                    final boolean highlightTap = preferences.getBoolean("highlightTap", true);
                    final SharedPreferences sp = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
                    // The shortcut row is shown only when the appLinksPendingAnyIcon flag in the
                    // settings file is set.
                    if (!sp.getBoolean("appLinksPendingAnyIcon", false)) {
                        rv.setViewVisibility(R.id.AppShortcutsLayout, View.GONE);
                    } else {
                        rv.setViewVisibility(R.id.AppShortcutsLayout, View.VISIBLE);
                        // Flat layouts ignore the shortcut opacity preference and use full alpha.
                        final int linksOpacity = useFlatLayout ? 255 : preferences.getInt("appLinksOpacity", 255);
                        // The six shortcut slots map index i to the view ids in
                        // AppUsageService.appIconIds. A slot that lacks either a package or a
                        // class is hidden.
                        for (int i = 0; i < 6; i++) {
                            int resId = AppUsageService.appIconIds.get(i).intValue();
                            final String pkg = AppLinksMode.getPackage(context, i);
                            final String cls = AppLinksMode.getClassName(context, i);
                            if (pkg == null || cls == null) {
                                rv.setViewVisibility(resId, View.GONE);
                            } else {
                                rv.setViewPadding(resId,
                                        appLinkItemPadding, heightPadding, appLinkItemPadding, appLinkItemPadding
                                );
                                rv.setInt(resId, "setBackgroundResource",
                                        highlightTap ? R.drawable.widget_tap_state : 0
                                );
                                rv.setInt(resId, "setImageAlpha", linksOpacity);
                                Intent launchIntent = ClockUtils.createLaunchIntent(context, pkg, cls);
                                if (launchIntent != null) {
                                    // Every shortcut PendingIntent uses request code 0. They stay
                                    // separate as long as their launch intents differ.
                                    rv.setOnClickPendingIntent(resId,
                                            PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntentFlags.IMMUTABLE));
                                }
                                rv.setImageViewUri(resId, FileProvider.getUri("images", "appLinkIcon" + i + ".png"));
                                rv.setImageViewUri(resId, FileProvider.getUri("images2", "appLinkIcon" + i + ".png"));
                                rv.setViewVisibility(resId, View.VISIBLE);
                            }
                        }
                    }
                } catch (Exception ex) {
                    // A failure prints the stack trace and leaves the shortcut views in whatever
                    // state they had reached.
                    ex.printStackTrace();
                }
            }
        }

        /**
         * Builds and pushes the big widget, using the same widgetId and appWidgetId rules as
         * updateWideWidget. Compared with the small widget, it uses bigTextSize and
         * WidgetSize.BIG, and passes true instead of false to the MORTAL bitmap renderer.
         */
        public final void updateBigWidget(int widgetId, int appWidgetId) {
            boolean useFont = useTimeFont;
            FontStyle clockTypeFinal = clockType;
            boolean showTextShadowFinal = showTextShadow;
            Context innerContext = context;
            boolean useFlatLayoutFinal = useFlatLayout;
            RemoteViews rv = useFlatLayoutFinal
                    ? ClockLayouts.createFlatViews(false, false, showTextShadowFinal, useFont, clockTypeFinal)
                    : (!useFont ?
                    new RemoteViews(PackageNames.getPackageName(innerContext),
                            ClockLayouts.getLayout(clockTypeFinal, showTextShadowFinal))
                    : new RemoteViews(PackageNames.getPackageName(innerContext),
                            ClockLayouts.getTimeFontLayout(clockTypeFinal, showTextShadowFinal)));
            fillCommonViews(widgetId, rv, false, false);
            if (clockType == FontStyle.MORTAL) {
                ClockApplication app = (ClockApplication)innerContext.getApplicationContext();
                Bitmap bm = app.getClockRenderer().drawTimeBitmap(innerContext,
                        timeFormatter.getTimeString(), 1.05f, timeFormatter.ampmMode, true, widgetId);
                rv.setImageViewBitmap(R.id.TimeTextView, bm);
            } else {
                boolean isSecondary = (widgetId != 0);
                int paddingHTemp = hasItemPadding ? itemPadding : 0;
                ClockLayouts.applyTimeFont(innerContext, timeFontName, clockType, isSecondary,
                        appWidgetId, rv, preferences,
                        ClockLayouts.WidgetSize.BIG,
                        timeFormatter, paddingHTemp,
                        useFlatLayout);
            }
            // applySeconds runs for every style, MORTAL included. Only the big and small widgets
            // call it.
            ClockLayouts.applySeconds(innerContext, rv, preferences, timeFontName, clockType,
                    ClockLayouts.WidgetSize.BIG, timeFormatter, useFlatLayout);
            int textSizeInner = bigTextSize;
            if (widgetId == 0) {
                rv.setFloat(R.id.AlarmTextView, "setTextSize", textSizeInner);
                rv.setFloat(R.id.BatteryTextView, "setTextSize", textSizeInner);
            }
            rv.setFloat(R.id.DateTextView, "setTextSize", textSizeInner);
            if (clockTypeFinal != FontStyle.MORTAL) {
                rv.setFloat(R.id.DateTextViMt, "setTextSize", textSizeInner);
                rv.setFloat(R.id.DateTextViMC, "setTextSize", textSizeInner);
            }
            if (showWeather) {
                rv.setFloat(R.id.WeatherTextView, "setTextSize", textSizeInner);
                // Unlike the wide widget, the icon tint uses colorWeather and the icon alpha uses
                // textOpacity2.
                if (!useFlatLayoutFinal || weatherIcons) {
                    rv.setInt(R.id.WeatherIconView, "setColorFilter"
                            , (((colorWeather) == Color.WHITE) && (showTextShadowFinal)) || (weatherIcons) ? 0 : colorWeather
                    );
                }
                if (!useFlatLayoutFinal) {
                    rv.setInt(R.id.WeatherIconView, "setImageAlpha", textOpacity2);
                }
                // Here the whole weather text comes from ClockUtils.getWeatherText and goes into
                // one view; the wide widget splits it into condition, temperature and city lines.
                rv.setTextViewText(R.id.WeatherTextView, ClockUtils.getWeatherText(widgetId, innerContext, preferences, weatherShowConditionText));
            }
            // Target selection works as in the wide widget, using the big provider and
            // bigStaleIds.
            if (widgetId == 0 && appWidgetId == 0) {
                if (!bigHasStale) {
                    appWidgetManager.updateAppWidget(
                            new ComponentName(innerContext, DigitalClockWidgetProviderBig.class), rv);
                } else {
                    appWidgetManager.updateAppWidget(bigStaleIds, rv);
                }
            } else {
                appWidgetManager.updateAppWidget(appWidgetId, rv);
            }
        }

        /**
         * Builds and pushes the small widget. It matches updateBigWidget except for smallTextSize,
         * WidgetSize.SMALL, the main provider, mainStaleIds and the bitmap renderer arguments.
         */
        public final void updateSmallWidget(int widgetId, int appWidgetId) {
            boolean useFont = useTimeFont;
            FontStyle clockTypeFinal = clockType;
            boolean showTextShadowFinal = showTextShadow;
            Context innerContext = context;
            boolean useFlatLayoutFinal = useFlatLayout;
            RemoteViews rv = useFlatLayoutFinal
                    ? ClockLayouts.createFlatViews(false, false, showTextShadowFinal, useFont, clockTypeFinal)
                    : (!useFont ?
                    new RemoteViews(PackageNames.getPackageName(innerContext),
                            ClockLayouts.getLayout(clockTypeFinal, showTextShadowFinal))
                    : new RemoteViews(PackageNames.getPackageName(innerContext),
                            ClockLayouts.getTimeFontLayout(clockTypeFinal, showTextShadowFinal)));
            fillCommonViews(widgetId, rv, false, false);
            if (clockType == FontStyle.MORTAL) {
                ClockApplication app = (ClockApplication)innerContext.getApplicationContext();
                Bitmap bm = app.getClockRenderer().drawTimeBitmap(innerContext,
                        timeFormatter.getTimeString(), 1.01f, timeFormatter.ampmMode, false, widgetId);
                rv.setImageViewBitmap(R.id.TimeTextView, bm);
            } else {
                boolean isSecondary = (widgetId != 0);
                int paddingHTemp = hasItemPadding ? itemPadding : 0;
                ClockLayouts.applyTimeFont(innerContext, timeFontName, clockType, isSecondary,
                        appWidgetId, rv, preferences,
                        ClockLayouts.WidgetSize.SMALL,
                        timeFormatter, paddingHTemp,
                        useFlatLayout);
            }
            ClockLayouts.applySeconds(innerContext, rv, preferences, timeFontName, clockType,
                    ClockLayouts.WidgetSize.SMALL, timeFormatter, useFlatLayout);
            int textSizeInner = smallTextSize;
            if (widgetId == 0) {
                rv.setFloat(R.id.AlarmTextView, "setTextSize", textSizeInner);
                rv.setFloat(R.id.BatteryTextView, "setTextSize", textSizeInner);
            }
            rv.setFloat(R.id.DateTextView, "setTextSize", textSizeInner);
            if (clockTypeFinal != FontStyle.MORTAL) {
                rv.setFloat(R.id.DateTextViMt, "setTextSize", textSizeInner);
                rv.setFloat(R.id.DateTextViMC, "setTextSize", textSizeInner);
            }
            if (showWeather) {
                rv.setFloat(R.id.WeatherTextView, "setTextSize", textSizeInner);
                if (!useFlatLayoutFinal || weatherIcons) {
                    rv.setInt(R.id.WeatherIconView, "setColorFilter"
                            , (((colorWeather) == Color.WHITE) && (showTextShadowFinal)) || (weatherIcons) ? 0 : colorWeather
                    );
                }
                if (!useFlatLayoutFinal) {
                    rv.setInt(R.id.WeatherIconView, "setImageAlpha", textOpacity2);
                }
                rv.setTextViewText(R.id.WeatherTextView, ClockUtils.getWeatherText(widgetId, innerContext, preferences, weatherShowConditionText));
            }
            // Primary content goes to the whole main provider, or only to mainStaleIds when some
            // main widgets have a stored zone.
            if (widgetId == 0 && appWidgetId == 0) {
                if (!mainHasStale) {
                    appWidgetManager.updateAppWidget(
                            new ComponentName(innerContext, DigitalClockWidgetProvider.class), rv);
                } else {
                    appWidgetManager.updateAppWidget(mainStaleIds, rv);
                }
            } else {
                appWidgetManager.updateAppWidget(appWidgetId, rv);
            }
        }

        /**
         * Builds and pushes the tall widget. It passes isTall to fillCommonViews, so the date text
         * can carry the formatter's prefix. MORTAL time is drawn with the stacked renderer instead
         * of a one-line bitmap, and applySeconds is not called.
         */
        public final void updateTallWidget(int widgetId, int appWidgetId) {
            boolean useFont = useTimeFont;
            FontStyle clockTypeFinal = clockType;
            boolean showTextShadowFinal = showTextShadow;
            Context innerContext = context;
            boolean useFlatLayoutFinal = useFlatLayout;
            RemoteViews rv = useFlatLayoutFinal
                    ? ClockLayouts.createFlatViews(true, false, showTextShadowFinal, useFont, clockTypeFinal)
                    : (!useFont ?
                    new RemoteViews(PackageNames.getPackageName(innerContext),
                            ClockLayouts.getTallLayout(clockTypeFinal, showTextShadowFinal))
                    : new RemoteViews(PackageNames.getPackageName(innerContext),
                            ClockLayouts.getTallTimeFontLayout(clockTypeFinal, showTextShadowFinal)));
            fillCommonViews(widgetId, rv, true, false);
            if (clockType == FontStyle.MORTAL) {
                ClockApplication app = (ClockApplication)innerContext.getApplicationContext();
                Bitmap bm = app.getClockRenderer().drawStackedTime(
                        widgetId, innerContext, timeFormatter.getTimeString());
                rv.setImageViewBitmap(R.id.TimeTextView, bm);
            } else {
                boolean isSecondary = (widgetId != 0);
                int paddingHTemp = hasItemPadding ? itemPadding : 0;
                ClockLayouts.applyTimeFont(innerContext, timeFontName, clockType, isSecondary,
                        appWidgetId, rv, preferences,
                        ClockLayouts.WidgetSize.TALL,
                        timeFormatter, paddingHTemp,
                        useFlatLayout);
            }
            // When no preference is stored, this size was taken from the
            // tallWidgetDefaultFontSizeDate resource in the constructor.
            int textSizeInner = tallTextSize;
            if (widgetId == 0) {
                rv.setFloat(R.id.AlarmTextView, "setTextSize", textSizeInner);
                rv.setFloat(R.id.BatteryTextView, "setTextSize", textSizeInner);
            }
            rv.setFloat(R.id.DateTextView, "setTextSize", textSizeInner);
            if (clockTypeFinal != FontStyle.MORTAL) {
                rv.setFloat(R.id.DateTextViMt, "setTextSize", textSizeInner);
                rv.setFloat(R.id.DateTextViMC, "setTextSize", textSizeInner);
            }
            if (showWeather) {
                rv.setFloat(R.id.WeatherTextView, "setTextSize", textSizeInner);
                if (!useFlatLayoutFinal || weatherIcons) {
                    rv.setInt(R.id.WeatherIconView, "setColorFilter"
                            , (((colorWeather) == Color.WHITE) && (showTextShadowFinal)) || (weatherIcons) ? 0 : colorWeather
                    );
                }
                if (!useFlatLayoutFinal) {
                    rv.setInt(R.id.WeatherIconView, "setImageAlpha", textOpacity2);
                }
                rv.setTextViewText(R.id.WeatherTextView, ClockUtils.getWeatherText(widgetId, innerContext, preferences, weatherShowConditionText));
            }
            // As with the other sizes, the push goes to the whole tall provider, to tallStaleIds
            // or to a single widget.
            if (widgetId == 0 && appWidgetId == 0) {
                if (!tallHasStale) {
                    appWidgetManager.updateAppWidget(
                            new ComponentName(innerContext, DigitalClockWidgetProviderTall.class), rv);
                } else {
                    appWidgetManager.updateAppWidget(tallStaleIds, rv);
                }
            } else {
                appWidgetManager.updateAppWidget(appWidgetId, rv);
            }
        }
    }
}
