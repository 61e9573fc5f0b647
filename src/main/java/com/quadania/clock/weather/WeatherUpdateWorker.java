/*
 * Refreshes weather for the main location and each saved widget location in a WorkManager worker,
 * then stores the results and pushes them to widgets and notifications. update exits early when
 * the interval is 0 or the network is down. Otherwise it fetches each widget's weather by name or
 * coordinates, then the main weather from a custom or device location. Each result drives
 * air-quality and severe-alert refreshes, which skip the network when stored data is near and
 * recent. The static log is reset per update and grown by appendLog. Two unique work names keep
 * the periodic job apart from the one-time retry that waits for a connection.
 */
package com.quadania.clock.weather;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.gms.location.LocationServices;
import com.quadania.clock.ClockUtils;
import com.sonyericsson.digitalclockwidget2.DigitalClockService;
import com.sonyericsson.digitalclockwidget2.ForecastWidgetProvider;
import com.sonyericsson.digitalclockwidget2.Info;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.Logger;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.google.android.gms.tasks.Tasks;

import app.core.AirQualityFetcher;
import app.core.WeatherSettings;
import app.core.WeatherProvider;
import app.core.LocationStore2;
import app.core.WeatherComProvider;
import app.core.AirQualityData;
import app.core.WeatherInfo;
import app.core.WeatherNotifications;

public class WeatherUpdateWorker extends Worker {

    /**
     * Shared by every worker run and by the static helpers; update overwrites it with a fresh
     * prefix at the start of each run, so it holds only the current or most recent run's messages.
     */
    public static String log;

    /**
     * WorkManager instantiates the worker through this two-argument signature when a request for
     * this class runs.
     */
    public WeatherUpdateWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /** One update at a time, whatever started it: the refresh chain, the periodic work or the retry. */
    @Override
    public final ListenableWorker.Result doWork() {
        synchronized (WeatherUpdateWorker.class) {
            return update();
        }
    }

