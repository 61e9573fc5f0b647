/*
 * Keeps weather, battery and clock-service settings in two SharedPreferences files, the main
 * preferences file and the "settings" file, and packs cached weather, air-quality and severe-alert
 * data into strings there. Writers and readers come in pairs that must agree on format.
 * saveWeatherData and getWeatherData share a '|'-separated record with ';'-separated forecast
 * lists. saveAirQuality and getAirQualityData share five '|' fields, saveSevereWeatherAlerts and
 * getSevereWeatherAlerts share JSON, and the severe-alert id lists use '|' tokens. Per-widget
 * values are keyed with the widget id appended, and widget 0 uses the bare key. initWeatherSource,
 * updateUserLocationIfMissing and createWeatherProvider decide the active source and build its
 * provider, while updateClockServices and the dialog helpers act on the same preference flags.
 */
package app.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.quadania.clock.ClockLayouts;
import com.quadania.clock.FontUtils;
import com.quadania.clock.ClockSyncKeepService;
import com.quadania.clock.ClockSyncServiceConnection;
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

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All members are static, so state lives in the preference files plus the two static fields at the
 * end; nothing here needs an instance.
 */
public class WeatherSettings {



    /**
     * Icons are on only when the stored string is exactly "1"; a missing key reads as "0" and
     * gives false.
     */
    public static boolean isWeatherIconsEnabled(Context context) {
        return "1".equals(getWeatherPrefs(context).getString("weatherIcons", "0"));
    }

    /**
     * The location type "0" means coordinates; a missing key defaults to "1", so with nothing
     * stored the app is not in coordinate mode.
     */
    public static boolean isLocationTypeCoordinates(Context context) {
        return getWeatherPrefs(context).getString("weatherLocationType", "1").equals("0");
    }

