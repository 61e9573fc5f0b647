/*
 * Rate limit for location updates that is read from preferences on every call. When it is enabled,
 * updates are allowed only while the signal count is below a maximum within the current interval
 * window. Once the interval has elapsed, the window restarts at the current time and the count
 * resets. Each call refreshes the cached fields on the ConsentStore from preferences before
 * deciding.
 */
package app.core;

import com.sonyericsson.digitalclockwidget2.lu.Logger;

import java.util.concurrent.TimeUnit;

public final class LocationLimitPolicy {

    public final LocationConfigHolder holder;

    public LocationLimitPolicy(LocationConfigHolder holder) {

        this.holder = holder;
    }

    public static final class LocationConfigHolder {
        public final ConsentStore config;

        public LocationConfigHolder(final ConsentStore config) {
            this.config = config;
        }
    }

    public static boolean allowLocationUpdate(LocationLimitPolicy policy) {

        ConsentStore config = policy.holder.config;

        PreferencesHolder preferences = config.preferences;

        config.locationLimitEnabled = preferences.get().getBoolean("location_limit_enabled", false);

        // Disabled, which is the default, allows every update.
        if (!config.locationLimitEnabled) {

            return true;
        }

        long currentTime = System.currentTimeMillis();

        config.locationLimitStartTime = preferences.get().getLong("location_limit_start_time", 0L);

        config.locationLimitIntervalMinutes = preferences.get().getInt("location_limit_interval_in_minutes", 1440);

        // The default interval is 1440 minutes. With a start time of 0 (never stored), the elapsed
        // time is huge, so the first call opens a new window. If the clock moves backward, the
        // elapsed time is negative and the old window stays in force.
        if (TimeUnit.MILLISECONDS.toMinutes(currentTime - config.locationLimitStartTime) >= config.locationLimitIntervalMinutes) {

            // The start time is not rewritten when it already equals now.
            if (config.locationLimitStartTime != currentTime) {

                config.locationLimitStartTime = currentTime;

                LogHelper.logValue(currentTime, "Storing location_limit_startIntervalTime = ", Logger.Companion, "AndroidLocationLimitDao");

                LongSettingWriter.write(preferences, "location_limit_start_time", currentTime);
            }

            // The new window starts with an empty count, and this update is allowed.
            config.setSignalCount(0);

            return true;
        }

        // Inside a window, updates are allowed while the count is below the maximum, which
        // defaults to 1000: a count of 999 passes and 1000 is refused.
        config.locationLimitMaxSignalCount =
                preferences.get().getInt("location_limit_max_signal_count", 1000);

        int signalCount = config.signalCount();

        return (signalCount < config.locationLimitMaxSignalCount);
    }
}