    /**
     * Reads the settings once, then runs three stages in order: widget locations, the main
     * location, and finally the widget/notification refresh with the completion broadcast. Each
     * return in this method reports Success; the network-loss case asks for a later run through
     * scheduleOneTimeUpdate instead of returning a retry result.
     */
    private ListenableWorker.Result update() {
        Context context = getApplicationContext();
        long interval = WeatherSettings.getUpdateIntervalMillis(context);
        log = "WeatherUpdateWorker: ";
        // An interval of 0 means refresh only on demand, so a background run does nothing;
        // scheduleWeatherUpdates cancels the periodic job for the same value.
        if (0 == interval) {
            appendLog("Manual refresh only selected, exiting now…");
            TextUtils.isEmpty(log);
            return new ListenableWorker.Result.Success();
        }
        // Without network the updating flag is cleared and the completion broadcast carries
        // extra_NO_CONNECTION true, so listeners in the widget package stop waiting. A one-time
        // request limited to a connected network then runs this worker again.
        if (!ClockUtils.isNetworkAvailable(context)) {
            WeatherSettings.setWeatherUpdating(context, false);
            context.sendBroadcast(new Intent("quadania.action.WEATHER_UPDATE_COMPLETE").setPackage("com.sonyericsson.digitalclockwidget2").putExtra("extra_NO_CONNECTION", true));
            scheduleOneTimeUpdate(context);
            appendLog("Network unavailable, scheduling a one time work request for later…");
            TextUtils.isEmpty(log);
            return new ListenableWorker.Result.Success();
        }

        // One timestamp for the whole run; it is saved with every location's data and is the age
        // reference in refreshAirQuality.
        long updated = System.currentTimeMillis();
        WeatherSettings.setWeatherUpdating(context, true);
        WeatherProvider provider = WeatherSettings.createWeatherProvider(context);
        String enabledAPI = WeatherSettings.getWeatherSource(context);
        boolean isInCelsius = WeatherSettings.isCelsius(context);

        // Widget ids are the keys for per-location storage; the main weather is saved under id 0
        // further down.
        Set<Integer> idsList = LocationStore2.getWidgetIds(context);
        for (Integer id : idsList) {
            // Update saved locations
            String name = LocationStore2.getLocationId(context, id);
            String countryCode2 = LocationStore2.getCityName(context, id);
            String providerSaved = LocationStore2.getProvider(context, id);
            double latitude = LocationStore2.getLatitude(context, id);
            double longitude = LocationStore2.getLongitude(context, id);
            WeatherInfo weatherInfo = null;
            provider.attempts = id;
            // The fetch by name runs only when the location was saved with the currently selected
            // source, has a city value and its id is not WRONG_EMPTY. If that is skipped or
            // returns null, the stored coordinates are tried, unless either equals 123456.0.
            if (null != providerSaved && enabledAPI.equals(providerSaved) && countryCode2 != null && !name.equals("WRONG_EMPTY")) {
                weatherInfo = provider.fetchWeatherByName(name, countryCode2, isInCelsius);
            }
            if (null == weatherInfo && 123456.0 != latitude && 123456.0 != longitude) {
                weatherInfo = provider.fetchWeather(latitude, longitude, countryCode2, isInCelsius);
            }
            // weatherInfo can still be null here when both fetches were skipped or failed; it is
            // saved anyway, while both refresh helpers return at once on null.
            WeatherSettings.saveWeatherData(id, updated, context, weatherInfo);
            refreshAirQuality(id, updated, context, weatherInfo);
            refreshSevereWeatherAlerts(id, context, weatherInfo);
        }

        // Update main weather
        provider.attempts = 0;
        WeatherInfo weatherInfo = null;
        boolean useDeviceLocation = true;
        // With a custom location the stored id is tried first, then the stored coordinates; the
        // device location takes over only when neither produces a usable request.
        if (WeatherSettings.isLocationTypeCoordinates(context)) {
            SharedPreferences prefs = context.getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE);
            String woeid = prefs.getString("weatherUserSelectionWoeid", WeatherSettings.getDefaultWoeid(context));
            String city = WeatherSettings.getUserSelectionCity(context);
            appendLog("Using custom location");
            if (null != woeid && !woeid.equals("WRONG_EMPTY")) {
                weatherInfo = provider.fetchWeatherByName(woeid, city, isInCelsius);
            }
            if (null != weatherInfo) {
                useDeviceLocation = false;
            } else {
                // getFloat returns 123456.0F when the key is absent, so the check below passes
                // only when both coordinates were written with other values.
                double lat = prefs.getFloat("weatherUserSelectionLatitude", 123456.0F);
                double lon = prefs.getFloat("weatherUserSelectionLongitude", 123456.0F);
                if (123456.0 != lat && 123456.0 != lon) {
                    // Known custom coordinates are used even if the fetch fails
                    useDeviceLocation = false;
                    weatherInfo = provider.fetchWeather(lat, lon, city, isInCelsius);
                    // A successful coordinate fetch rewrites the saved id and city name, so the
                    // next run can take the by-name path above.
                    if (null != weatherInfo) {
                        WeatherSettings.setUserSelectionWoeid(context, weatherInfo.cityId);
                        prefs.edit().putString("weatherUserSelectionCity", weatherInfo.cityName).apply();
                    }
                }
            }
        }

