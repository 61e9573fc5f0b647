/*
 * Static helpers for a clock widget. They build launch intents for weather, calendar, alarm,
 * forecast, info and battery-usage screens, format dates by a numeric style index, turn per-city
 * weather preferences into display text, read network and battery state, and trigger widget
 * refreshes. getWeatherAppIntent, getCalendarIntent and getAlarmIntent read a package/activity
 * pair saved in the "settings" preferences and return null unless the package manager confirms
 * that activity. resolveCalendarIntent and resolveAlarmIntent scan the built-in tables, report
 * what they found through an ActivityTarget and may redirect to the Info screen instead.
 * getDatePattern and formatDate share the same style numbers, and formatDate's style 31 formats
 * the spanned pattern that getDatePattern returns.
 */
package com.quadania.clock;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;

import com.sonyericsson.digitalclockwidget2.AdditionalReceiver;
import com.sonyericsson.digitalclockwidget2.DigitalClockService;
import com.sonyericsson.digitalclockwidget2.Info;
import com.sonyericsson.digitalclockwidget2.R;
import com.sonyericsson.digitalclockwidget2.WeatherForecast;
import com.sonyericsson.digitalclockwidget2.WeatherForecastTransparent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.PackageNames;
import app.core.WeatherInfo;
import app.core.WeatherSettings;

/**
 * Has only static members and holds two pieces of shared static state: the cached font ratio and
 * the refresh executor, both filled in lazily on first use.
 */
public class ClockUtils {
    /**
     * Zero means the ratio has not been computed yet; spToPx fills it on its first call and reuses
     * it on every later call.
     */
    public static float fontScaleRatio = 0;
    // Known alarm clock apps: { label, package, activity }
    public static final String[][] alarmApps = new String[][] {
            { "HTC Alarm Clock", "com.htc.android.worldclock", "com.htc.android.worldclock.WorldClockTabControl" },
            { "Alarm Clock", "com.htc.android.worldclock", "com.android.deskclock.AlarmClock" },
            { "Alarm Clock Eclair", "com.android.alarmclock", "com.android.alarmclock.AlarmClock" },
            { "Samsung Alarm Clock", "com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.ClockPackage" },
            { "SO Alarm Clock", "com.sonyericsson.organizer", "com.sonyericsson.organizer.Organizer" },
            { "SE Alarm Clock", "com.sonyericsson.alarm", "com.sonyericsson.alarm.Alarm" },
            { "Nexus Alarm Clock", "com.google.android.deskclock", "com.android.deskclock.DeskClock" },
            { "2.3+", "com.android.deskclock", "com.android.deskclock.AlarmClock" },
            { "4.4", "com.android.deskclock", "com.android.alarmclock.AlarmClock" },
            { "Lollipop", "com.android.deskclock", "com.android.deskclock.DeskClock" },
            { "MotoBlur Alarm Clock", "com.motorola.blur.alarmclock", "com.motorola.blur.alarmclock.AlarmClock" },
            { "LG Alarm Clock", "com.lge.clock", "com.lge.clock.Clock" },
            { "Huawei Clock", "com.huawei.deskclock", "com.android.deskclock.AlarmsMainActivity" },
            { "Huawei Clock ?", "com.android.deskclock", "com.android.deskclock.AlarmsMainActivity" }, };
    // Known calendar apps: { label, package, activity }
    public static final String[][] calendarApps = new String[][] {
            { "HTC", "com.htc.calendar", "com.htc.calendar.CalendarActivityMain"},
            { "HTC_old", "com.htc.calendar", "com.htc.calendar.LaunchActivity"},
            { "Google", "com.google.android.calendar", "com.android.calendar.LaunchActivity"},
            { "Google2", "com.android.calendar", "com.android.calendar.LaunchActivity"},
            { "Xiaomi", "com.xiaomi.calendar", "com.android.calendar.homepage.AllInOneActivity"},
            { "Huawei", "com.huawei.calendar", "com.android.calendar.AllInOneActivity"},
            { "Huawei / Google ?", "com.android.calendar", "com.android.calendar.AllInOneActivity"},
            { "?", "com.android.calendar", "com.android.calendar.homepage.AllInOneActivity"},
            { "Google ?", "com.google.android.calendar", "com.android.calendar.AllInOneActivity"}};
    /**
     * Null until refreshWidget first runs on Android O or later, then one single-thread executor
     * is reused, so queued refreshes run one at a time in submission order.
     */
    public static ExecutorService executor;

