/*
 * Keeps the clock widget's weather and display state in two SharedPreferences files. The main
 * preferences file holds user options and cached weather, and the private "settings" file holds
 * internal flags, alerts and purchase state. Per-location data uses a key suffix built from an
 * index: index 0 adds no suffix, and any other index appends its decimal value. Weather snapshots
 * and air quality are written as '|' and ';' delimited strings and read back by matching
 * positional parsers, while severe alerts are stored as JSON. The class also chooses the weather
 * provider and forecast layout, shows setup and warning dialogs, and starts or stops the battery
 * and clock-sync services from the stored options.
 */
package com.quadania.clock.preferences;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.quadania.clock.BatteryLevelService;
import com.quadania.clock.BatteryServiceConnection;
import com.quadania.clock.ClockSyncKeepService;
import com.quadania.clock.ClockSyncServiceConnection;
import com.quadania.clock.FontUtils;
import com.quadania.clock.weather.SevereWeatherAlertInfo;
import com.quadania.clock.weather.SevereWeatherAlerts;
import com.sonyericsson.digitalclockwidget2.Info;
import com.sonyericsson.digitalclockwidget2.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import core.AccuWeatherProvider;
import core.AirQuality;
import core.ApixuProvider;
import core.BackgroundTask;
import core.ForecastIoProvider;
import core.InfoClickListener;
import core.OpenWeatherMapProvider;
import core.PackageHelper;
import core.ServiceStarter;
import core.SmallWidgetWarningStopListener;
import core.TomorrowIoProvider;
import core.TrackedServiceConnection;
import core.WeatherComProvider;
import core.WeatherData;
import core.WeatherProvider;
import core.WeatherUpdater;
import core.WundergroundProvider;
import core.YahooProvider;
import core.YrNoProvider;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Has only static members, so all state lives in the preference files and the two static fields.
 */
final public class WeatherPreferences
{

    /**
     * Created on first use by runInBackground and reused afterwards; with a single worker thread,
     * submitted tasks run one after another in submission order.
     */
    public static ExecutorService executor;

    /**
     * Raw set filled once in the static initializer with three calendar-related package names.
     */
    public static final HashSet calendarPackages;


    static {
        calendarPackages = new HashSet();
        calendarPackages.add("com.samsung.android.calendar");
        calendarPackages.add("com.android.providers.calendar");
        calendarPackages.add("com.samsung.android.app.reminder");
    }


    /**
     * Wraps the context and font in a BackgroundTask with mode argument 1 and queues it on the
     * shared executor. Any exception from building or submitting is printed and swallowed, so
     * callers get no failure signal.
     */
    public static void runInBackground(final ContextWrapper context, final String font)
    {
        try {
            BackgroundTask task = new BackgroundTask(context, font, 1);


            if (executor == null) {
                executor = Executors.newSingleThreadExecutor();
            }


            executor.submit(task);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the private "settings" file, which holds internal flags such as alert lists, the
     * updating flag and pending purchase data, apart from the user options in getPrefs.
     */
    public static SharedPreferences getSettingsPrefs(Context context)
    {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }


    /**
     * Runs its work once per install. The first call sets a marker flag and, if no showWeather
     * value exists yet, stores it explicitly as true; every later call returns at the marker
     * check.
     */
    public static void initWeatherEnabled(ContextWrapper context)
    {
        SharedPreferences prefs = context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE);

        // check if already init done
        if (prefs.getBoolean("weatherInitialEnabledSet", false))
            return;


        // The marker is written before the showWeather check, so later calls return early whatever
        // happens below.
        SharedPreferences.Editor prefsE = prefs.edit();
        prefsE.putBoolean("weatherInitialEnabledSet", true);
        prefsE.apply();


        // Read with default true, so an absent value becomes true. An existing value is left
        // alone, because the write below happens only when the key is missing.
        boolean enableWeather = prefs.getBoolean("showWeather", true);


        if (!prefs.contains("showWeather"))
        {
            // The same editor is applied again and still holds the marker, so both values are
            // written.
            prefsE.putBoolean("showWeather", enableWeather);
            prefsE.apply();
        }

    }


    /**
     * @return false if the weather source could not be switched automatically, true otherwise
     */
    public static boolean initWeatherSource(ContextWrapper context)
    {
        SharedPreferences prefs = context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE);
        String oldSource = WeatherPreferences.getWeatherSource(context);
        boolean wasYahoo = "yahoo".equals(oldSource);
        // Sources in this set are migrated on every call, even after the marker is set, because
        // the early return below applies only when the old source is outside the set.
        boolean oldSourceIsReused = wasYahoo || "apixu".equals(oldSource) || "wunderground".equals(oldSource);


        // check if already init done
        if (prefs.getBoolean("weatherInitialSourceSet", false) && !oldSourceIsReused) {
            return true;
        }


        // The marker is stored before deciding, so a call that returns false is not retried later
        // unless the old source is in the migrated set.
        SharedPreferences.Editor prefsE = prefs.edit();
        prefsE.putBoolean("weatherInitialSourceSet", true);
        prefsE.apply();


        Random rnd = new Random();
        // r is uniform in 0..99, so 0 to 24 picks "weathercom" and 25 to 99 picks "yrno"; for
        // example, r = 24 gives weathercom and r = 25 gives yrno.
        int r = rnd.nextInt(100);


        String newSource = (r < 25)
                ? "weathercom" // 25%
                : "yrno"; // 75%


        // When the draw matches the current source, nothing is written and the call counts as
        // successful.
        if (!newSource.equals(oldSource)) {


            boolean gpsLocatiomActive = WeatherPreferences.isWeatherLocationGps(context);
            SharedPreferences prefs2 = context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE);
            String userSelectionWoeid = prefs2.getString("weatherUserSelectionWoeid", WeatherPreferences.getDefaultWoeid(context));
            boolean isDefaultCity = userSelectionWoeid != null && userSelectionWoeid.equals(WeatherPreferences.getDefaultWoeid(context));
            // Because of short-circuit evaluation, ensureUserSelectionCoordinates runs only when
            // GPS is on and the city is not the default. It may store coordinates and the
            // "WRONG_EMPTY" woeid as a side effect.
            boolean isReadyToSwitchToDefault = gpsLocatiomActive && (isDefaultCity || WeatherPreferences.ensureUserSelectionCoordinates(context));


            // Reduces to: GPS on, non-default city, no usable coordinates, and a source outside
            // the migrated set. Only then is the switch refused and false returned.
            if (gpsLocatiomActive && !isDefaultCity && !isReadyToSwitchToDefault && !oldSourceIsReused) {
                return false;
            } else {
                // Both the user-selected source and the active source are set, so the stored
                // selection and the provider built by createWeatherProvider agree.
                context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE).edit().putString("weatherUserSelectionSource", newSource).apply();
                context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE).edit().putString("weatherSource", newSource).apply();
                if (wasYahoo) {
                    // Records in the settings file that the change moved away from yahoo.
                    context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("weatherInitialChangedFromYahooShowWarning", true).apply();
                }