        if (useDeviceLocation) { // Device location, also when no custom location could be used
            // Blocking fused-location lookup; it returns null without permission or when both
            // location requests fail.
            Location location = getLastLocation2(context);
            if (null != location && 123456.0 != location.getLatitude() && 123456.0 != location.getLongitude()) {
                // Use last known location coordinates
                weatherInfo = provider.fetchWeather(location.getLatitude(), location.getLongitude(), null, isInCelsius);
            }
            // Falls back to the coordinates of the last saved main result (id 0), fetching again
            // with its city name.
            if (null == weatherInfo) {
                // Load the data for the previously saved location if the coordinates couldn't be used
                WeatherInfo savedInfo = WeatherSettings.getWeatherData(context, 0);
                if (null != savedInfo && 123456.0 != savedInfo.latitude && 123456.0 != savedInfo.longitude) {
                    weatherInfo = provider.fetchWeather(savedInfo.latitude, savedInfo.longitude, savedInfo.cityName, isInCelsius);
                }
            }
        }
        // Only a non-null result updates the saved main data, the widgets and the notifications;
        // on failure the log records it and the stored main data is left untouched by this run.
        if (null != weatherInfo) {
            WeatherSettings.saveWeatherData(0, updated, context, weatherInfo);
            refreshAirQuality(0, updated, context, weatherInfo);
            refreshSevereWeatherAlerts(0, context, weatherInfo);
            DigitalClockService.updateAllWidgets(context.getApplicationContext());
            ForecastWidgetProvider.updateAllWidgets(context);
            WeatherNotifications.updateWeatherNotification(context, weatherInfo, false);
            WeatherNotifications.syncSevereNotifications(context);
            appendLog("Info for: " + weatherInfo.cityName);
        } else {
            appendLog("Info: null");
        }
        // Both branches clear the flag and broadcast completion with extra_NO_CONNECTION false,
        // since the network was available when the run began.
        WeatherSettings.setWeatherUpdating(context, false);
        context.sendBroadcast(new Intent("quadania.action.WEATHER_UPDATE_COMPLETE").putExtra("extra_NO_CONNECTION", false).setPackage("com.sonyericsson.digitalclockwidget2"));
        TextUtils.isEmpty(log);
        return new ListenableWorker.Result.Success();
    }

    /**
     * Queues a single run under OneTimeWorkName that WorkManager starts only once a network
     * connection exists. KEEP leaves a request already pending under that name in place and drops
     * this one, so repeated offline runs do not stack retries. Nothing is queued while showWeather
     * is false, and any scheduling exception is only printed.
     */
    public static void scheduleOneTimeUpdate(Context context) {
        if (WeatherSettings.getWeatherPrefs(context).getBoolean("showWeather", false)) {
            try {
                WorkManager workManager = WorkManager.getInstance(context);
                Constraints.Builder constraintsBuilder = new Constraints.Builder();
                constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
                Constraints constraints = constraintsBuilder.build();
                OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(WeatherUpdateWorker.class);
                builder.setConstraints(constraints);
                OneTimeWorkRequest workRequest = builder.build();
                ExistingWorkPolicy policy = ExistingWorkPolicy.KEEP;
                workManager.beginUniqueWork(OneTimeWorkName, policy, workRequest).enqueue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Registers or refreshes the periodic job. With reschedule true, REPLACE lets a changed
     * interval take effect; with false, KEEP leaves an existing job and its timing alone. An
     * interval of 0 cancels the periodic job instead.
     */
    public static void scheduleWeatherUpdates(Context context, boolean reschedule) {
        if (WeatherSettings.getWeatherPrefs(context).getBoolean("showWeather", false)) {
            try {
                WorkManager workManager = WorkManager.getInstance(context);
                long interval = WeatherSettings.getUpdateIntervalMillis(context);
                if (0 == interval) {
                    workManager.cancelUniqueWork(PeriodicWorkName);
                    return;
                }
                TimeUnit unit = TimeUnit.MILLISECONDS;
                long intervalMillis = unit.toMillis(interval);
                // Intervals shorter than 15 minutes are raised to 15 minutes
                if (intervalMillis < 900000L) {
                    Logger.get();
                }
                // The repeat interval and the flex window get the same clamped value, so a run may
                // fall anywhere in each period. For example, a 5-minute setting (300000) becomes
                // 900000 ms for both, and a 1-hour setting stays 3600000; WorkManager's own
                // minimum periodic interval is also 15 minutes.
                PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest.Builder(WeatherUpdateWorker.class,
                        intervalMillis < 900000L ? 900000L : intervalMillis, unit,
                        intervalMillis < 900000L ? 900000L : intervalMillis, unit);
                PeriodicWorkRequest workRequest = builder.build();
                workManager.enqueueUniquePeriodicWork(
                        PeriodicWorkName,
                        reschedule ? ExistingPeriodicWorkPolicy.REPLACE : ExistingPeriodicWorkPolicy.KEEP,
                        workRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches synchronously on the caller's thread and saves the result under id. It does nothing
     * for a null result, when showAQI is off, or when either coordinate is 123456.0.
     */
    public static void refreshAirQuality(int id, long updated, Context context, WeatherInfo weatherInfo) {
        if (null == weatherInfo) {
            return;
        }
        try {
            ExecutorService service = WeatherSettings.backgroundExecutor;
            boolean showAQI = context
                    .getSharedPreferences("com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE)
                    .getBoolean("showAQI", false);
            if (!showAQI) {
                return; // Do nothing, AQI is disabled
            }
            double lat = weatherInfo.latitude;
            double lon = weatherInfo.longitude;
            AirQualityFetcher fetcher = new AirQualityFetcher(context);
            if (123456.0 != lat && 123456.0 != lon) {
                AirQualityData data = WeatherSettings.getAirQualityData(context, id);
                if (data != null) {
                    float[] results = new float[1];
                    android.location.Location.distanceBetween(lat, lon, data.latitude, data.longitude, results);
                    // 3 km tolerance
                    float meters = 3000f;
                    // ... & 4hrs tolerance
                    long timeTolerance = 3600_000L * 4;
                    // Skips when the stored reading is within 3 km and less than 4 hours from this
                    // run's timestamp. For example, data stored 2 km away and 3 hours old is
                    // reused, while data 5 hours old or 4 km away is fetched again. With no stored
                    // data a fetch always happens.
                    if (results[0] <= meters && Math.abs(updated - data.timestamp) < timeTolerance) {
                        return; // Skip fetch if within conditions
                    }
                }
                WeatherSettings.saveAirQuality(context, id, fetcher.fetchAirQuality(weatherInfo.latitude, weatherInfo.longitude, updated));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Follows the same pattern as refreshAirQuality, but with tighter limits and no settings
     * switch. Alerts are fetched again unless the stored ones are within 1 km and under 2 hours
     * old, measured against the current clock rather than the run's start time.
     */
    public static void refreshSevereWeatherAlerts(int id, Context context, WeatherInfo weatherInfo) {
        if (null == weatherInfo) {
            return;
        }
        try {
            ExecutorService service = WeatherSettings.backgroundExecutor;
            WeatherComProvider provider = new WeatherComProvider(context);
            double lat = weatherInfo.latitude;
            double lon = weatherInfo.longitude;
            if (123456.0 == lat || 123456.0 == lon) {
                return;
            }
            SevereWeatherAlerts severeWeatherAlerts = WeatherSettings.getSevereWeatherAlerts(context, id);
            // Skip fetch if data hasn't changed enough
            if (severeWeatherAlerts != null) {
                float[] results = new float[1];
                android.location.Location.distanceBetween(lat, lon, severeWeatherAlerts.lat, severeWeatherAlerts.lon, results);
                // 1 km tolerance
                float meters = 1000f;
                // ... & 2hrs tolerance
                long timeTolerance = 3600_000L * 2;
                // For example, alerts stored 500 m away 90 minutes ago are reused; the same alerts
                // at 2.5 hours old are fetched again.
                if (results[0] <= meters && Math.abs(System.currentTimeMillis() - severeWeatherAlerts.timestamp) < timeTolerance) {
                    return; // Skip fetch if within conditions
                }
            }
            WeatherSettings.saveSevereWeatherAlerts(context, provider.getSevereWeatherAlerts(context, weatherInfo.latitude, weatherInfo.longitude), id);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the value and a trailing space to the shared static log. It has no lock of its own;
     * update calls it while holding doWork's class lock.
     */
    public static void appendLog(String value) {
        StringBuilder sb = new StringBuilder();
        sb.append(log).append(value).append(" ");
        log = sb.toString();
    }

    /**
     * Returns the last known fix when it is at most 15 minutes old and accurate within 50 km;
     * otherwise it asks for a fresh fix. Both calls block on Tasks.await, which must not run on
     * the main thread. Without location permission, or on any exception, it returns null.
     */
    public static Location getLastLocation2(Context context) {
        appendLog("getLastLocation(…)");
        Location loc = null;
        long timestampToCheck = 0;
        try {
            if (Info.hasLocationPermission(context)) {
                boolean doFullLocationRequest;
                Location lastLocation = Tasks.await(LocationServices.getFusedLocationProviderClient(context).getLastLocation());
                doFullLocationRequest = lastLocation == null;
                if (lastLocation != null) {
                    long timestamp = lastLocation.getElapsedRealtimeNanos();
                    // Converts the age from elapsed-realtime nanoseconds to milliseconds. A fix 20
                    // minutes old gives 1200000, above the 900000 limit, so a fresh request is
                    // made.
                    timestampToCheck = (SystemClock.elapsedRealtimeNanos() - timestamp) / 1000000;
                    // Older than 15 minutes or less accurate than 50 km
                    doFullLocationRequest = timestampToCheck > 900000L
                            || lastLocation.getAccuracy() > 50000.0F;
                }
                // A failed or null fresh request leaves loc null; it does not fall back to the
                // stale last location.
                if (doFullLocationRequest) {
                    appendLog("getCurrentLocation(…)");
                    try {
                        if (Info.hasLocationPermission(context)) {
                            // 102: balanced power accuracy
                            loc = Tasks.await(LocationServices.getFusedLocationProviderClient(context).getCurrentLocation(102, null));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    loc = lastLocation;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            appendLog("Location: " + (loc != null ? (loc.getLatitude() + "," + loc.getLongitude() + ", age:" + timestampToCheck) : "null"));
        } catch (Exception ignored) {
        }
        return loc;
    }

    /**
     * Separate unique names let WorkManager apply KEEP or REPLACE to the one-time retry and the
     * periodic job independently.
     */
    private static final String OneTimeWorkName = "com.quadania.clock.weather.WeatherUpdateWorker_One_Time";

    private static final String PeriodicWorkName = "com.quadania.clock.weather.WeatherUpdateWorker_Periodic";

}