    /**
     * Picks a new weather source at random once, and again whenever the current source is one of
     * three listed keys. Returns false only when the switch is held back because the location is
     * unusable, and true otherwise, including when nothing changes.
     */
    public static boolean initWeatherSource(ContextWrapper context) {

        final SharedPreferences sp = context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0);
        String weatherSourceInitial = getWeatherSource(context);
        // When the current source is one of these three keys, the one-time flag below is ignored
        // and the switch is forced, and the location check further down cannot block it.
        boolean insistTakeNow = "yahoo".equals(weatherSourceInitial) || "apixu".equals(weatherSourceInitial) || "wunderground".equals(weatherSourceInitial);
        // The flag is written before the location check, so if that check later returns false, a
        // following call takes the early return unless insistTakeNow holds.
        if (!sp.getBoolean("weatherInitialSourceSet", false) || insistTakeNow) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("weatherInitialSourceSet", true);
            editor.apply();
        } else {
            return true;
        }

        String weatherSource;
        Random rnd = new Random();
        // nextInt(100) gives 0 to 99, so values 0 to 24 pick the first key, a 25 in 100 chance,
        // and 25 to 99 pick the second.
        int num = rnd.nextInt(100);

        if(num < 25) {
        weatherSource = "weathercom";
        } else {
        weatherSource = "yrno";
        }

        if (weatherSource.equals(weatherSourceInitial)) {
          return true; //new source == old source no action needed
        }
        boolean isLocationTypeCoordinates = isLocationTypeCoordinates(context);

        // The default passed here comes from getDefaultWoeid, which is null for all but two source
        // keys, so a missing entry then reads as null.
        String customDataUrl =  context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).getString("weatherUserSelectionWoeid", getDefaultWoeid(context));

        // Compares against the source's default id; with no default (null) this is false for any
        // stored value.
        Boolean defWoeid = customDataUrl != null && customDataUrl.equals(getDefaultWoeid(context));

        // The short-circuit matters: updateUserLocationIfMissing, which writes preferences, runs
        // only in coordinate mode when the stored id is not the default. Example: coordinate mode,
        // a custom id, no stored coordinates and no cached coordinates give false here, and the
        // check below then returns false unless insistTakeNow.
        boolean validLocation = isLocationTypeCoordinates && (defWoeid || updateUserLocationIfMissing(context));

        if (isLocationTypeCoordinates && !defWoeid && !validLocation && !insistTakeNow) {
            // do not switch the source until the location is usable
            return false;
        }

        // Both the user's selection and the active source get the same key, so later reads through
        // getUserSelectionSource and getWeatherSource agree.
        context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).edit().putString("weatherUserSelectionSource", weatherSource).apply();
        context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).edit().putString("weatherSource", weatherSource).apply();

        // Only when moving off this one key, a flag in the "settings" file records that a warning
        // should be shown; it is not cleared here.
        if("yahoo".equals(weatherSourceInitial)){
            context.getSharedPreferences("settings", 0).edit().putBoolean("weatherInitialChangedFromYahooShowWarning", true).apply();
        }

        // A refresh is requested only while weather display is on, so the new source is used at
        // once; otherwise it takes effect on the next update.
        if (context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).getBoolean("showWeather", false)) {

            WeatherUpdater.refreshWeather(context);
        }
        return true;
    }

    /**
     * Normal order is the default; the stored flag inverts it when true.
     */
    public static boolean isLowHighTempNormal(Context context) {
        return !getWeatherPrefs(context).getBoolean("weatherInvertLowHighTemp", false);
    }

    /**
     * Returns a default location id resource for two source keys and null for every other source,
     * which initWeatherSource treats as having no default.
     */
    public static String getDefaultWoeid(Context context) {
        String weatherSource = getWeatherSource(context);
        if ("yahoo".equals(weatherSource)) {
            return context.getString(R.string.weather_default_woeid_yahoo);
        } else if ("openweathermap".equals(weatherSource)) {
            return context.getString(R.string.weather_default_woeid);
        }
        return null;
    }

    /**
     * Only the exact lowercase string "c" counts as Celsius; any other stored or default value
     * means not Celsius.
     */
    public static boolean isCelsius(Context context) {
        String newValue = getWeatherPrefs(context).getString("weatherUnit", context.getString(R.string.weather_default_unit));
        return "c".equals(newValue);
    }

    /**
     * Explains the persistent battery notification once, on API 26 and later, when the battery
     * level is shown without it. forceCall shows it again even if already explained, and falls
     * back to the small-widget warning when no dialog appears.
     */
    public static void showBatteryServiceWarning(Info info,boolean forceCall){
        boolean batteryServiceShown = false;
        if (Build.VERSION.SDK_INT >= 26) {
            SharedPreferences sharedPreferences = info.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0);
            boolean showBatteryLevel = sharedPreferences.getBoolean("showBattery", false);
            boolean batteryPersistentNotification = sharedPreferences.getBoolean("batteryPersistentNotification", false);
            boolean battPersistNotifExplained = sharedPreferences.getBoolean("battPersistNotifExplained",false);
            // Both values come from the main preferences: the explanation matters only when the
            // battery level is shown but the persistent notification is off.
            if (showBatteryLevel && !batteryPersistentNotification) {
                if(!battPersistNotifExplained || forceCall){
                    AlertDialog.Builder alert = new AlertDialog.Builder(info);
                    alert.setTitle(null);
                    alert.setMessage(String.format(Locale.US,info.getString(R.string.pref_batterySyncServiceExplanation), info.getString(R.string.pref_batterySyncServiceTitle)));
                    alert.setCancelable(false);
                    alert.setPositiveButton(R.string.accept, new BatteryNotificationClickListener(info));
                    alert.setNegativeButton(R.string.decline, null);
                    alert.create().show();

                    // The explained flag is written as soon as the dialog shows, whichever button
                    // is pressed, so without forceCall it appears at most once.
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("battPersistNotifExplained", true);
                    editor.apply();
                    batteryServiceShown = true;
                    // The scroll happens only on the automatic path; a forced call leaves the
                    // screen where it is.
                    if(!forceCall){
                        info.scrollToBatteryNotification();
                    }
                }
            }
        }
        // A forced call that showed nothing, such as below API 26 or with the notification already
        // on, checks the small-widget warning instead.
        if(forceCall && !batteryServiceShown){
            showSmallWidgetWarning(info);
        }
    }

    /**
     * Reads ids written by saveSevereActive from the "settings" file. StringTokenizer drops empty
     * tokens, so the trailing '|' the writer adds gives no empty entry: "a|b|" yields [a, b]. A
     * missing or empty value gives an empty list.
     */
    public static ArrayList<String> getSevereAlertsActive(Context context) {
        String temp = getSettingsPrefs(context).getString("weatherSevereNotificationsActive", null);
        ArrayList<String> result = new ArrayList<String>();
        if (!TextUtils.isEmpty(temp)) {
            StringTokenizer tokenizer = new StringTokenizer(temp, "|");
            while (tokenizer.hasMoreTokens()) {
                result.add(tokenizer.nextToken());
            }
        }
        return result;
    }

    /**
     * An empty string means no location has been stored.
     */
    public static String getBackupLocationUri(Context context) {
        return getSettingsPrefs(context).getString("backupLocationUri", "");
    }

    /**
     * Resolves the stored time font, using the default font name when the key is missing, and asks
     * supportsM3Colors about it.
     */
    public static boolean isTimeFontM3Compatible(Context context) {
        final SharedPreferences sp = getWeatherPrefs(context);
        String timeFontString = sp.getString("timeFont", "Xperia.ttf");
        ClockLayouts.FontStyle timeFont = ClockLayouts.getFontStyle(timeFontString, context, true);
        return supportsM3Colors(sp, timeFont);
    }

    /**
     * True only when the m3colors preference is not "0", the platform is API 31 or later, and the
     * font's enum position is in the list below.
     */
    public static boolean supportsM3Colors(SharedPreferences sp, ClockLayouts.FontStyle timeFont) {
        if ("0".equals(sp.getString("m3colors", "0")) || Build.VERSION.SDK_INT < 31) {
            return false;
        }
        // font styles that support dynamic colors, by their position in FontStyle
        switch (timeFont.ordinal()) {
            // Because the match is on ordinal(), inserting, removing or reordering FontStyle
            // constants changes which fonts qualify without any change here.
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
                return true;
        }
        return false;
    }

    /**
     * Parses the five-field record from saveAirQuality: latitude, longitude, timestamp, index
     * level and label. For widget 12 the key is "airQualityData12". Fewer than five fields or any
     * parse error gives null, and a label that itself contains '|' is cut at the first one.
     */
    public static AirQualityData getAirQualityData(Context context, int widgetId) {
        // Widget 0 uses the bare key, and every other id appends its number, matching the save
        // methods.
        String suffix = (widgetId == 0) ? "" : Integer.toString(widgetId);
        String preferenceValue = getWeatherPrefs(context).getString("airQualityData" + suffix, null);
        if (!TextUtils.isEmpty(preferenceValue)) {
            try {
                String[] split = preferenceValue.split("\\|");
                if (split != null && split.length >= 5) {
                    double value1 = Double.parseDouble(split[0]);
                    double value2 = Double.parseDouble(split[1]);
                    long timestamp = Long.parseLong(split[2]);
                    int level = Integer.parseInt(split[3]);
                    String label = split[4];
                    // The constructor takes the level and label before the timestamp, an order
                    // different from the stored one.
                    return new AirQualityData(value1, value2, level, label, timestamp);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Reads the JSON written by saveSevereWeatherAlerts from the "settings" file. A missing key,
     * malformed JSON or any missing field among timestamp, lat, lon and alerts gives null.
     */
    public static SevereWeatherAlerts getSevereWeatherAlerts(Context context, int widgetId) {
        String suffix = (widgetId == 0) ? "" : Integer.toString(widgetId);
        String savedString = context.getSharedPreferences("settings", 0).getString("severeWeatherAlertsTotal" + suffix, null);
        if (!TextUtils.isEmpty(savedString)) {
            try {
                SevereWeatherAlerts data = new SevereWeatherAlerts();
                JSONObject jsonObject = new JSONObject(savedString);
                data.timestamp = jsonObject.getLong("timestamp");
                data.lat = (float) jsonObject.getDouble("lat");
                data.lon = (float) jsonObject.getDouble("lon");
                JSONArray jsonAlerts = jsonObject.getJSONArray("alerts");
                // The alerts array is turned back into a string and handed to Gson, so each
                // element maps onto SevereWeatherAlertInfo fields by name, the same mapping Gson
                // used when saving.
                Gson g = new Gson();
                String json = jsonAlerts.toString();
                data.alerts = g.fromJson(json, new TypeToken<List<SevereWeatherAlertInfo>>() {}.getType());
                return data;
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Runs a WeatherUpdateTask for the given action on a shared executor created on first use;
     * failures while building or submitting are only logged.
     */
    public static void submitBackgroundTask(ContextWrapper context, String action){
        try {
            WeatherUpdateTask task = new WeatherUpdateTask(context, action);
            if (backgroundExecutor == null) {
                // A single-thread executor runs submitted tasks one at a time in submission order,
                // so two updates never run together on it.
                backgroundExecutor = Executors.newSingleThreadExecutor();
            }
            backgroundExecutor.submit(task);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses which foreground service should run from the time font and battery settings,
     * stopping the other. The MORTAL font gets the clock sync service; otherwise the battery
     * service runs when a persistent battery notification is wanted. A null forcedTimeFont means
     * the stored font.
     */
    public static void updateClockServices(ContextWrapper context, String forcedTimeFont) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0);
        if(null==forcedTimeFont) {
            forcedTimeFont = sharedPreferences.getString("timeFont", "Xperia.ttf");
        }
        boolean isM = false;
        // When the time font setting is off, isM stays false even if the stored font is MORTAL, so
        // the battery branch is taken.
        if(ClockLayouts.isTimeFontEnabled(context)) {
            ClockLayouts.FontStyle font = ClockLayouts.getFontStyle(forcedTimeFont, context, true);
            isM = ClockLayouts.FontStyle.MORTAL == font;
        };
        boolean batteryLevel = sharedPreferences.getBoolean("showBattery", false);
        boolean batteryPersistentNotification = sharedPreferences.getBoolean("batteryPersistentNotification", false);

        //different strategies for ClockSyncKeepService
        if (isM) {
            int serviceID = BatteryLevelService.serviceId;
            try {
                // The battery service is stopped first because this branch runs only the clock
                // sync service.
                context.stopService(new Intent(context, BatteryLevelService.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
            serviceID = ClockSyncKeepService.serviceId;
            // Below API 26 a plain start is used. From 26 on, the service is bound with
            // BIND_AUTO_CREATE, which creates it while bound, and the bind result is kept in the
            // connection's bound field. A failure to bind falls back to
            // NotificationHelper2.startServiceSafely.
            if (Build.VERSION.SDK_INT < 26) {
                context.startService(new Intent(context, ClockSyncKeepService.class));
            } else {
                Context appContext=context.getApplicationContext();
                // The binding uses the application context, so it is not tied to the lifetime of
                // the calling component.
                ServiceConnectionBase clockSyncConnection = new ClockSyncServiceConnection(appContext);
                try {
                    clockSyncConnection.bound = appContext.bindService(new Intent(appContext, ClockSyncKeepService.class), clockSyncConnection, Context.BIND_AUTO_CREATE);
                } catch (Exception e){
                    NotificationHelper2.startServiceSafely(appContext, new Intent(appContext, ClockSyncKeepService.class));
                }
            }
        } else {
            int serviceID = ClockSyncKeepService.serviceId;
            {
                try {
                    // Outside the MORTAL case the clock sync service is always stopped before the
                    // battery service is decided on.
                    context.stopService(new Intent(context, ClockSyncKeepService.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The battery service runs only when both the battery level and its persistent
            // notification are turned on; otherwise it is stopped below.
            if(batteryLevel && batteryPersistentNotification){
                serviceID = BatteryLevelService.serviceId;
                if (Build.VERSION.SDK_INT < 26) {
                    context.startService(new Intent(context, BatteryLevelService.class));
                } else {
                    Context appContext=context.getApplicationContext();
                    ServiceConnectionBase clockSyncConnection = new BatteryServiceConnection(appContext);
                    try {
                        clockSyncConnection.bound = appContext.bindService(new Intent(appContext, BatteryLevelService.class), clockSyncConnection, Context.BIND_AUTO_CREATE);
                    } catch (Exception e){
                        NotificationHelper2.startServiceSafely(appContext, new Intent(appContext, BatteryLevelService.class));
                    }
                }
            } else {
                serviceID = BatteryLevelService.serviceId;
                try {
                    context.stopService(new Intent(context, BatteryLevelService.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Rebuilds a WeatherInfo from the '|' record written by saveWeatherData for the widget, plus
     * the stored link. At least 12 fields are required, and fields from 12 on are read only when
     * present. Shorter records get placeholders: 123456.0 for coordinates, -5000 for feels-like
     * and pressure, -2 for trend. A bad number or date in the main fields returns null.
     */
    public static WeatherInfo getWeatherData(Context context, int widgetId) {
        String suffix = (widgetId == 0) ? "" : Integer.toString(widgetId);
        String data = getWeatherPrefs(context).getString("weatherString" + suffix, null);
        // The link is kept under its own key and is passed through even when null.
        String url = context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).getString("weatherLink" + suffix, null);
        if (data != null) {
            String[] parameters = data.split("\\|");
            if (parameters != null && parameters.length >= 12) {
                ArrayList<WeatherInfo.DayForecast> forecasts = new ArrayList<WeatherInfo.DayForecast>();
                String weatherId = parameters[0];
                String cityName = parameters[1];
                String conditionStr = parameters[2];
                int conditionCode;
                float temperature;
                String temperatureUnit = parameters[5];
                float humidity;
                float windSpeed;
                int windDirection;
                String windSpeedUnit = parameters[9];
                long updateTime;
                int forecastCount;
                String string = parameters[11];
                // Field 11 holds the day forecasts: a count followed by four values per day, all
                // ';'-separated.
                String[] split = string == null ? null : string.split(";");
                double lon = 123456.0;
                double lat = 123456.0;
                float feelsLikeTemperature = -5000.0F;
                float airPressure = -5000.0F;
                String airPressureUnit = "";
                Date dataDate = null;
                String source = null;
                int trend = -2;
                int hoursForecastCount = 0;
                String[] hoursForecastSplit = null;
                String timeZoneId = null;
                try {
                    conditionCode = Integer.parseInt(parameters[3]);
                    temperature = Float.parseFloat(parameters[4]);
                    humidity = Float.parseFloat(parameters[6]);
                    windSpeed = Float.parseFloat(parameters[7]);
                    windDirection = Integer.parseInt(parameters[8]);
                    updateTime = Long.parseLong(parameters[10]);
                    // With a count of 0, as written for an empty list, split is just ["0"] and no
                    // days are read.
                    forecastCount = split == null ? 0 : Integer.parseInt(split[0]);

                    if (parameters.length >= 14) {
                        lon = Double.parseDouble(parameters[13]);
                        lat = Double.parseDouble(parameters[12]);
                    }

                    if (parameters.length > 14) {
                        feelsLikeTemperature = Float.parseFloat(parameters[14]);
                        airPressure = Float.parseFloat(parameters[15]);
                        airPressureUnit = parameters[16];
                    }

                    // Field 17 accepts either a "yyyy-MM-dd" date, detected by a '-', or epoch
                    // millis as the writer produces; the literal "null" leaves the date unset.
                    if (parameters.length > 17 && !"null".equals(parameters[17])) {
                        if(parameters[17].contains("-")) {
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                            dataDate = simpleDateFormat.parse(parameters[17]);
                        } else{
                            Long time = Long.parseLong(parameters[17]);
                            dataDate = new Date(time);
                        }
                    }

                    if (parameters.length > 18) {
                        source = parameters[18];
                        if ("null".equals(source)) {
                            source = null;
                        }
                    }

                    if (parameters.length > 19) {
                        trend = Integer.parseInt(parameters[19]);
                    }

                    if (parameters.length > 20) {
                        // The writer stores the literal "null" when there are no hourly forecasts;
                        // it leaves the split null, giving a count of 0.
                        try {
                            hoursForecastSplit = !"null".equals(parameters[20]) ? parameters[20].split(";") : null;
                        } catch (Exception ignored){}

                        // The first entry is the hourly count. A non-numeric count throws
                        // NumberFormatException, which is caught below, and the whole record is
                        // discarded.
                        hoursForecastCount = hoursForecastSplit != null ? Integer.parseInt(hoursForecastSplit[0]) : 0;
                    }

                    if (parameters.length > 21) {
                        timeZoneId = parameters[21];
                        if ("null".equals(timeZoneId)) {
                            timeZoneId = null;
                        }
                    }
                } catch (NumberFormatException | ParseException ne) {
                    return null;
                }
                if (forecastCount > 0) {
                    // The length must be exactly four values per day plus the count. Example:
                    // count 3 needs 13 entries, and day i reads high at 4i+1, low at 4i+2, icon at
                    // 4i+3 and code at 4i+4, matching the writer's high-before-low order.
                    if (forecastCount != 0 && split.length == forecastCount * 4 + 1) {
                        for (int i = 0; i < forecastCount; i++) {
                            try {
                                float forecastLow = Float.parseFloat(split[i * 4 + 1 + 1]);
                                float forecastHigh = Float.parseFloat(split[i * 4 + 1 + 0]);
                                String forecastIcon = split[i * 4 + 1 + 2];
                                int forecastConditionCode = Integer.parseInt(split[i * 4 + 1 + 3]);
                                WeatherInfo.DayForecast forecast = new WeatherInfo.DayForecast(forecastLow, forecastHigh, forecastIcon, forecastConditionCode);
                                // Days whose condition code is negative are dropped, so the list
                                // can be shorter than the count.
                                if (forecastConditionCode >= 0) {
                                    forecasts.add(forecast);
                                }
                            } catch (NumberFormatException nfe) {
                                // A bad number ends the loop, keeping the days already read
                                // instead of failing the record.
                                break;
                            }
                        }
                    } else {
                        // wrong count
                        return null;
                    }
                }

                ArrayList<WeatherInfo.HourlyForecast> forecastsHours = null;
                if (hoursForecastCount > 0) {
                    // Each hour has nine values. The writer ends every value with ';', and
                    // String.split drops the trailing empty string, so 2 hours give 1 + 18 = 19
                    // entries. A length mismatch here does not fail the record; the hourly
                    // forecasts are just left null.
                    if (hoursForecastCount != 0 && hoursForecastSplit.length == hoursForecastCount * 9 + 1) {
                        forecastsHours = new ArrayList<WeatherInfo.HourlyForecast>();
                        for (int i = 0; i < hoursForecastCount; i++) {
                            try {
                                WeatherInfo.HourlyForecast forecast = new WeatherInfo.HourlyForecast();
                                forecast.timeMillis = Long.parseLong(hoursForecastSplit[i * 9 + 1 + 0]);
                                forecast.durationHours = Integer.parseInt(hoursForecastSplit[i * 9 + 1 + 1]);
                                forecast.temperature = Float.parseFloat(hoursForecastSplit[i * 9 + 1 + 2]);
                                forecast.weatherId = Integer.parseInt(hoursForecastSplit[i * 9 + 1 + 3]);
                                forecast.windSpeed = Float.parseFloat(hoursForecastSplit[i * 9 + 1 + 4]);
                                forecast.windDirection = Integer.parseInt(hoursForecastSplit[i * 9 + 1 + 5]);
                                forecast.rainAmount = Float.parseFloat(hoursForecastSplit[i * 9 + 1 + 6]);
                                forecast.precipitationProbability = Integer.parseInt(hoursForecastSplit[i * 9 + 1 + 7]);
                                forecast.isSnow = Boolean.parseBoolean(hoursForecastSplit[i * 9 + 1 + 8]);
                                forecastsHours.add(forecast);
                            } catch (Exception e) {
                                // Any parse error stops at that hour and keeps the earlier ones.
                                break;
                            }
                        }
                    }
                }

                WeatherInfo weatherData = new WeatherInfo(context, weatherId, cityName, conditionStr, conditionCode, temperature, temperatureUnit, humidity, windSpeed, windDirection, windSpeedUnit, forecasts, updateTime, url, lat, lon, feelsLikeTemperature, airPressure, airPressureUnit, trend, dataDate, source);
                // Hourly forecasts and the time zone are set after construction because the
                // constructor does not take them.
                weatherData.hourlyForecasts = forecastsHours;
                weatherData.timeZoneId = timeZoneId;
                return weatherData;
            }
        }
        return null;
    }

    /**
     * Picks the forecast widget layout. Colour setting "0" uses the M3 layout when the time font
     * supports it and the custom layout otherwise, each with a no-shadow variant. Any other colour
     * setting follows the app theme: "1" light, "2" system, everything else dark.
     */
    public static int getForecastWidgetLayout(Context context) {
        SharedPreferences prefs = getWeatherPrefs(context);
        // The stored value must be a number string; "0" is also the default when the key is
        // missing.
        int forecastColorsValue = Integer.parseInt(prefs.getString("forecastWidgetColors", "0"));
        boolean useM3 = forecastColorsValue == 0 && isTimeFontM3Compatible(context);
        boolean useCustom = forecastColorsValue == 0 && !useM3;
        boolean useShadow =  prefs.getBoolean("showTextShadow", true);
        String stringValue = prefs.getString("appTheme", context.getString(R.string.prefAppThemeDefaultValue));
        boolean theme_lightMode = "1".equals(stringValue);
        boolean theme_systemMode = "2".equals(stringValue);
        if(useCustom) {
            return useShadow ? R.layout.forecastwidget_provider_container_custom : R.layout.forecastwidget_provider_container_custom_ns;
        }
        if(useM3) {
            return useShadow ? R.layout.forecastwidget_provider_container_m3 : R.layout.forecastwidget_provider_container_m3_ns;
        }
        if(theme_lightMode)
            return R.layout.forecastwidget_provider_container_light;
        if(theme_systemMode)
            return R.layout.forecastwidget_provider_container_system;
        return R.layout.forecastwidget_provider_container_dark;
    }

    public static String getUserSelectionCity(Context context) {
        return getWeatherPrefs(context).getString("weatherUserSelectionCity", context.getString(R.string.weather_default_city));
    }

    /**
     * Ensures stored user coordinates exist, copying them from the cached weather of widget 0 when
     * either one is still the 123456.0 placeholder. Returns false when there is no cached weather
     * or it has no coordinates. On success, including when coordinates were already stored, it
     * replaces the stored location id with "WRONG_EMPTY".
     */
    public static boolean updateUserLocationIfMissing(ContextWrapper c) {

        // Coordinates are stored as floats, so the float placeholder is widened to double before
        // the comparison with 123456.0, which it represents exactly.
        double userSelectionLat = c.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).getFloat("weatherUserSelectionLatitude", 123456.0F);
        double userSelectionLon = c.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).getFloat("weatherUserSelectionLongitude", 123456.0F);
        if (123456.0 == userSelectionLat || 123456.0 == userSelectionLon) {
            WeatherInfo w = getWeatherData(c, 0);
            if (w != null) {
                double lat = w.latitude;
                double lon = w.longitude;
                if (123456.0 != lat && 123456.0 != lon) {
                    // The cached double coordinates are narrowed to float to fit the stored type.
                    c.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).edit().putFloat("weatherUserSelectionLatitude", (float) lat).apply();
                    c.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).edit().putFloat("weatherUserSelectionLongitude", (float) lon).apply();
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
        setUserSelectionWoeid(c, "WRONG_EMPTY");
        return true;
    }

    /**
     * Returns the stored purchase token, or "" when none is stored or it is older than the expiry.
     * Example: stored at time T and asked for at T plus four days, the difference exceeds the
     * limit, so the token is cleared and "" is returned.
     */
    public static String getPendingPurchaseToken(ContextWrapper context) {
        String result = context.getSharedPreferences("settings", 0).getString("pendingPurchaseAcknowledgementToken", "");
        if(!TextUtils.isEmpty(result)) {
            // A missing timestamp reads as 0, so a stored token without one counts as outdated.
            long time = context.getSharedPreferences("settings", 0).getLong("PPAT_timestamp", 0);
            final long EXPIRY_MILLIS = 302400000L; // 3.5 days
            boolean outdated = (System.currentTimeMillis() - time) > EXPIRY_MILLIS;
            if(outdated){
                // Clearing goes through savePendingPurchaseToken, which also resets the timestamp
                // to now.
                savePendingPurchaseToken(context, "");
                return "";
            }
        }
        return result;
    }

    /**
     * Shows the warning only when every listed flag holds, including warnSmallWidget, which
     * defaults to true; each default applies when its key is missing.
     */
    public static void showSmallWidgetWarning(Info info){
        SharedPreferences sharedPreferences = info.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0);
        boolean isSmall = sharedPreferences.getBoolean("warnSmallWidget", true) && sharedPreferences.getBoolean("showWeather",false) && sharedPreferences.getBoolean("showDate",true) && sharedPreferences.getBoolean("showAlarm",true) && sharedPreferences.getBoolean("showBattery",false);
        if(isSmall){
            AlertDialog.Builder alert = new AlertDialog.Builder(info);
            alert.setTitle(null);
            alert.setMessage(R.string.pref_smallWidgetWarning);
            alert.setCancelable(false);
            alert.setPositiveButton(android.R.string.ok, null);
            alert.setNegativeButton(R.string.pref_smallWidgetWarningStop, new WarnSmallWidgetListener(info));
            alert.create().show();
        }
    }

    /**
     * Warns at most once about the MORTAL time font, only on platforms that FontUtils reports as
     * affected and only while the time font setting is on.
     */
    public static void showSecPatchWarning(Context info) {
        final SharedPreferences sp = getWeatherPrefs(info);
        String timeFontString = sp.getString("timeFont", "Xperia.ttf");
        ClockLayouts.FontStyle timeFont = ClockLayouts.getFontStyle(timeFontString, info, true);

        SharedPreferences sharedPreferences = info.getSharedPreferences("settings", 0);
        if(!sharedPreferences.getBoolean("secPatchShouldWarn", true) || ClockLayouts.FontStyle.MORTAL != timeFont || !FontUtils.isPlatformAffected(info) || !ClockLayouts.isTimeFontEnabled(info)){
            return;
        }
        try {
            Context context = info;
            AlertDialog.Builder alert = new AlertDialog.Builder(context);
            alert.setTitle(null);
            // The message is HTML built from two resource strings, so it can carry a link.
            alert.setMessage(Html.fromHtml(context.getString(R.string.pref_securityPatch_font_warning, context.getString(R.string.pref_securityPatch_font_warning_part1))));
            alert.setCancelable(true);
            alert.setPositiveButton(android.R.string.ok, null);
            AlertDialog dialog = alert.create();
            dialog.setCanceledOnTouchOutside(false);
            // The message view can be looked up only after show(); the following line makes links
            // in the HTML message clickable.
            dialog.show();

            ((TextView)dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception ignored){
        }
        // The flag is cleared even when showing the dialog threw, so the warning is not retried.
        getSettingsPrefs(info).edit().putBoolean("secPatchShouldWarn", false).apply();
    }

    /**
     * Writes each id followed by '|', the format getSevereAcknowledged reads back. An empty list
     * stores an empty string, which reads back as an empty list, and an id containing '|' would be
     * split in two on reading.
     */
    public static void saveSevereAcknowledged(Context context, ArrayList<String> ids) {
        StringBuilder result = new StringBuilder();
        for (String id : ids) {
            result.append(id).append("|");
        }
        context.getSharedPreferences("settings", 0).edit().putString("weatherSevereNotificationsAcknowledged", result.toString()).apply();
    }

    /**
     * Uses the same '|'-terminated format as the acknowledged list, read back by
     * getSevereAlertsActive.
     */
    public static void saveSevereActive(Context context, ArrayList<String> ids) {
        StringBuilder result = new StringBuilder();
        for (String id : ids) {
            result.append(id).append("|");
        }
        context.getSharedPreferences("settings", 0).edit().putString("weatherSevereNotificationsActive", result.toString()).apply();
    }

    /**
     * Returns the main preferences file, which holds most weather values and the cached weather
     * record; alerts, tokens and update flags go to the "settings" file.
     */
    public static SharedPreferences getWeatherPrefs(Context context) {
        return context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0);
    }


    public static void setAirPressureUnit(Context context, String unit) {
        SharedPreferences prefs = getWeatherPrefs(context);
        prefs.edit().putString("weatherAirPressureUnit", unit).apply();
    }

    /**
     * Builds the provider for the active source key; a key not listed in the chain falls through
     * to the final provider.
     */
    public static WeatherProvider createWeatherProvider(Context context) {
        String name = getWeatherSource(context);
        if (name.equals("openweathermap")) {
            return new OpenWeatherMapProvider(context, "openweathermap");
        } else if (name.equals("forecastio")) {
            return new ForecastIoProvider(context);
        } else if (name.equals("accuweather")) {
            return new AccuWeatherProvider(context, "accuweather");
        } else if (name.equals("yrno")) {
            YrnoWeatherProvider prov = new YrnoWeatherProvider(context, "yrno");
            try {
                // The attribution combines the package name, the version name and a contact
                // string; if the package lookup throws, a fixed package name is used without a
                // version.
                String pkgName = PackageNames.getPackageName(context);
                String appVersionName = PackageNames.getPackageManager(context).getPackageInfo(pkgName, 0).versionName;
                prov.attribution = pkgName + "   v: " + appVersionName + "   email: support@clockwidget.example";
            } catch (Exception e){
                prov.attribution = "com.sonyericsson.digitalclockwidget2   email: support@clockwidget.example";
            }
            return prov;
        } else if (name.equals("apixu")) {
            return new ApixuWeatherProvider(context);
        } else if (name.equals("wunderground")) {
            return new WundergroundWeatherProvider(context);
        } else if (name.equals("weathercom")) {
            return new WeatherComProvider(context);
        } else if (name.equals("tomorrowio")) {
            return new TomorrowProvider(context);
        }
        return new YahooWeatherProvider(context, "yahoo");
    }

    public static String getUserSelectionSource(Context ctx) {
        // When no selection is stored, this returns the same default key as getWeatherSource.
        String userSelectionSource = getWeatherPrefs(ctx).getString("weatherUserSelectionSource", "openweathermap");
        return userSelectionSource;
    }

    public static String getWeatherSource(Context ctx) {
        String weatherSource = getWeatherPrefs(ctx).getString("weatherSource", "openweathermap");
        return weatherSource;
    }

    public static SharedPreferences getSettingsPrefs(Context context) {
        return context.getSharedPreferences("settings", 0);
    }

    /**
     * Maps a source key to its attribution text, and an unlisted key gets the same text as "yrno".
     * A null name throws NullPointerException because equals is called on it.
     */
    public static String getSourceAttribution(Context context, String name) {
        if (name.equals("openweathermap")) {
            return context.getString(R.string.weather_source_openweathermap);
        } else if (name.equals("forecastio")) {
            return context.getString(R.string.weather_source_forecastio_attribution);
        } else if (name.equals("accuweather")) {
            return context.getString(R.string.weather_source_accuweather);
        } else if (name.equals("yrno")) {
            return context.getString(R.string.weather_source_yrno__long);
        } else if (name.equals("apixu")) {
            return context.getString(R.string.weather_source_apixu);
        } else if (name.equals("wunderground")) {
            return context.getString(R.string.weather_source_wunderground_attribution);
        } else if (name.equals("weathercom")) {
            return context.getString(R.string.weather_source_weathercom_attribution);
        } else if (name.equals("tomorrowio")) {
            return context.getString(R.string.weather_source_tomorrowio_attribution);
        }
        return context.getString(R.string.weather_source_yrno__long);
    }

    /**
     * Writes latitude, longitude, timestamp, index and label joined by '|', the order
     * getAirQualityData reads. A null record writes nothing and leaves any earlier value in place.
     */
    public static void saveAirQuality(Context context, int widgetId, AirQualityData aqd) {
        if(aqd!=null){
            String suffix = (widgetId == 0) ? "" : Integer.toString(widgetId);
            SharedPreferences.Editor editor = context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0).edit();
            editor.putString("airQualityData" + suffix, String.valueOf(aqd.latitude) + "|" + aqd.longitude + "|" + aqd.timestamp + "|" + aqd.aqi + "|" + aqd.label);
            editor.apply();
        }
    }

    /**
     * Stores the alerts as JSON in the "settings" file; a null record or an empty alert list
     * removes the key, since putString with null acts as a removal.
     */
    public static void saveSevereWeatherAlerts(Context context, SevereWeatherAlerts total, int widgetId) {
        String suffix = (widgetId == 0) ? "" : Integer.toString(widgetId);
        SharedPreferences.Editor editor = context.getSharedPreferences("settings", 0).edit();
        if (total != null && total.alerts != null && total.alerts.size() != 0) {
            try {
                // Gson turns the alert list into a JSON tree, which is re-parsed into an org.json
                // array so it can sit in one JSONObject with the other fields.
                JsonElement alertsTree = new Gson().toJsonTree(total.alerts);
                JsonElement localJSONArray = alertsTree.getAsJsonArray();
                JSONObject jsonTotal = new JSONObject();
                jsonTotal.put("timestamp", total.timestamp);
                jsonTotal.put("lat", total.lat);
                jsonTotal.put("lon", total.lon);
                jsonTotal.put("alerts", new JSONArray(localJSONArray.toString()));
                editor.putString("severeWeatherAlertsTotal" + suffix, jsonTotal.toString());
            } catch (Exception e) {
                // On a failure nothing is written for this key, so apply() below leaves the
                // earlier value in place.
                e.printStackTrace();
            }
        } else {
            editor.putString("severeWeatherAlertsTotal" + suffix, null);
        }
        editor.apply();
    }

    /**
     * Writes the weather record read by getWeatherData plus separate copies of a few fields. For
     * widget 0 it also records currentTime as the last update time even when weatherData is null,
     * in which case nothing else is written.
     */
    public static void saveWeatherData(int widgetId, long currentTime, Context context, WeatherInfo weatherData) {
        String suffix = (widgetId == 0) ? "" : Integer.toString(widgetId);
        SharedPreferences prefs = context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0);
        SharedPreferences.Editor editor = prefs.edit();
        if (widgetId == 0) {
            editor.putLong("weatherLastTimestamp", currentTime);
        }
        if (weatherData != null) {
            int conCode = weatherData.conditionId;
            String loc = weatherData.cityName;
            editor.putString("weatherLink" + suffix, weatherData.getUrl());
            StringBuilder sb = new StringBuilder();
            // Field order here must match the indexes in getWeatherData: 0 city id, 1 city, 2
            // description, 3 condition code, 4 temperature, 5 unit, 6 humidity, 7 wind speed, 8
            // wind direction, 9 wind speed unit, 10 update time, 11 forecasts. No value may
            // contain '|', because the reader splits on it and every later field would shift.
            sb.append(weatherData.cityId).append('|').append(loc).append('|').append(weatherData.description).append('|').append(conCode).append('|').append(weatherData.temperature).append('|').append(weatherData.temperatureUnit).append('|').append(weatherData.humidity).append('|').append(weatherData.windSpeed).append('|').append(weatherData.windDirection).append('|').append(weatherData.windSpeedUnit).append('|').append(weatherData.updateTime).append('|');
            // The count comes first, then four values per day, each preceded by ';', giving the
            // 4n+1 entries getWeatherData checks.
            sb.append(weatherData.forecasts.size());
            for (WeatherInfo.DayForecast df : weatherData.forecasts) {
                sb.append(';').append(df.high).append(';').append(df.low).append(';').append(df.icon).append(';').append(df.code);
            }
            // Fields 12 to 19 in this order: latitude, longitude, feels-like, pressure, pressure
            // unit, date as epoch millis or "null", source or "null", pressure trend.
            sb.append('|').append(weatherData.latitude).append('|').append(weatherData.longitude).append('|').append(weatherData.feelsLikeTemperature).append('|').append(weatherData.airPressure).append('|').append(weatherData.airPressureUnit).append('|').append(weatherData.date == null ? "null" : Long.toString(weatherData.date.getTime())).append('|').append(weatherData.source == null ? "null" : weatherData.source).append('|').append(weatherData.pressureTrend).append('|');

            // Field 20 holds the count and nine values per hour, each followed by ';', or "null"
            // when there are no hourly forecasts.
            if(weatherData.hourlyForecasts != null){
                sb.append(weatherData.hourlyForecasts.size()).append(';');
                for (WeatherInfo.HourlyForecast df : weatherData.hourlyForecasts) {
                    sb.append(df.timeMillis).append(';').append(df.durationHours).append(';').append(df.temperature).append(';').append(df.weatherId).append(';').append(df.windSpeed).append(';').append(df.windDirection).append(';').append(df.rainAmount).append(';').append(df.precipitationProbability).append(';').append(df.isSnow).append(';');
                }
            } else {
                sb.append("null");
            }

            // Field 21 is the time zone id, or "null" when unset.
            sb.append('|').append(weatherData.timeZoneId == null ? "null" : weatherData.timeZoneId);
            editor.putString("weatherString" + suffix, sb.toString());
            editor.putString("weatherCond" + suffix, weatherData.description);
            editor.putInt("weatherCondCode" + suffix, conCode);
            editor.putString("weatherCity" + suffix, loc);
            editor.putString("weatherCityId" + suffix, weatherData.cityId);
            Date d3 = new Date(weatherData.updateTime);
            // The readable time uses the device's time format, so it follows the 12 or 24 hour
            // setting.
            java.text.DateFormat df = DateFormat.getTimeFormat(context);
            editor.putString("weatherLastTimestampHuman" + suffix, df.format(d3));
        }
        editor.apply();
    }

    /**
     * Stores any string as the location id, including the "WRONG_EMPTY" value from
     * updateUserLocationIfMissing.
     */
    public static void setUserSelectionWoeid(Context context, String cityId) {
        SharedPreferences prefs = context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0);
        prefs.edit().putString("weatherUserSelectionWoeid", cityId).apply();
    }

    /**
     * Reads the '|'-terminated list from saveSevereAcknowledged; empty tokens are skipped and a
     * missing value gives an empty list.
     */
    public static ArrayList<String> getSevereAcknowledged(Context context) {
        String temp = context.getSharedPreferences("settings", 0).getString("weatherSevereNotificationsAcknowledged", null);
        ArrayList<String> result = new ArrayList<String>();
        if (!TextUtils.isEmpty(temp)) {
            StringTokenizer tokenizer = new StringTokenizer(temp, "|");
            while (tokenizer.hasMoreTokens()) {
                result.add(tokenizer.nextToken());
            }
        }
        return result;
    }

    /**
     * The token and timestamp are written in one edit, so getPendingPurchaseToken measures age
     * from this call; saving "" also resets the timestamp.
     */
    public static void savePendingPurchaseToken(ContextWrapper context, String purchaseToken) {
        getSettingsPrefs(context).edit().putString("pendingPurchaseAcknowledgementToken", purchaseToken).putLong("PPAT_timestamp", System.currentTimeMillis()).apply();
    }

    public static boolean isWeatherShown(Context context) {
        return getWeatherPrefs(context).getBoolean("showWeather", false);
    }

    public static void setWeatherUpdating(Context context, boolean flag) {
        context.getSharedPreferences("settings", 0).edit().putBoolean("weatherUpdating", flag).apply();
    }

    /**
     * Runs its body once, guarded by weatherInitialEnabledSet, and sets showWeather only when that
     * key has never been stored.
     */
    public static void initWeatherEnabled(ContextWrapper context) {
        // enable weather on the first run
        SharedPreferences sp = context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", 0);
        if (!sp.getBoolean("weatherInitialEnabledSet", false)) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("weatherInitialEnabledSet", true);
            editor.apply();

            // If showWeather is stored, this is its value. If the key is missing, the first read
            // gives false and the second gives true, so a missing key yields true.
            boolean enableWeather = sp.getBoolean("showWeather", false) || sp.getBoolean("showWeather", true);
            //first run
            if (!sp.contains("showWeather")) {
                editor = sp.edit();
                editor.putBoolean("showWeather", enableWeather);
                editor.apply();
            }

        }
    }

    /**
     * Each source id gets its own key; source 3 uses "weatherValidUntil_3".
     */
    public static void setWeatherValidUntil(Context context, int source, long value) {
        SharedPreferences prefs = getSettingsPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("weatherValidUntil_" + Integer.toString(source), value);
        editor.apply();
    }

    /**
     * Converts the stored interval choice to milliseconds: "-1" gives 0, "0" gives 30 minutes, and
     * any other value n gives n hours. Example: the default "2" gives 2 × 60 = 120 minutes,
     * 7,200,000 ms. A non-numeric value also gives that two-hour default.
     */
    public static long getUpdateIntervalMillis(Context context) {
        long x;
        try {
            x = Long.parseLong(getWeatherPrefs(context).getString("weatherUpdateInterval", "2"));
        } catch (Exception ignored) {
            return 2L * 60L * 60L * 1000L;
        }
        if (x == -1) {
            return 0;
        }
        if (x == 0) {
            x = 30;
        } else {
            x = x * 60;
        }
        return 1000L * 60L * x;
    }

    /**
     * Created lazily by submitBackgroundTask and then reused for every later task.
     */
    public static ExecutorService backgroundExecutor;
    /**
     * Raw set of three calendar-related package names, filled once when the class loads.
     */
    public static final HashSet calendarPackages = new HashSet();

    static {
        calendarPackages.add("com.samsung.android.calendar");
        calendarPackages.add("com.android.providers.calendar");
        calendarPackages.add("com.samsung.android.app.reminder");
    }
}