    /**
     * Returns null when no weather app is saved in "settings" or the saved activity is not
     * installed. Otherwise returns a launcher intent aimed at it, changed to a VIEW intent with a
     * city-id URI when doCheckYahooPackage is set and the package name matches. The prefs argument
     * is used only to look up the city id.
     */
    public static final Intent getWeatherAppIntent(int cityIndex, Context context, SharedPreferences prefs, boolean doCheckYahooPackage) {
        final String pkg = context.getSharedPreferences("settings", 0).getString(
            "wea_pkg", null);
        final String act = context.getSharedPreferences("settings", 0).getString(
            "wea_act", null);
        if (act != null && pkg != null) {
            Intent intent = null;
            Intent result = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName cn = new ComponentName(pkg, act);
            // getActivityInfo acts purely as an existence check: a missing component throws
            // NameNotFoundException, which becomes a null return instead of an intent that would
            // fail to start.
            try {
                PackageNames.getPackageManager(context).getActivityInfo(cn,
                    PackageManager.GET_META_DATA);
                result.setComponent(cn);
                if (doCheckYahooPackage && pkg.contains("yahoo")) {
                    // Integer.MIN_VALUE stays in place when the city id is not looked up or cannot
                    // be parsed, and it is then written into the URI and the extra as-is.
                    int yahooCityId = Integer.MIN_VALUE;
                    // For city index 0 the stored id is used only when the location type is
                    // coordinates; any other index always reads its stored id.
                    if (cityIndex != 0 || WeatherSettings.isLocationTypeCoordinates(context)) {
                        try {
                            // Per-city keys add the index as a suffix except for index 0, so index
                            // 0 reads "weatherCityId" and index 2 reads "weatherCityId2". A
                            // missing value falls back to the resource default, and a non-numeric
                            // value is swallowed by the empty catch.
                            yahooCityId = Integer.parseInt(prefs.getString(
                                    "weatherCityId" + (cityIndex == 0 ? "" : Integer.toString(cityIndex)),
                                    context.getString(R.string.weather_default_woeid_yahoo)));
                        } catch (Exception e) {}
                    }
                    result.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The intent keeps the launcher category and explicit component set above
                    // while its action is switched from MAIN to VIEW.
                    result.setAction(Intent.ACTION_VIEW);
                    // Locale.US keeps the number in ASCII digits whatever the device locale is, so
                    // an id of 123 always gives the data string with "123" in the host position.
                    result.setData(Uri.parse(String.format(Locale.US,
                            "yweather://%d?launcher=WidgetUpdater", yahooCityId)));
                    result.putExtra("key", yahooCityId);
                    result.putExtra("app_widget_id", 1);
                }
                intent = result;
                return intent;
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Maps a style number to the pattern that formatDate uses for the same number. Unknown numbers
     * fall back to style 0, and style 31 returns a SpannableString with a bold span instead of a
     * plain String. TargetApi(18) covers getBestDateTimePattern in styles 27 to 30.
     */
    @SuppressLint("DefaultLocale")
    @TargetApi(18)
    public static final CharSequence getDatePattern(Context context, int style) {
        String pattern;
        switch (style) {
            case 0:
            default:
                pattern = "EEEE, d MMMM";
                break;
            case 1:
                pattern = "EEEE, MMMM d";
                break;
            case 2:
                // The cast assumes the platform medium format is a SimpleDateFormat; a
                // ClassCastException or any other failure falls back to the app's own
                // date_format_2 resource.
                try {
                    SimpleDateFormat format = (SimpleDateFormat) DateFormat.getMediumDateFormat(context);
                    pattern = format.toPattern();
                } catch (Exception e) {
                    pattern = context.getString(R.string.date_format_2);
                }
                // widen a single-letter year to four digits
                if (!TextUtils.isEmpty(pattern)) {
                    // Counts 'y' characters and stops as soon as a second one is seen, since only
                    // the exact count of one matters.
                    int count = 0;
                    for (int i = 0, l = pattern.length(); i < l; i++) {
                        if ('y' == pattern.charAt(i)) {
                            count++;
                        }
                        if (count > 1) {
                            break;
                        }
                    }
                    // Only a lone 'y' is widened, e.g. "M/d/y" becomes "M/d/yyyy", while
                    // "dd/MM/yyyy" (count above one) is returned unchanged through the break
                    // below.
                    if (count == 1) {
                        return pattern.replace("y", "yyyy");
                    }
                }
                break;
            case 3:
                pattern = "EEEE d MMMM";
                break;
            case 4:
                pattern = "EEEE MMMM d";
                break;
            case 5:
                pattern = "c. d MMMM";
                break;
            case 6:
                pattern = "c. MMMM d";
                break;
            case 7:
                pattern = "d/MM/yyyy";
                break;
            case 8:
                pattern = "MM/d/yyyy";
                break;
            case 9:
                pattern = "yyyy/MM/d";
                break;
            case 10:
                pattern = "dd.MM.yyyy";
                break;
            case 11:
                pattern = "MM.dd.yyyy";
                break;
            case 12:
                pattern = "yyyy.MM.dd";
                break;
            case 13:
                pattern = "dd-MM-yyyy";
                break;
            case 14:
                pattern = "MM-dd-yyyy";
                break;
            case 15:
                pattern = "yyyy-MM-dd";
                break;
            case 16:
                pattern = "EEEE, dd-MM-yyyy";
                break;
            case 17:
                pattern = "c, dd-MM-yyyy";
                break;
            case 18:
                pattern = "d. MMM. yyyy";
                break;
            case 19:
                pattern = "yyyy/MM/d(c)";
                break;
            case 20:
                pattern = "M/d(c)";
                break;
            case 21:
                pattern = "MM/d(c)";
                break;
            case 22:
                pattern = "c MMM d";
                break;
            case 23:
                pattern = "cccc dd LLL yyyy";
                break;
            case 24:
                pattern = "ccc, dd LLL yyyy";
                break;
            case 25:
                pattern = "cccc d MMM";
                break;
            case 26:
                pattern = "cccc MMM d";
                break;
            case 27:
                // Styles 27 to 30 ask the platform for the locale's preferred ordering of the
                // requested fields, so the returned pattern can differ from the skeleton string
                // passed in.
                pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEE, d MMM");
                break;
            case 28:
                pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEE d MMM yyyy");
                break;
            case 29:
                // short day names
                pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEEMMMMd");
                break;
            case 30:
                // full day names
                pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEEEMMMMd");
                break;
            case 31:
            {
                // Style 31 returns early with a spanned pattern so that formatDate can carry the
                // bold styling through formatting.
                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                SpannableString stringBuilder = new SpannableString("EEE d MMM");
                try {
                    // Characters 4 to 5 of "EEE d MMM" are the single 'd', so the bold span covers
                    // the day-of-month field; the empty catch keeps the unstyled pattern if
                    // setSpan throws.
                    stringBuilder.setSpan(boldSpan, 4, 5, 0);
                } catch (Exception e) {}
                return stringBuilder;
            }
        }
        return pattern;
    }

    /**
     * Formats date for a style number from getDatePattern's table. Styles 0 to 26 and the default
     * build a SimpleDateFormat in the default locale and apply tz to date, while styles 27 to 31
     * format cal instead, so for those the caller's Calendar must already hold the wanted time and
     * zone.
     */
    @SuppressLint("DefaultLocale")
    @TargetApi(18)
    public static final CharSequence formatDate(Context context, Date date, TimeZone tz, Calendar cal, int style) {
        switch (style) {
            case 0:
                SimpleDateFormat format1 = new SimpleDateFormat("EEEE, d MMMM", Locale.getDefault());
                format1.setTimeZone(tz);
                return format1.format(date);
            case 1:
                SimpleDateFormat format2 = new SimpleDateFormat("EEEE, MMMM d", Locale.getDefault());
                format2.setTimeZone(tz);
                return format2.format(date);
            case 2:
                // Uses the platform medium date format directly in the given zone; unlike
                // getDatePattern style 2, no single 'y' is widened here.
                java.text.DateFormat format3 = DateFormat.getMediumDateFormat(context);
                format3.setTimeZone(tz);
                return format3.format(date);
            case 3:
                SimpleDateFormat format4 = new SimpleDateFormat("EEEE d MMMM", Locale.getDefault());
                format4.setTimeZone(tz);
                return format4.format(date);
            case 4:
                SimpleDateFormat format5 = new SimpleDateFormat("EEEE MMMM d", Locale.getDefault());
                format5.setTimeZone(tz);
                return format5.format(date);
            case 5:
                SimpleDateFormat format6 = new SimpleDateFormat("c. d MMMM", Locale.getDefault());
                format6.setTimeZone(tz);
                return format6.format(date);
            case 6:
                SimpleDateFormat format7 = new SimpleDateFormat("c. MMMM d", Locale.getDefault());
                format7.setTimeZone(tz);
                return format7.format(date);
            case 7:
                SimpleDateFormat format8 = new SimpleDateFormat("d/MM/yyyy", Locale.getDefault());
                format8.setTimeZone(tz);
                return format8.format(date);
            case 8:
                SimpleDateFormat format9 = new SimpleDateFormat("MM/d/yyyy", Locale.getDefault());
                format9.setTimeZone(tz);
                return format9.format(date);
            case 9:
                SimpleDateFormat format10 = new SimpleDateFormat("yyyy/MM/d", Locale.getDefault());
                format10.setTimeZone(tz);
                return format10.format(date);
            case 10:
                SimpleDateFormat format11 = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
                format11.setTimeZone(tz);
                return format11.format(date);
            case 11:
                SimpleDateFormat format12 = new SimpleDateFormat("MM.dd.yyyy", Locale.getDefault());
                format12.setTimeZone(tz);
                return format12.format(date);
            case 12:
                SimpleDateFormat format13 = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
                format13.setTimeZone(tz);
                return format13.format(date);
            case 13:
                SimpleDateFormat format14 = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                format14.setTimeZone(tz);
                return format14.format(date);
            case 14:
                SimpleDateFormat format15 = new SimpleDateFormat("MM-dd-yyyy", Locale.getDefault());
                format15.setTimeZone(tz);
                return format15.format(date);
            case 15:
                SimpleDateFormat format16 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                format16.setTimeZone(tz);
                return format16.format(date);
            case 16:
                SimpleDateFormat format17 = new SimpleDateFormat("EEEE, dd-MM-yyyy", Locale.getDefault());
                format17.setTimeZone(tz);
                return format17.format(date);
            case 17:
                SimpleDateFormat format18 = new SimpleDateFormat("c, dd-MM-yyyy", Locale.getDefault());
                format18.setTimeZone(tz);
                return format18.format(date);
            case 18:
                SimpleDateFormat format19 = new SimpleDateFormat("d. MMM. yyyy", Locale.getDefault());
                format19.setTimeZone(tz);
                // Only this SimpleDateFormat style is upper-cased, in the default locale, so month
                // abbreviations in it appear in capitals.
                return format19.format(date).toUpperCase(Locale.getDefault());
            case 19:
                SimpleDateFormat format20 = new SimpleDateFormat("yyyy/MM/d(c)", Locale.getDefault());
                format20.setTimeZone(tz);
                return format20.format(date);
            case 20:
                SimpleDateFormat format21 = new SimpleDateFormat("M/d(c)", Locale.getDefault());
                format21.setTimeZone(tz);
                return format21.format(date);
            case 21:
                SimpleDateFormat format22 = new SimpleDateFormat("MM/d(c)", Locale.getDefault());
                format22.setTimeZone(tz);
                return format22.format(date);
            case 22:
                SimpleDateFormat format23 = new SimpleDateFormat("c MMM d", Locale.getDefault());
                format23.setTimeZone(tz);
                return format23.format(date);
            case 23:
                SimpleDateFormat format24 = new SimpleDateFormat("cccc dd LLL yyyy", Locale.getDefault());
                format24.setTimeZone(tz);
                return format24.format(date);
            case 24:
                SimpleDateFormat format25 = new SimpleDateFormat("ccc, dd LLL yyyy", Locale.getDefault());
                format25.setTimeZone(tz);
                return format25.format(date);
            case 25:
                SimpleDateFormat format26 = new SimpleDateFormat("cccc d MMM", Locale.getDefault());
                format26.setTimeZone(tz);
                return format26.format(date);
            case 26:
                SimpleDateFormat format27 = new SimpleDateFormat("cccc MMM d", Locale.getDefault());
                format27.setTimeZone(tz);
                return format27.format(date);
            case 27:
                // Formats cal with the locale's best pattern, then upper-cases the whole string
                // using the default locale.
                return DateFormat.format(DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEE, d MMM"), cal).toString().toUpperCase();
            case 28:
                return DateFormat.format(DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEE d MMM yyyy"), cal).toString();
            case 29:
                // short day names
                return DateFormat.format(DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEEMMMMd"), cal).toString();
            case 30:
                // full day names
                return DateFormat.format(DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEEEMMMMd"), cal).toString();
            case 31:
                // The pattern from getDatePattern is spanned, so DateFormat.format returns a
                // Spanned whose bold span now covers the formatted day number, e.g. "17" in "Tue
                // 17 Jun", which makes the cast hold.
                Spanned dayStr = (Spanned) DateFormat.format(getDatePattern(context, style), cal);
                Object[] spans = dayStr.getSpans(0, dayStr.length(), Object.class);
                // Upper-casing yields a plain String and loses the spans, so they are re-attached
                // below to a new SpannableString.
                SpannableString string = new SpannableString(dayStr.toString().toUpperCase());
                // carry the pattern's spans over to the upper-cased text
                for (Object span : spans) {
                    // Start and end offsets are copied unchanged from the formatted text, so they
                    // assume upper-casing keeps every character at the same position.
                    string.setSpan(span, dayStr.getSpanStart(span), dayStr.getSpanEnd(span), 0);
                }
                return string;
            default:
                SimpleDateFormat format29 = new SimpleDateFormat("EEEE, d MMMM", Locale.getDefault());
                format29.setTimeZone(tz);
                return format29.format(date);
        }
    }

    /**
     * Returns the no-data message when the per-city condition key is missing or empty, even when
     * includeCondition is false. Otherwise returns the stored condition, or an empty string when
     * includeCondition is false. Keys follow the same suffix rule as the city id: index 0 reads
     * "weatherCond", index 1 reads "weatherCond1".
     */
    public static String getWeatherCondition(int cityIndex, Context context, SharedPreferences prefs, boolean includeCondition) {
        String condition = prefs.getString(
            "weatherCond" + (cityIndex == 0 ? "" : Integer.toString(cityIndex)), "");
        if ("".equals(condition)) {
            return context.getString(R.string.weatherNoData);
        }
        return includeCondition ? condition : "";
    }

    /**
     * The boolean preference selects the semitransparent or opaque forecast activity (opaque when
     * unset), and the widget id extra is always 0.
     */
    public static final Intent getForecastIntent(Context context) {
        SharedPreferences prefs = WeatherSettings.getWeatherPrefs(context);
        return new Intent(context,
                prefs.getBoolean("semitransparentForecast", false) ? WeatherForecastTransparent.class : WeatherForecast.class)
            .putExtra("extra_WIDGET_ID", 0);
    }

    /**
     * Output always starts with a space. With a stored condition "Rain" and includeCondition set,
     * the result is " " plus the formatted temperature plus " (Rain)". A missing condition yields
     * " " plus the no-data message.
     */
    @SuppressLint("DefaultLocale")
    public static String getWeatherText(int cityIndex, Context context, SharedPreferences prefs, boolean includeCondition) {
        String condition = prefs.getString(
                "weatherCond" + (cityIndex == 0 ? "" : Integer.toString(cityIndex)), "");
        if ("".equals(condition)) {
            return " " + context.getString(R.string.weatherNoData);
        }
        WeatherInfo weather = WeatherSettings.getWeatherData(context, cityIndex);
        // If WeatherSettings has no data for the city, the temperature part collapses to a single
        // space, giving "  (Rain)" when the condition is included.
        String weatherInfo =
                " " + (weather != null? weather.getFormattedTemperature() : "");
        return includeCondition ? weatherInfo + " (" + condition + ")" : weatherInfo;
    }

    /**
     * NEW_TASK lets the Info screen start from a non-activity context, and SINGLE_TOP with
     * CLEAR_TOP brings an existing instance forward instead of stacking a second one.
     */
    public static final Intent getInfoIntent(Context context) {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .setComponent(new ComponentName(context, Info.class));
    }

    // Scales a size by the system font scale (scaledDensity / density).
    public static float spToPx(float sp) {
        // The float zero test works as an unset flag because a real scaledDensity/density ratio is
        // never zero. For example, a scaledDensity of 3.3 over a density of 3.0 caches 1.1, so
        // spToPx(14) returns 15.4.
        if (0 == fontScaleRatio) {
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            fontScaleRatio = metrics.scaledDensity / metrics.density;
        }
        return sp * fontScaleRatio;
    }

    /**
     * Returns a launcher intent for the given component only when both names are non-null and the
     * package manager knows the activity; otherwise returns null.
     */
    public static final Intent createLaunchIntent(Context context, String packageName, String activityName) {
        if (activityName != null && packageName != null) {
            Intent result = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName cn = new ComponentName(packageName, activityName);
            try {
                PackageNames.getPackageManager(context).getActivityInfo(cn,
                    PackageManager.GET_META_DATA);
                result.setComponent(cn);
                return result;
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * A null active network, meaning no connection at all, yields false without a further call; a
     * network counts only when it is both connected and available.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
        return activeNetInfo != null && activeNetInfo.isConnected() && activeNetInfo.isAvailable();
    }

    /**
     * The explicit component delivers the custom TICK action to AdditionalReceiver inside this
     * app, not to every receiver that might listen for it.
     */
    public static final void sendTickBroadcast(Context context) {
        context.sendBroadcast(new Intent(context, AdditionalReceiver.class)
            .setAction("com.quadania.digitalclockxperia.TICK"));
    }

    /**
     * Returns null when no activity handles the power-usage summary or when any exception occurs.
     * If the resolved info lacks a package or class name, the intent is returned without a pinned
     * component and left for the system to resolve at launch.
     */
    public static final Intent getPowerUsageIntent(Context context) {
        try {
            final Intent PUSH_INTENT = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
            // setFlags replaces any existing flags, so NO_HISTORY is the only flag on the intent
            // and the usage screen does not stay on the back stack.
            PUSH_INTENT.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            final ResolveInfo RESOLVE_INFO = context.getPackageManager().resolveActivity(
                    PUSH_INTENT, 0);
            if (null == RESOLVE_INFO) {
                return null;
            }
            if (null != RESOLVE_INFO.activityInfo
                    && null != RESOLVE_INFO.activityInfo.packageName
                    && null != RESOLVE_INFO.activityInfo.name) {
                PUSH_INTENT.setComponent(new ComponentName(
                        RESOLVE_INFO.activityInfo.packageName, RESOLVE_INFO.activityInfo.name));
            }
            return PUSH_INTENT;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same validation pattern as getWeatherAppIntent but for the calendar pair stored under
     * "cal_pkg" and "cal_act", with no extra rewriting of the intent.
     */
    public static final Intent getCalendarIntent(Context context) {
        final String pkg = context.getSharedPreferences("settings", 0).getString(
            "cal_pkg", null);
        final String act = context.getSharedPreferences("settings", 0).getString(
            "cal_act", null);
        if (act != null && pkg != null) {
            Intent result = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName cn = new ComponentName(pkg, act);
            try {
                PackageNames.getPackageManager(context).getActivityInfo(cn,
                    PackageManager.GET_META_DATA);
                result.setComponent(cn);
                return result;
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Below Android O the widgets are updated synchronously on the calling thread. From O onward a
     * RefreshTask is queued on the shared executor, which is created on first use. Failures on
     * either path are printed and not rethrown.
     */
    public static final void refreshWidget(Context context) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                try {
                    DigitalClockService.updateAllWidgets(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                RefreshTask refresher = new RefreshTask(context);
                try {
                    if (null == executor) {
                        executor = Executors.newSingleThreadExecutor();
                    }
                    executor.submit(refresher);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
    }

    /**
     * Walks calendarApps in table order and picks the first entry whose activity exists, so rows
     * listed earlier win when several are installed. For example, if only rows 3 and 5 exist, row
     * 3 is chosen. The same mainIntent object is reused for every probe and for the return value.
     */
    public static final Intent resolveCalendarIntent(Context context, ActivityTarget activityTarget) {
        PackageManager packageManager = PackageNames.getPackageManager(context);
        final Intent mainIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Intent result = null;
        for (int i = 0, l = calendarApps.length; i < l; i++) {
            result = null;
            try {
                ComponentName cn = new ComponentName(calendarApps[i][1], calendarApps[i][2]);
                packageManager.getActivityInfo(cn, PackageManager.GET_META_DATA);
                mainIntent.setComponent(cn);
                result = mainIntent;
            } catch (PackageManager.NameNotFoundException e) {}
            if (result != null) {
                break;
            }
        }
        // activityTarget receives the detected app, or two nulls when none was found, even when
        // the returned intent is later redirected to Info.
        if (activityTarget != null) {
            if (result != null) {
                activityTarget.className = result.getComponent().getClassName();
                activityTarget.packageName = result.getComponent().getPackageName();
            } else {
                activityTarget.className = null;
                activityTarget.packageName = null;
            }
        }
        // With no calendar detected, or with the "run" preference true (its default when unset),
        // the intent is re-pointed to this app's Info activity; only "run" set to false returns
        // the detected calendar.
        if (result == null || context.getSharedPreferences("settings", 0).getBoolean(
        		"run", true)) {
            result = mainIntent.setComponent(new ComponentName(context, Info.class));
        }
        return result;
    }

    /**
     * On Android O and later the started service must call startForeground shortly after starting,
     * or the system stops it; older versions use a plain startService.
     */
    public static ComponentName startServiceCompat(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return context.startForegroundService(intent);
        }
        else {
            return context.startService(intent);
        }
    }

    /**
     * Same validation pattern as getCalendarIntent, reading the alarm pair from "alm_pkg" and
     * "alm_act".
     */
    public static final Intent getAlarmIntent(Context context) {
        final String pkg = context.getSharedPreferences("settings", 0).getString(
            "alm_pkg", null);
        final String act = context.getSharedPreferences("settings", 0).getString(
            "alm_act", null);
        if (act != null && pkg != null) {
            Intent result = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName cn = new ComponentName(pkg, act);
            try {
                PackageNames.getPackageManager(context).getActivityInfo(cn,
                    PackageManager.GET_META_DATA);
                result.setComponent(cn);
                return result;
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Mirrors resolveCalendarIntent over alarmApps: the first installed row in table order wins,
     * activityTarget gets its names or nulls, and the "run" preference (default true) or a failed
     * search redirects the result to Info.
     */
    public static final Intent resolveAlarmIntent(Context context, ActivityTarget activityTarget) {
        PackageManager packageManager = PackageNames.getPackageManager(context);
        final Intent mainIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Intent result = null;
        for (int i = 0, l = alarmApps.length; i < l; i++) {
            result = null;
            try {
                ComponentName cn = new ComponentName(alarmApps[i][1], alarmApps[i][2]);
                packageManager.getActivityInfo(cn, PackageManager.GET_META_DATA);
                mainIntent.setComponent(cn);
                result = mainIntent;
            } catch (PackageManager.NameNotFoundException e) {}
            if (result != null) {
                break;
            }
        }
        if (activityTarget != null) {
            if (result != null) {
                activityTarget.className = result.getComponent().getClassName();
                activityTarget.packageName = result.getComponent().getPackageName();
            } else {
                activityTarget.className = null;
                activityTarget.packageName = null;
            }
        }
        if (result == null || context.getSharedPreferences("settings", 0).getBoolean(
        		"run", true)) {
            result = mainIntent.setComponent(new ComponentName(context, Info.class));
        }
        return result;
    }

    /**
     * Immutable snapshot of the battery taken once in the constructor; a new instance is needed to
     * see later changes.
     */
    public static final class BatteryState
    {
        public final int batteryLevel;
        public final int batteryScale;
        public final boolean charging;
        public final boolean batteryUnknown;

        public BatteryState(Context context)
        {
            int level;
            int scale;
            boolean isCharging;
            boolean unknown;
            try
            {
                IntentFilter batteryIntentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                // Registering a null receiver for the sticky battery broadcast only returns the
                // last ACTION_BATTERY_CHANGED intent without installing a listener. If that intent
                // is null, the getIntExtra calls throw and the catch marks the state unknown.
                Intent batteryIntent = context.getApplicationContext().registerReceiver(null,
                        batteryIntentFilter);

                level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                int status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
                isCharging = BatteryManager.BATTERY_STATUS_CHARGING == status;
                unknown = false;
            } catch (Exception e)
            {
                // Fallback values keep later arithmetic defined: scale 100 avoids dividing by
                // zero, and batteryUnknown makes the text and icon methods ignore the level.
                level = -1;
                scale = 100;
                isCharging = false;
                unknown = true;
            }
            batteryLevel = level;
            batteryScale = scale;
            charging = isCharging;
            batteryUnknown = unknown;
        }

        public final String getBatteryText()
        {
            if (batteryUnknown)
                return "?%";
            // Integer division truncates, e.g. level 37 on scale 50 gives "74%", and level 1 on
            // scale 3 gives "33%".
            return batteryLevel * 100 / batteryScale + "%";
        }

        /**
         * Picks an icon by percentage once the unknown and charging cases are handled.
         */
        public final int getBatteryIcon()
        {
            // The percentage is computed even when the state is unknown; the fallback values then
            // give -1, which the ternary below never uses because batteryUnknown is checked first.
            int batLevel = batteryLevel * 100 / batteryScale;
            // Percentage bands map to icons: 0 to 14 gives battery_0, 15 to 29 gives battery_1, 30
            // to 44 gives battery_2, 45 to 54 gives battery_3, 55 to 69 gives battery_4, 70 to 84
            // gives battery_5, and 85 or more gives battery_6. A negative value falls through to
            // battery_0. For example, level 37 on scale 50 gives 74 and battery_5.
            return batteryUnknown? R.drawable.widget_clock_battery_0 : charging?
                R.drawable.widget_clock_battery_charging :
                batLevel < 0 || batLevel > 14? batLevel < 15 || batLevel > 29?
                        batLevel < 30 || batLevel > 44? batLevel < 45 || batLevel > 54?
                                batLevel < 55 || batLevel > 69? batLevel < 70 || batLevel > 84?
                                        batLevel < 85? R.drawable.widget_clock_battery_0 :
                                        R.drawable.widget_clock_battery_6 : R.drawable.widget_clock_battery_5
                                        : R.drawable.widget_clock_battery_4
                                        : R.drawable.widget_clock_battery_3 :
                                R.drawable.widget_clock_battery_2 : R.drawable.widget_clock_battery_1 :
                        R.drawable.widget_clock_battery_0;
        }
    }
}
