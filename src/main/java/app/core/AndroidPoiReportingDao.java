/*
 * Caches three boolean flags from shared preferences and writes each one back when it changes. The
 * constructor reads all three once: enabled and event generation default to false, and host-app
 * updates default to true. Each setter updates its field, logs the new value and stores it under
 * the same key the constructor reads.
 */
package app.core;

import com.sonyericsson.digitalclockwidget2.lu.Logger;

public final class AndroidPoiReportingDao {
  public final PreferencesHolder preferences;
  public boolean enabled;
  public boolean shouldGenerateEvents;
  public boolean requiresHostAppUpdates;

  public AndroidPoiReportingDao(
      PreferencesHolder preferences) {
    super();
    this.preferences = preferences;
    this.enabled = preferences.getPreferences().getBoolean("poi_reporting_dao_enabled",
        false);
    this.shouldGenerateEvents = preferences.getPreferences().getBoolean("poi_reporting_dao_should_generate_events", false);
    this.requiresHostAppUpdates = preferences.getPreferences().getBoolean("visit_reporting_requires_host_app_updates", true);
  }

  public final void setEnabled(boolean value) {
    // Setting the value it already holds does nothing, so repeated calls cause no logging and no
    // preference writes.
    if (enabled != value) {
      enabled = value;
      TelemetryLogger.logBoolean(value, "Storing enabled = ", Logger.Companion, "AndroidPoiReportingDao");
      TelemetryPrefs.putBoolean(preferences, "poi_reporting_dao_enabled", enabled);
    }
  }

  public final void setRequiresHostAppUpdates(boolean value) {
    if (requiresHostAppUpdates != value) {
      requiresHostAppUpdates = value;
      TelemetryLogger.logBoolean(value, "Storing requiresHostAppUpdates = ", Logger.Companion, "AndroidPoiReportingDao");
      // This key starts with visit_ rather than poi_; it must stay equal to the key read in the
      // constructor, or the stored value is lost on the next load.
      TelemetryPrefs.putBoolean(preferences, "visit_reporting_requires_host_app_updates", requiresHostAppUpdates);
    }
  }

  public final void setShouldGenerateEvents(boolean value) {
    if (shouldGenerateEvents != value) {
      shouldGenerateEvents = value;
      TelemetryLogger.logBoolean(value, "Storing shouldGenerateEvents = ", Logger.Companion, "AndroidPoiReportingDao");
      TelemetryPrefs.putBoolean(preferences, "poi_reporting_dao_should_generate_events", shouldGenerateEvents);
    }
  }
}
