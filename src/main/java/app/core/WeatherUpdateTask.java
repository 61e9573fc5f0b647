/*
 * Runs one weather refresh when executed, handing WeatherUpdater the application context instead
 * of the wrapper itself.
 */
package app.core;

import android.content.ContextWrapper;

/**
 * The background part of a weather refresh: runs an update now (action is the refresh's
 * origin, unused here).
 */
public final class WeatherUpdateTask implements Runnable {
    public final ContextWrapper context;
    public final String action;

    public WeatherUpdateTask(ContextWrapper context, String action) {
        this.context = context;
        this.action = action;
    }

    @Override
    public void run() {
        WeatherUpdater.refreshWeather(context.getApplicationContext());
    }
}
