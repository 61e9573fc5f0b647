/*
 * Keeps three home-reporting settings in fields loaded once at construction, with defaults false,
 * 10.0 and false. Each setter compares the new value with its field. Only on a change does it
 * update the field, log under the AndroidHomeReportingDao tag and persist. Nothing rereads
 * preferences after construction.
 */
package app.core;

import com.sonyericsson.digitalclockwidget2.lu.Logger;

public final class HomeReportingParams {
    public final PreferencesHolder storageAccessor;

    public boolean homeReportingEnabled;
    public float homeReportingMaxDistance;
    public boolean homeReportingShouldGenerateEvent;

    public HomeReportingParams(PreferencesHolder storageAccessor) {
        super();
        this.storageAccessor = storageAccessor;
        this.homeReportingEnabled = storageAccessor.getPreferences().getBoolean("home_reporting_enabled", false);
        this.homeReportingMaxDistance = storageAccessor.getPreferences().getFloat("home_reporting_max_distance", 10.0F);
        this.homeReportingShouldGenerateEvent = storageAccessor.getPreferences().getBoolean("home_reporting_should_generate_event", false);
    }

    public final void setHomeReportingEnabled(boolean enabled) {
        if (this.homeReportingEnabled != enabled) {
            this.homeReportingEnabled = enabled;
            TelemetryLogger.logBoolean(enabled,"Storing 'home_reporting_enabled' = ", Logger.Companion, "AndroidHomeReportingDao");
            TelemetryPrefs.putBoolean(this.storageAccessor, "home_reporting_enabled", enabled);
        }
    }

    public final void setHomeReportingMaxDistance(float distance) {
        // This uses float ==, so a NaN distance never matches the field and is always stored,
        // while 0.0 and -0.0 count as equal and are skipped.
        if (this.homeReportingMaxDistance == distance) {
            return;
        }
        this.homeReportingMaxDistance = distance;
        Logger.Companion.debug$sdk_withServiceRelease("AndroidHomeReportingDao", "Storing 'home_reporting_max_distance' = " + distance);
        // Written directly through edit().apply(), unlike the two boolean setters, which go
        // through TelemetryPrefs.
        this.storageAccessor.getPreferences().edit().putFloat("home_reporting_max_distance", distance).apply();
    }

    public final void setHomeReportingShouldGenerateEvent(boolean shouldGenerateEvent) {
        if (this.homeReportingShouldGenerateEvent != shouldGenerateEvent) {
            this.homeReportingShouldGenerateEvent = shouldGenerateEvent;
            TelemetryLogger.logBoolean(shouldGenerateEvent,"Storing 'home_reporting_should_generate_event' = ", Logger.Companion, "AndroidHomeReportingDao");
            TelemetryPrefs.putBoolean(this.storageAccessor, "home_reporting_should_generate_event", shouldGenerateEvent);
        }
    }
}
