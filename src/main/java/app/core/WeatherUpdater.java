/*
 * Gathers the program's weather entry points behind a few WorkManager calls. Every refresh alias
 * ends in refreshWeather and differs only in whether it first clears the cached validity. The
 * scheduling calls hand off to WeatherUpdateWorker's periodic schedule.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.quadania.clock.weather.WeatherUpdateWorker;
import com.sonyericsson.digitalclockwidget2.ForecastWidgetProvider;

/**
 * Starts weather updates: a refresh runs WeatherUpdateWorker once now, queued after any refresh
 * still running (one unique chain), the periodic updates are WeatherUpdateWorker's periodic work;
 * the worker runs one update at a time, whichever of them starts it.
 */
public final class WeatherUpdater {

    public static void refreshWeather(Context context) {
        refreshWeather(context, false);
    }

    /** force drops the cached answer's validity first, so the provider is asked again. */
    public static void refreshWeather(Context context, boolean force) {
        if (force) {
            WeatherSettings.setWeatherValidUntil(context, 0, 0L);
        }
        // Set before the work is queued, so the flag is already true when the worker starts.
        WeatherSettings.setWeatherUpdating(context, true);
        // APPEND_OR_REPLACE adds this run after any unfinished run under the same name, and starts
        // a fresh chain when the previous one failed or was cancelled, so one failed refresh does
        // not block later ones.
        WorkManager.getInstance(context).enqueueUniqueWork("com.quadania.clock.weather.WeatherUpdateWorker_Refresh",
                ExistingWorkPolicy.APPEND_OR_REPLACE, OneTimeWorkRequest.from(WeatherUpdateWorker.class));
    }

    public static void forceRefreshWeather(Context context) {
        // forceRefreshWeather, triggerRefresh and updateNow force a refresh; requestUpdate and
        // updateWeather do not.
        refreshWeather(context, true);
    }

    public static void triggerRefresh(Context context) {
        refreshWeather(context, true);
    }

    public static void requestUpdate(Context context) {
        refreshWeather(context, false);
    }

    public static void updateNow(Context context) {
        refreshWeather(context, true);
    }

    public static void updateWeather(Context context) {
        refreshWeather(context, false);
    }

    public static void scheduleLocationUpdate(Context context, boolean reschedule) {
        scheduleUpdates(context, reschedule);
        // Reschedules first, then forces one refresh without waiting for the periodic run.
        refreshWeather(context, true);
    }

    public static void scheduleUpdates(Context context, boolean reschedule) {
        WeatherUpdateWorker.scheduleWeatherUpdates(context, reschedule);
    }

    /** Weather turned on (consent given): periodic updates, whose first run is at once. */
    public static void start(Context context, boolean consent) {
        scheduleUpdates(context, consent);
    }

    public static void stop(Context context) {
        // Cancels only the periodic work; a refresh already queued under the _Refresh name still
        // runs.
        WorkManager.getInstance(context).cancelUniqueWork("com.quadania.clock.weather.WeatherUpdateWorker_Periodic");
    }

    /** Drops the main place's stored weather and redraws the forecast widgets without it. */
    public static void clearWeather(Context context) {
        SharedPreferences.Editor editor = WeatherSettings.getWeatherPrefs(context).edit();
        editor.remove("weatherString").remove("weatherCity").remove("weatherCityId").remove("weatherCond").remove("weatherCondCode");
        // apply updates the in-memory preferences at once and writes them to disk later, so the
        // widgets redrawn next already read the cleared values.
        editor.apply();
        ForecastWidgetProvider.updateAllWidgets(context);
    }
}