                // A refresh is requested only when weather is shown; here an absent showWeather
                // counts as false.
                if (context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE).getBoolean("showWeather", false)) {
                    WeatherUpdater.requestUpdate(context);
                }
            }

        }

        return true;
    }


    /**
     * Returns the main preferences file, the same file other methods in this class open by name.
     */
    public static SharedPreferences getPrefs(Context context)
    {
        return context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE);
    }


    /**
     * Picks one of seven forecast widget layouts. A forecastWidgetColors value of 0 follows the
     * clock colors: the M3 layouts when isM3ColorsTimeFont is true, otherwise the custom layouts,
     * each with a no-shadow variant. Any other value uses the app theme instead: "1" gives light,
     * "2" gives system, anything else gives dark, with no shadow variant.
     */
    public static int getForecastWidgetLayout(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        // parseInt is called without a catch here, so a stored non-numeric value throws out of
        // this method.
        int fwColorsPref = Integer.parseInt(prefs.getString("forecastWidgetColors", "0"));
        boolean m3color = fwColorsPref == 0 && WeatherPreferences.isM3ColorsTimeFont(context);
        boolean customcolor = fwColorsPref == 0 && !m3color;
        boolean hasShadow = prefs.getBoolean("showTextShadow", true);
        String appTheme = prefs.getString("appTheme", context.getString(R.string.prefAppThemeDefaultValue));


        int layoutResourceId;
        if (customcolor) {
            layoutResourceId = hasShadow ? R.layout.forecastwidget_provider_container_custom : R.layout.forecastwidget_provider_container_custom_ns;
        } else if (m3color) {
            layoutResourceId = hasShadow ? R.layout.forecastwidget_provider_container_m3 : R.layout.forecastwidget_provider_container_m3_ns;
        } else {
            layoutResourceId = "1".equals(appTheme) ? R.layout.forecastwidget_provider_container_light : "2".equals(appTheme) ? R.layout.forecastwidget_provider_container_system : R.layout.forecastwidget_provider_container_dark;
        }


        return layoutResourceId;
    }


    /**
     * Reads the JSON written by saveSevereWeatherAlerts for location idx. An absent or empty value
     * and any parse failure all return null, so callers cannot tell them apart.
     */
    public static SevereWeatherAlerts getSevereWeatherAlerts(Context context, int idx)
    {

        // Uses the suffix rule shared by the per-location keys: idx 0 reads
        // "severeWeatherAlertsTotal", and idx 2 reads "severeWeatherAlertsTotal2".
        String idx_str = idx == 0 ? "" : Integer.toString(idx);


        SharedPreferences settings = WeatherPreferences.getSettingsPrefs(context);
        String data = settings.getString("severeWeatherAlertsTotal" + idx_str, null);
        if (TextUtils.isEmpty(data)) {
            return null;
        }


        try {
            SevereWeatherAlerts newSevereWeatherAlerts = new SevereWeatherAlerts();


            JSONObject jsonRootObject = new JSONObject(data);
            newSevereWeatherAlerts.timestamp = jsonRootObject.getLong("timestamp");
            newSevereWeatherAlerts.lat = (float)jsonRootObject.getDouble("lat");
            newSevereWeatherAlerts.lon = (float)jsonRootObject.getDouble("lon");
            JSONArray jsonArray = jsonRootObject.getJSONArray("alerts");
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // SevereWeatherAlertInfo objects rather than generic maps.
            java.lang.reflect.Type listType = new TypeToken<List<SevereWeatherAlertInfo>>() {
            }.getType();
            // The org.json array is turned back into text because Gson cannot read org.json tree
            // objects directly.
            newSevereWeatherAlerts.alerts = gson.fromJson(jsonArray.toString(), listType);


            return newSevereWeatherAlerts;

        } catch (Exception e) {
            return null;
        }
    }


    /**
     * A null holder, a null list or an empty list clears the key, which then reads back as null.
     * Otherwise the timestamp, coordinates and Gson-serialised alerts are written as one JSON
     * object.
     */
    public static void saveSevereWeatherAlerts(Context context, SevereWeatherAlerts severeAlerts, int idx)
    {
        String idx_str = idx == 0 ? "" : Integer.toString(idx);


        SharedPreferences settings = WeatherPreferences.getSettingsPrefs(context);
        SharedPreferences.Editor editor = settings.edit();
        if (severeAlerts == null || severeAlerts.alerts == null || severeAlerts.alerts.size() == 0) {
            // Putting a null string removes the key from SharedPreferences.
            editor.putString("severeWeatherAlertsTotal" + idx_str, null);
        } else {


            try {
                Gson gson = new Gson();
                // Gson produces the alert array, which is copied as text into an org.json
                // JSONArray so the whole root can be built with JSONObject.
                JsonElement alertsJson = gson.toJsonTree(severeAlerts.alerts).getAsJsonArray();


                JSONObject jsonRootObject = new JSONObject();
                jsonRootObject.put("timestamp", severeAlerts.timestamp);
                jsonRootObject.put("lat", severeAlerts.lat);
                jsonRootObject.put("lon", severeAlerts.lon);
                jsonRootObject.put("alerts", new JSONArray(alertsJson.toString()));


                editor.putString("severeWeatherAlertsTotal" + idx_str, jsonRootObject.toString());

            } catch (Exception e) {
                // On a serialisation error nothing is put for this key, so the previous value
                // stays and the apply below commits no change to it.
                e.printStackTrace();
            }
        }
        editor.apply();
    }


    public static String getUserSelectionCity(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString("weatherUserSelectionCity", context.getString(R.string.weather_default_city));
    }


    /**
     * Shows the warning only while warnSmallWidget is on and weather, date, alarm and battery are
     * all enabled. Note the absent-key defaults: weather and battery default to off. The dialog
     * cannot be cancelled; OK just closes it, and the second button goes to
     * SmallWidgetWarningStopListener.
     */
    public static void showSmallWidgetWarning(final Info context)
    {
        SharedPreferences prefs = context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE);
        if (prefs.getBoolean("warnSmallWidget", true)
                && prefs.getBoolean("showWeather", false)
                && prefs.getBoolean("showDate", true)
                && prefs.getBoolean("showAlarm", true)
                && prefs.getBoolean("showBattery", false)) {


            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(null);
            builder.setMessage(R.string.pref_smallWidgetWarning);
            builder.setCancelable(false);
            builder.setPositiveButton(android.R.string.ok, null);
            builder.setNegativeButton(R.string.pref_smallWidgetWarningStop, new SmallWidgetWarningStopListener(context));
            builder.create().show();

        }
    }


    /**
     * Shows a dialog only while secPatchShouldWarn is set, the stored time font resolves to the
     * MORTAL type, and both FontUtils checks hold.
     */
    public static void showSecurityPatchWarning(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        FontUtils.FontType font = FontUtils.getFontType(prefs.getString("timeFont", "Xperia.ttf"), context, Boolean.TRUE);

        SharedPreferences prefs2 = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        if (prefs2.getBoolean("secPatchShouldWarn", true) && FontUtils.FontType.MORTAL == font && FontUtils.isSecurityPatchAffected(context) && FontUtils.isClockSyncNeeded(context)) {


            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(null);
                // The message is built from a format resource with a second resource inserted,
                // then rendered as HTML so it can contain links.
                builder.setMessage(Html.fromHtml(context.getString(R.string.pref_securityPatch_font_warning, context.getString(R.string.pref_securityPatch_font_warning_part1))));
                builder.setCancelable(true);
                builder.setPositiveButton(android.R.string.ok, null);
                Dialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                // The message view exists only after show, so the link movement method that makes
                // the HTML links clickable has to be set afterwards.
                dialog.show();


                ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());

            } catch (Exception ignored) {
            }

            // Cleared after the try block, so the warning is not shown again even when building
            // the dialog threw.
            WeatherPreferences.getSettingsPrefs(context).edit().putBoolean("secPatchShouldWarn", false).apply();
        }
    }


    /**
     * On API 26 and above, explains that battery display needs the persistent notification. This
     * happens when battery is shown without that notification and the explanation is still
     * pending, or when the call is forced. If the dialog is not shown, a forced call goes on to
     * showSmallWidgetWarning; an unforced call never does.
     */
    public static void showBatteryPersistNotifDialog(final Info context, boolean forced)
    {

        // battery level - popup with notification of persistent notification required
        boolean proceed = true;
        if (Build.VERSION.SDK_INT >= 26) {
            SharedPreferences prefs4 = context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE);
            boolean showBatteryBP = prefs4.getBoolean("showBattery", false);
            boolean batteryPersistentNotification = prefs4.getBoolean("batteryPersistentNotification", false);
            boolean battPersistNotifExplained = prefs4.getBoolean("battPersistNotifExplained", false);


            if (showBatteryBP && !batteryPersistentNotification && (!battPersistNotifExplained || forced)) {
                proceed = false;

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(null);
                builder.setMessage(String.format(Locale.US, context.getString(R.string.pref_batterySyncServiceExplanation), context.getString(R.string.pref_batterySyncServiceTitle)));
                builder.setCancelable(false);
                // Accepting is handled by InfoClickListener with action 1; declining only closes
                // the dialog.
                builder.setPositiveButton(R.string.accept, new InfoClickListener(context, 1));
                builder.setNegativeButton(R.string.decline, null);
                builder.create().show();


                // The explained flag is set as soon as the dialog is shown, not on accept, so
                // unforced calls show it at most once.
                SharedPreferences.Editor editor = prefs4.edit();
                editor.putBoolean("battPersistNotifExplained", true);
                editor.apply();

                if (!forced) {
                    context.onBatteryExplanationShown();
                }
            }
        }
        // proceed stays true below API 26, and also when no explanation was needed, so those
        // forced calls go straight to the small widget check.
        if (forced && proceed) {


            WeatherPreferences.showSmallWidgetWarning(context);
        }
    }


    /**
     * Returns "" when no backup location was stored.
     */
    public static String getBackupLocationUri(Context context)
    {
        return WeatherPreferences.getSettingsPrefs(context).getString("backupLocationUri", "");
    }


    /**
     * Unlike the other per-location keys, this suffix always contains the index after an
     * underscore: idx 0 writes "weatherValidUntil_0".
     */
    public static void setValidUntil(Context context, int idx, long validUntilValue)
    {
        SharedPreferences settings = getSettingsPrefs(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong("weatherValidUntil_" + Integer.toString(idx), validUntilValue);
        editor.apply();
    }


    /**
     * Converts the stored interval, given in hours, into milliseconds. "-1" gives 0, and "0" means
     * a forced 30-minute interval, 1,800,000 ms. Any other n gives n × 3,600,000; for example, "2"
     * gives 7,200,000. A value that does not parse falls back to the same two hours.
     */
    public static long getUpdateIntervalMillis(Context context)
    {
        long millis;
        SharedPreferences prefs = getPrefs(context);
        try {
            millis = Long.parseLong(prefs.getString("weatherUpdateInterval", "2"));
            if (millis == -1) {
                millis = 0;
            } else {
                if (millis == 0) {// Force update
                    millis = 30;
                } else {//In minutes
                    millis *= 60;
                }

                // At this point millis holds minutes in both branches.
                millis *= 60000;//to milliseconds
            }
        } catch (Exception e) {
            millis = 2 * 60 * 60000;//default value;
        }

        return millis;
    }


    /**
     * Defaults to "openweathermap" when nothing was selected, the same default getWeatherSource
     * uses.
     */
    public static String getUserSelectionSource(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString("weatherUserSelectionSource", "openweathermap");
    }


    /**
     * Ensures that user-selected latitude and longitude are stored, copying them from the cached
     * snapshot of location 0 when they are missing. Returns false when no real coordinates can be
     * found. On success, both branches replace the selected woeid with "WRONG_EMPTY".
     */
    public static boolean ensureUserSelectionCoordinates(ContextWrapper context)
    {
        SharedPreferences prefs3 = context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE);
        // 123456 marks a missing value. It is exact in float, so the widened value still compares
        // equal to 123456d below.
        double briefLatitude = prefs3.getFloat("weatherUserSelectionLatitude", 123456f);
        double briefLongitude = prefs3.getFloat("weatherUserSelectionLongitude", 123456f);


        if (123456d == briefLatitude || 123456d == briefLongitude) {

            WeatherData weatherData = getWeatherData(context, 0);
            if (null != weatherData) {
                briefLatitude = weatherData.latitude;
                briefLongitude = weatherData.longitude;


                // getWeatherData leaves the coordinates at 123456 when the snapshot string has
                // fewer than 14 fields, so such snapshots count as having no coordinates.
                if (123456d != briefLatitude && 123456d != briefLongitude) {
                    context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE).edit().putFloat("weatherUserSelectionLatitude", (float) briefLatitude).apply();
                    context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE).edit().putFloat("weatherUserSelectionLongitude", (float) briefLongitude).apply();
                } else {
                    return false;
                }


                setUserSelectionWoeid(context, "WRONG_EMPTY");


            } else {
                return false;
            }


        } else {
            setUserSelectionWoeid(context, "WRONG_EMPTY");
        }


        return true;
    }


    /**
     * Writes five '|' separated fields in the order getAirQuality reads them. A null value writes
     * nothing and leaves any previous entry in place.
     */
    public static void saveAirQuality(Context context, int idx, AirQuality airQuality)
    {

        if (null != airQuality) {
            String idx_str = idx == 0 ? "" : Integer.toString(idx);

            SharedPreferences prefs = getPrefs(context);
            SharedPreferences.Editor prefsE = prefs.edit();


            prefsE.putString("airQualityData" + idx_str,
                    airQuality.latitude + // 0
                            "|" +
                            airQuality.longitude + // 1
                            "|" +
                            airQuality.timestamp + // 2
                            "|" +
                            airQuality.aqi + // 3
                            "|" +
                            airQuality.baseAqi // 4
            );
            prefsE.apply();

        }
    }


    /**
     * Returns null when the key is absent or empty, has fewer than five fields, or a number fails
     * to parse. For example, "48.1|11.5|1000|42|us" gives latitude 48.1, longitude 11.5, timestamp
     * 1000, aqi 42 and baseAqi "us".
     */
    public static AirQuality getAirQuality(Context context, int idx)
    {

        String idx_str = idx == 0 ? "" : Integer.toString(idx);

        SharedPreferences prefs = getPrefs(context);
        String str = prefs.getString("airQualityData" + idx_str, null);

        AirQuality info = null;
        if (!TextUtils.isEmpty(str)) {
            try {
                // The bar is escaped because split takes a regular expression, where an unescaped
                // '|' means alternation.
                String[] arr = str.split("\\|");
                if (arr != null && arr.length >= 5) {
                    double latitude = Double.parseDouble(arr[0]); // 0 lati
                    double longitude = Double.parseDouble(arr[1]); // 1 longi
                    long timestamp = Long.parseLong(arr[2]); // 2 timestamp
                    int aqi = Integer.parseInt(arr[3]); // 3 aqi
                    String baseAqi = arr[4]; // 4 baseAQI
                    info = new AirQuality(latitude, longitude, aqi, baseAqi, timestamp);
                }

            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }


        return info;
    }


    /**
     * Splits the '|' joined string written by saveAcknowledgedAlerts. StringTokenizer skips empty
     * tokens, so the trailing separator and any empty entries disappear. An absent value yields an
     * empty, modifiable list.
     */
    public static ArrayList<String> getAcknowledgedAlerts(Context context)
    {
        SharedPreferences settings = WeatherPreferences.getSettingsPrefs(context);
        String data = settings.getString("weatherSevereNotificationsAcknowledged", null);


        ArrayList<String> l = new ArrayList<>();
        if (TextUtils.isEmpty(data)) {
            return l;
        }


        StringTokenizer st = new StringTokenizer(data, "|");
        while (st.hasMoreTokens()) {
            String alert = st.nextToken();
            l.add(alert);
        }
        return l;
    }


    /**
     * Each entry is followed by '|', so ["a", "b"] becomes "a|b|". An empty list stores "", which
     * reads back as an empty list. An entry that contains '|' reads back as several entries.
     */
    public static void saveAcknowledgedAlerts(Context context, ArrayList<String> list)
    {
        StringBuilder sb = new StringBuilder();
        for (String line : list) {
            sb.append(line);
            sb.append("|");
        }
        SharedPreferences settings = WeatherPreferences.getSettingsPrefs(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("weatherSevereNotificationsAcknowledged", sb.toString());
        editor.apply();
    }


    /**
     * Serialises a snapshot into one '|' separated string under weatherString, plus a few direct
     * keys. getWeatherData reads the fields by position, so any change in their order or count
     * must be matched there. For idx 0, the last-update timestamp is stored even when weatherData
     * is null.
     */
    public static void saveWeatherData(int idx, long currentTimestamp, Context context, WeatherData weatherData)
    {
        String idx_str = idx == 0 ? "" : Integer.toString(idx);

        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor prefsE = prefs.edit();


        if (idx == 0) {
            prefsE.putLong("weatherLastTimestamp", currentTimestamp);
        }

        if (weatherData != null) {
            prefsE.putString("weatherLink" + idx_str, weatherData.getLink());

            // Fields 0 to 10, in order: city id, city, condition, condition code, temperature,
            // unit, humidity, wind speed, wind direction, region, timestamp.
            StringBuilder b = new StringBuilder();
            b.append(weatherData.cityId);
            b.append('|');
            b.append(weatherData.city);
            b.append('|');
            b.append(weatherData.condition);
            b.append('|');
            b.append(weatherData.conditionCode);
            b.append('|');
            b.append(weatherData.temperature);
            b.append('|');
            b.append(weatherData.unit);
            b.append('|');
            b.append(weatherData.humidity);
            b.append('|');
            b.append(weatherData.windSpeed);
            b.append('|');
            b.append(weatherData.windDirection);
            b.append('|');
            b.append(weatherData.region);
            b.append('|');
            b.append(weatherData.timestamp);
            b.append('|');

            // short forecasts: count, then 4 values per day
            ArrayList<WeatherData.Forecast> forecastList = weatherData.forecasts;
            // Field 11 holds the count followed by four ';' separated values per day, low before
            // high. For example, two days give "2;l;h;c;k;l;h;c;k", nine tokens, which is the
            // n*4+1 the reader checks.
            b.append(forecastList.size());
            for (WeatherData.Forecast forecastItem : forecastList) {
                b.append(';');
                b.append(forecastItem.low);
                b.append(';');
                b.append(forecastItem.high);
                b.append(';');
                b.append(forecastItem.condition);
                b.append(';');
                b.append(forecastItem.conditionCode);
            }
            b.append('|');
            // Fields 12 to 19: latitude, longitude, snow, rain, sun times, the sun-times date in
            // epoch millis or "null", the alternate provider or "null", and cloud cover.
            b.append(weatherData.latitude);
            b.append('|');
            b.append(weatherData.longitude);
            b.append('|');
            b.append(weatherData.snow);
            b.append('|');
            b.append(weatherData.rain);
            b.append('|');
            b.append(weatherData.sunTimes);
            b.append('|');
            b.append(weatherData.sunTimesDate == null ? "null" : Long.toString(weatherData.sunTimesDate.getTime()));
            b.append('|');
            b.append(weatherData.alternateProvider == null ? "null" : weatherData.alternateProvider);
            b.append('|');
            b.append(weatherData.cloudCover);
            b.append('|');

            // hourly forecasts: count, then 9 values per hour
            ArrayList<WeatherData.HourlyForecast> hourly = weatherData.hourlyForecasts;
            // Field 20 holds the count and a ';' after every value, or "null". split drops the
            // trailing empty token, so one hour reads back as 10 tokens, which is 1*9+1.
            if (null != hourly) {
                b.append(hourly.size());
                b.append(';');
                for (WeatherData.HourlyForecast hourlyHour : weatherData.hourlyForecasts) {
                    b.append(hourlyHour.time);
                    b.append(';');
                    b.append(hourlyHour.conditionCode);
                    b.append(';');
                    b.append(hourlyHour.temperature);
                    b.append(';');
                    b.append(hourlyHour.precipitationProbability);
                    b.append(';');
                    b.append(hourlyHour.precipitation);
                    b.append(';');
                    b.append(hourlyHour.cloudCover);
                    b.append(';');
                    b.append(hourlyHour.windSpeed);
                    b.append(';');
                    b.append(hourlyHour.windDirection);
                    b.append(';');
                    b.append(hourlyHour.night);
                    b.append(';');
                }
            } else {
                b.append("null");
            }
            b.append('|');
            // Field 21 holds the extended forecast or "null". An empty string here is dropped by
            // the reader's split and comes back as null.
            b.append(weatherData.extendedForecast != null ? weatherData.extendedForecast : "null");
            prefsE.putString("weatherString" + idx_str, b.toString());

            prefsE.putString("weatherCond" + idx_str, weatherData.condition);
            prefsE.putInt("weatherCondCode" + idx_str, weatherData.conditionCode);
            prefsE.putString("weatherCity" + idx_str, weatherData.city);
            prefsE.putString("weatherCityId" + idx_str, weatherData.cityId);


            Date timestampDate = new Date(weatherData.timestamp);
            // Uses the device's time format, so the stored text follows the locale and the
            // 12/24-hour setting.
            prefsE.putString("weatherLastTimestampHuman" + idx_str, DateFormat.getTimeFormat(context).format(timestampDate));
        }
        prefsE.apply();
    }


    /**
     * Rebuilds a WeatherData from the packed string written by saveWeatherData, and accepts
     * shorter strings. Fields beyond the first 12 are optional and keep their no-data values when
     * absent. Returns null when the key is absent, the string has fewer than 12 fields, the
     * day-forecast token count is inconsistent, or a number or date fails to parse.
     */
    public static WeatherData getWeatherData(Context context, int idx)
    {
        String idx_str = idx == 0 ? "" : Integer.toString(idx);

        SharedPreferences prefs = WeatherPreferences.getPrefs(context);
        String weatherString = prefs.getString("weatherString" + idx_str, null);
        // Read directly from the same file that getPrefs returns.
        String weatherLink = context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE).getString("weatherLink" + idx_str, null);
        double tempWCurrentLatitude = 123456d; // initial value for no data
        double tempWCurrentLongitude = 123456d; // initial value for no data
        Date suntimesDate = null;
        float wCurrentSnow = -5000; // initial value for no data
        float wCurrentRain = -5000; // initial value for no data
        String sunTimes = "";
        String extendedForecast = null;
        int wCurrentCloudCoverPerc = -2; // initial value for no data
        ArrayList<WeatherData.HourlyForecast> hourlyForecasts = null;
        String alternateProvider = null;


        WeatherData weatherData = null;
        if (weatherString != null) {
            try {
                // String.split drops trailing empty fields, so a snapshot that ends in empty
                // values has fewer fields than were written.
                String[] arr = weatherString.split("\\|");


                if (arr != null && arr.length >= 12) {

                    // parse short forecast param now
                    String[] arr2 = arr[11].split(";");

                    int bwCurrentCondCode = Integer.parseInt(arr[3]);
                    float bwCurrentTemp = Float.parseFloat(arr[4]);
                    String bwCurrentUnits = arr[5];
                    float bwCurrentHumidity = Float.parseFloat(arr[6]);
                    float bwCurrentWindSpeed = Float.parseFloat(arr[7]);
                    int bwCurrentWindDirection = Integer.parseInt(arr[8]);
                    String bwCurrentRegion = arr[9];
                    long last_timestamp = Long.parseLong(arr[10]);

                    int forecastsLen = 0;
                    if (arr2 != null) {
                        // arr2[0] is the day count, written first in field 11 by saveWeatherData.
                        forecastsLen = Integer.parseInt(arr2[0]);
                    }

                    ArrayList<WeatherData.Forecast> forecasts = new ArrayList<>();


                    // Fields 12 and 13 hold the coordinates; fields 14 to 16 are read together
                    // once there are more than 14 fields.
                    if (arr.length >= 14) {
                        tempWCurrentLatitude = Double.parseDouble(arr[12]);
                        tempWCurrentLongitude = Double.parseDouble(arr[13]);
                    }

                    if (arr.length > 14) {
                        wCurrentSnow = Float.parseFloat(arr[14]);
                        wCurrentRain = Float.parseFloat(arr[15]);
                        sunTimes = arr[16];
                    }

                    if ((arr.length > 17) && !"null".equals(arr[17])) {
                        // Accepts both a "yyyy-MM-dd" text date and epoch millis; whether the text
                        // contains '-' decides which parser is used.
                        if (arr[17].contains("-")) {
                            suntimesDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(arr[17]);
                        } else {
                            suntimesDate = new Date(Long.parseLong(arr[17]));
                        }
                    }


                    if (arr.length > 18) {
                        alternateProvider = arr[18];
                        if ("null".equals(alternateProvider)) {
                            alternateProvider = null;
                        }
                    }


                    if (arr.length > 19) {
                        wCurrentCloudCoverPerc = Integer.parseInt(arr[19]);
                    }


                    String[] arr3 = null;
                    if (arr.length > 20) {
                        if ((!"null".equals(arr[20]))) {
                            arr3 = arr[20].split(";");
                        }
                    }


                    int hourlyForecastsLen = 0;
                    if (arr3 != null) {
                        hourlyForecastsLen = Integer.parseInt(arr3[0]);
                    }

                    if (arr.length > 21) {
                        extendedForecast = arr[21];
                        if ("null".equals(extendedForecast)) {
                            extendedForecast = null;
                        }
                    }


                    if (forecastsLen > 0) {
                        // parse all available forecasts now
                        if (forecastsLen != 0 && arr2.length == (forecastsLen * 4 + 1)) {
                            for (int i = 0; i < forecastsLen; i++) {
                                try {
                                    // Day i uses token i*4+1 for low, +2 for high, +3 for the
                                    // condition text and +4 for the code, so day 1 uses tokens 5,
                                    // 6, 7 and 8. The constructor takes high before low.
                                    float high = Float.parseFloat(arr2[i * 4 + 2]);
                                    float low = Float.parseFloat(arr2[i * 4 + 1]);
                                    int conditionCode = Integer.parseInt(arr2[i * 4 + 4]);
                                    WeatherData.Forecast forecast = new WeatherData.Forecast(
                                            high,
                                            low,
                                            arr2[i * 4 + 3],
                                            conditionCode
                                    );

                                    // Days with a negative condition code are dropped, so the list
                                    // can be shorter than the count.
                                    if (conditionCode >= 0)
                                        forecasts.add(forecast);

                                } catch (NumberFormatException ignored) {
                                    // A bad number stops the loop and keeps the days parsed before
                                    // it.
                                    break;
                                }
                            }
                        } else {
                            // malformed forecast data
                            return null;
                        }
                    }


                    ArrayList<WeatherData.HourlyForecast> hourlyForecastsList = null;
                    if (hourlyForecastsLen > 0) {
                        // parse all available forecasts now
                        if (arr3.length == (hourlyForecastsLen * 9 + 1)) {
                            hourlyForecastsList = new ArrayList<>();

                            for (int i = 0; i < hourlyForecastsLen; i++) {
                                try {
                                    WeatherData.HourlyForecast forecast = new WeatherData.HourlyForecast();
                                    // Hour i uses tokens i*9+1 to i*9+9 in the order they were
                                    // written, so hour 0 reads tokens 1 to 9.
                                    forecast.time = Long.parseLong(arr3[i * 9 + 1]);
                                    forecast.conditionCode = Integer.parseInt(arr3[i * 9 + 2]);

                                    forecast.temperature = Float.parseFloat(arr3[i * 9 + 3]);
                                    forecast.precipitationProbability = Integer.parseInt(arr3[i * 9 + 4]);

                                    forecast.precipitation = Float.parseFloat(arr3[i * 9 + 5]);
                                    forecast.cloudCover = Integer.parseInt(arr3[i * 9 + 6]);

                                    forecast.windSpeed = Float.parseFloat(arr3[i * 9 + 7]);
                                    forecast.windDirection = Integer.parseInt(arr3[i * 9 + 8]);

                                    forecast.night = Boolean.parseBoolean(arr3[i * 9 + 9]);

                                    hourlyForecastsList.add(forecast);
                                } catch (Exception ignored) {
                                    // Any failure ends the loop and keeps the hours parsed so far.
                                    break;
                                }
                            }
                        }
                    }
                    hourlyForecasts = hourlyForecastsList;


                    // Fields 0 to 2 are passed as text: city id, city and condition.
                    weatherData = new WeatherData(context, arr[0], arr[1], arr[2], bwCurrentCondCode, bwCurrentTemp, bwCurrentUnits, bwCurrentHumidity, bwCurrentWindSpeed, bwCurrentWindDirection, bwCurrentRegion, forecasts, last_timestamp, weatherLink, tempWCurrentLatitude, tempWCurrentLongitude, wCurrentSnow, wCurrentRain, sunTimes, wCurrentCloudCoverPerc, suntimesDate, alternateProvider);


                    weatherData.hourlyForecasts = hourlyForecasts;
                    weatherData.extendedForecast = extendedForecast;
                }

            } catch (NumberFormatException | ParseException ignored) {
            }
        }


        return weatherData;
    }


    /**
     * Stores the flag in the settings file, not in the main preferences file.
     */
    public static void setWeatherUpdating(Context context, boolean updating)
    {
        SharedPreferences settings = WeatherPreferences.getSettingsPrefs(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("weatherUpdating", updating);
        editor.apply();
    }


    /**
     * Maps the stored weatherSource key to a provider instance. An absent key gives the
     * openweathermap provider, and any unrecognised key gives YahooProvider, so the result is
     * never null.
     */
    public static WeatherProvider createWeatherProvider(Context context)
    {


        WeatherProvider PROVIDER = null;
        SharedPreferences prefs = getPrefs(context);
        String provider_name = prefs.getString("weatherSource", "openweathermap");
        if (provider_name.equals("openweathermap")) {
            PROVIDER = new OpenWeatherMapProvider(context, "openweathermap");
        } else if (provider_name.equals("forecastio")) {
            PROVIDER = new ForecastIoProvider(context);
        } else {
            if (provider_name.equals("accuweather")) {
                PROVIDER = new AccuWeatherProvider(context, "accuweather");
            } else {
                if (provider_name.equals("yrno")) {
                    // yrno gets a user agent built from the package name and versionName. If the
                    // package lookup throws, a fixed string with no version is used.
                    YrNoProvider yrno = new YrNoProvider(context, "yrno");
                    PROVIDER = yrno;


                    try {
                        String appName = PackageHelper.getPackageName(context);
                        PackageInfo packageInfo = PackageHelper.getPackageManager(context).getPackageInfo(appName, 0);
                        String version = packageInfo.versionName;


                        yrno.userAgent = appName + "   v: " + version + "   email: support@clockapp.example";
                    } catch (Exception ignored) {
                        // could not retrieve application package name//version
                        yrno.userAgent = "com.sonyericsson.digitalclockwidget2" + "   email: support@clockapp.example";
                    }
                } else if (provider_name.equals("apixu")) {
                    PROVIDER = new ApixuProvider(context);
                } else {
                    if (provider_name.equals("wunderground")) {
                        PROVIDER = new WundergroundProvider(context);
                    } else if (provider_name.equals("weathercom")) {
                        PROVIDER = new WeatherComProvider(context);
                    } else {
                        if (provider_name.equals("tomorrowio")) {
                            PROVIDER = new TomorrowIoProvider(context);
                        } else {
                            PROVIDER = new YahooProvider(context, "yahoo");
                        }
                    }
                }
            }
        }


        return PROVIDER;
    }


    public static boolean isWeatherShown(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getBoolean("showWeather", false);
    }


    /**
     * Returns true when the stored unit is "c"; when nothing is stored, the unit comes from a
     * string resource.
     */
    public static boolean isWeatherUnitCelsius(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        return "c".equals(prefs.getString("weatherUnit", context.getString(R.string.weather_default_unit)));
    }


    /**
     * "0" means GPS location. An absent value defaults to "1", so GPS is off until it is chosen.
     */
    public static boolean isWeatherLocationGps(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString("weatherLocationType", "1").equals("0");
    }


    /**
     * Only yahoo and openweathermap have a default woeid; every other source gets null, which
     * callers must handle.
     */
    public static String getDefaultWoeid(Context context)
    {
        String defaultWoeid = null;
        String source = getWeatherSource(context);
        if ("yahoo".equals(source)) {
            defaultWoeid = context.getString(R.string.weather_default_woeid_yahoo);
        } else if ("openweathermap".equals(source)) {
            defaultWoeid = context.getString(R.string.weather_default_woeid);
        }
        return defaultWoeid;
    }


    /**
     * Returns the stored token only while it is at most 3.5 days old. Older tokens are cleared and
     * "" is returned. A token without a timestamp reads it as 0, so it counts as expired.
     */
    public static String getPendingPurchaseToken(ContextWrapper contextWrapper)
    {
        SharedPreferences settings = contextWrapper.getSharedPreferences("settings", Context.MODE_PRIVATE);
        String ppat = settings.getString("pendingPurchaseAcknowledgementToken", "");
        if (TextUtils.isEmpty(ppat)) {
            return ppat;// empty
        }
        long ppatTimestamp = contextWrapper.getSharedPreferences("settings", Context.MODE_PRIVATE).getLong("PPAT_timestamp", 0L);
        long ppatAge = System.currentTimeMillis() - ppatTimestamp;
        // 86,400,000 ms per day fits in an int; multiplying by 3.5 in double gives 302,400,000 ms.
        long retentionPeriod = (long) (24 * 60 * 60 * 1000 * 3.5);
        // Clearing goes through setPendingPurchaseToken, which also restamps the timestamp with
        // the current time.
        if (ppatAge > retentionPeriod) {
            // delete that ppat
            setPendingPurchaseToken(contextWrapper, "");
            ppat = "";
        }


        return ppat;
    }


    /**
     * Every write, including clearing with "", restamps PPAT_timestamp with the current time;
     * getPendingPurchaseToken uses that timestamp to age the token.
     */
    public static void setPendingPurchaseToken(ContextWrapper contextWrapper, String token)
    {
        SharedPreferences settings = getSettingsPrefs(contextWrapper);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("pendingPurchaseAcknowledgementToken", token);
        editor.putLong("PPAT_timestamp", System.currentTimeMillis());
        editor.apply();
    }


    /**
     * Returns true unless the user chose to invert the low/high order.
     */
    public static boolean isWeatherLowHighTempNormal(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        return !prefs.getBoolean("weatherInvertLowHighTemp", false);
    }


    /**
     * Writes to the main preferences file; ensureUserSelectionCoordinates uses it to store the
     * "WRONG_EMPTY" marker.
     */
    public static void setUserSelectionWoeid(Context context, String woeid)
    {
        context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE).edit().putString("weatherUserSelectionWoeid", woeid).apply();
    }


    /**
     * "1" enables the icons; an absent value counts as "0".
     */
    public static boolean isWeatherIconsEnabled(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        return "1".equals(prefs.getString("weatherIcons", "0"));
    }


    /**
     * Uses the same '|' format and empty-token rules as getAcknowledgedAlerts, under a separate
     * key for the active alerts.
     */
    public static ArrayList<String> getSevereNotificationsActive(Context context)
    {
        SharedPreferences settings = WeatherPreferences.getSettingsPrefs(context);
        String data = settings.getString("weatherSevereNotificationsActive", null);


        ArrayList<String> l = new ArrayList<>();
        if (TextUtils.isEmpty(data)) {
            return l;
        }


        StringTokenizer st = new StringTokenizer(data, "|");
        while (st.hasMoreTokens()) {
            String alert = st.nextToken();
            l.add(alert);
        }
        return l;
    }


    /**
     * Written like saveAcknowledgedAlerts, with each entry followed by '|'.
     */
    public static void saveActiveSevereAlerts(Context context, ArrayList<String> list)
    {
        StringBuilder sb = new StringBuilder();
        for (String line : list) {
            sb.append(line);
            sb.append("|");
        }


        SharedPreferences settings = WeatherPreferences.getSettingsPrefs(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("weatherSevereNotificationsActive", sb.toString());
        editor.apply();
    }


    /**
     * Requests at most one of the two background services per call. When clock sync is needed and
     * the time font is the MORTAL type, the battery service is stopped and ClockSyncKeepService is
     * started. Otherwise clock sync is stopped, and the battery service runs only while battery
     * display and its persistent notification are both on. A null primaryFont falls back to the
     * stored timeFont.
     */
    public static void updateBatteryAndClockServices(ContextWrapper context, String primaryFont)
    {
        SharedPreferences prefsPrimary = context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE);
        if (null == primaryFont) {
            primaryFont = prefsPrimary.getString("timeFont", "Xperia.ttf");
        }


        boolean mortal = (FontUtils.isClockSyncNeeded(context) && (FontUtils.FontType.MORTAL == FontUtils.getFontType(primaryFont, context, Boolean.TRUE)));
        boolean showBatteryInfos = prefsPrimary.getBoolean("showBattery", false);
        boolean batteryIdle = prefsPrimary.getBoolean("batteryPersistentNotification", false);


        if (mortal) {
            try {
                context.stopService(new Intent(context, BatteryLevelService.class));
            } catch (Exception e) {
                e.printStackTrace();
            }


            // On API 26 and above, the service is bound from the application context with
            // BIND_AUTO_CREATE, and the result is kept in the connection's bound field. If binding
            // throws, the service is started as a foreground service instead. Older versions use a
            // plain startService.
            if (Build.VERSION.SDK_INT >= 26) {
                Context applicationContext = context.getApplicationContext();
                TrackedServiceConnection serviceConnection = new ClockSyncServiceConnection(applicationContext);
                try {
                    serviceConnection.bound = applicationContext.bindService(new Intent(applicationContext, ClockSyncKeepService.class), serviceConnection, Context.BIND_AUTO_CREATE);
                } catch (Exception e2) {
                    ServiceStarter.startForegroundService(applicationContext, new Intent(applicationContext, ClockSyncKeepService.class));
                }
            } else {
                context.startService(new Intent(context, ClockSyncKeepService.class));
            }
        } else {//No mortal time
            try {
                context.stopService(new Intent(context, ClockSyncKeepService.class));
            } catch (Exception e3) {
                e3.printStackTrace();
            }


            if (showBatteryInfos && batteryIdle) {
                // Uses the same start pattern as the clock-sync branch, with
                // BatteryServiceConnection tracking the binding.
                if (Build.VERSION.SDK_INT >= 26) {
                    Context applicationContext2 = context.getApplicationContext();
                    TrackedServiceConnection serviceConnection2 = new BatteryServiceConnection(applicationContext2);
                    try {
                        serviceConnection2.bound = applicationContext2.bindService(new Intent(applicationContext2, BatteryLevelService.class), serviceConnection2, Context.BIND_AUTO_CREATE);
                    } catch (Exception e4) {
                        ServiceStarter.startForegroundService(applicationContext2, new Intent(applicationContext2, BatteryLevelService.class));
                    }
                } else {
                    context.startService(new Intent(context, BatteryLevelService.class));
                }
            } else {
                // Battery display or its persistent notification is off, so the battery service is
                // stopped.
                try {
                    context.stopService(new Intent(context, BatteryLevelService.class));
                } catch (Exception e5) {
                    e5.printStackTrace();
                }
            }
        }
    }


    /**
     * Maps a source key to its attribution string resource; unknown keys get the yrno attribution.
     */
    public static String getSourceAttribution(Context context, String src)
    {
        int resId;
        if (src.equals("openweathermap"))
            resId = R.string.weather_source_openweathermap;
        else if (src.equals("forecastio"))
            resId = R.string.weather_source_forecastio_attribution;
        else if (src.equals("accuweather"))
            resId = R.string.weather_source_accuweather;
        else if (src.equals("yrno"))
            resId = R.string.weather_source_yrno__long;
        else if (src.equals("apixu"))
            resId = R.string.weather_source_apixu;
        else if (src.equals("wunderground"))
            resId = R.string.weather_source_wunderground_attribution;
        else if (src.equals("weathercom"))
            resId = R.string.weather_source_weathercom_attribution;
        else if (src.equals("tomorrowio"))
            resId = R.string.weather_source_tomorrowio_attribution;
        else
            resId = R.string.weather_source_yrno__long;


        return context.getString(resId);
    }


    /**
     * Returns the active source key; when absent, it defaults to "openweathermap", the same
     * default createWeatherProvider uses.
     */
    public static String getWeatherSource(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString("weatherSource", "openweathermap");
    }


    /**
     * Resolves the stored time font to its FontType and passes it to isM3ColorsEnabled.
     */
    public static boolean isM3ColorsTimeFont(Context context)
    {
        SharedPreferences prefs = getPrefs(context);
        return isM3ColorsEnabled(prefs, FontUtils.getFontType(prefs.getString("timeFont", "Xperia.ttf"), context, Boolean.TRUE));
    }


    /**
     * Returns false when m3colors is "0", which is also its absent default, or when the API level
     * is below 31. Otherwise it returns true only for the FontType ordinals listed below.
     */
    public static boolean isM3ColorsEnabled(SharedPreferences prefs, FontUtils.FontType selectedTimeFont)
    {

        boolean wouldUseM3Colors = false;

        if (("0".equals(prefs.getString("m3colors", "0"))) || (Build.VERSION.SDK_INT < 31)) {
            return false;
        }


        // fonts with M3 color support, by their position in FontType
        switch (selectedTimeFont.ordinal()) {
            // Matching on ordinal ties this list to the declaration order in FontType, so
            // inserting or reordering constants there changes which fonts qualify.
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
                wouldUseM3Colors = true;
                break;
            default:
                break;
        }


        return wouldUseM3Colors;
    }


    /**
     * Stores the unit string as given in the main preferences file, without checking it.
     */
    public static void setAirPressureUnit(Context context, String unit)
    {
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor eds = prefs.edit();
        eds.putString("weatherAirPressureUnit", unit);
        eds.apply();
    }


}
