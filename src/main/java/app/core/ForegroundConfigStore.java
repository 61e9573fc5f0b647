/*
 * Caches foreground signal-collection settings read from a preferences store: whether collection
 * is enabled, interval bounds and growth, daily and per-session signal caps, retention ages in
 * hours, today's signal count and a start time. The constructor loads every field once. The
 * getters shown re-read their key on each call and refresh the cached field, while the other
 * fields keep the values they had at load time. Only the signal count is written back, through
 * setCurrentSignalsCollectedToday.
 */
package app.core;

import com.sonyericsson.digitalclockwidget2.lu.Logger;

public final class ForegroundConfigStore {

  /**
   * Source of every read made by the constructor and getters, and target of the one write.
   */
  public final PreferencesHolder storage;

  public boolean foregroundCollectionEnabled;
  public int minIntervalInSeconds;
  public int maxIntervalInSeconds;
  public int intervalIncreaseInSeconds;
  public double intervalIncreaseExponent;
  public int maxSignalsPerDay;
  public int maxSignalsPerSession;
  public int deleteEventsOlderThanHours;
  public int deleteLocationsOlderThanHours;
  public int currentSignalsCollectedToday;
  /**
   * Read with getLong and default 0; no method here refreshes it after construction.
   */
  public long startCollectingTime;

  public ForegroundConfigStore(PreferencesHolder storage) {
    this.storage = storage;

    // Defaults used when a key is absent: disabled, intervals of 5 to 20 seconds, a 100 second
    // increase, exponent 2.0, 100 signals a day, 16 per session, 480 hours (20 days) retention for
    // events and locations, a count of 0 and a start time of 0.
    foregroundCollectionEnabled =
        storage.getPreferences().getBoolean("foreground_collection_enabled", false);
    minIntervalInSeconds =
        storage.getPreferences().getInt("foreground_min_interval_in_seconds", 5);
    maxIntervalInSeconds =
        storage.getPreferences().getInt("foreground_max_interval_in_seconds", 20);
    intervalIncreaseInSeconds =
        storage.getPreferences().getInt("foreground_interval_increase_in_seconds", 100);
    // The exponent is stored as a string rather than a numeric preference and parsed here, so a
    // stored value that is not a number makes Double.parseDouble throw NumberFormatException
    // during construction.
    String foregroundIntervalIncreaseExponentString =
        storage
            .getPreferences()
            .getString("foreground_interval_increase_exponent_double", "2.0");
    intervalIncreaseExponent = Double.parseDouble(foregroundIntervalIncreaseExponentString);
    maxSignalsPerDay =
        storage.getPreferences().getInt("foreground_max_allowed_signals_per_day", 100);
    maxSignalsPerSession =
        storage
            .getPreferences()
            .getInt("foreground_max_allowed_signals_per_session", 16);
    deleteEventsOlderThanHours =
        storage.getPreferences().getInt("foreground_delete_events_older_than_in_hours", 480);
    deleteLocationsOlderThanHours =
        storage
            .getPreferences()
            .getInt("foreground_delete_locations_older_than_in_hours", 480);
    currentSignalsCollectedToday =
        storage.getPreferences().getInt("current_signals_collected_today", 0);
    startCollectingTime =
        storage.getPreferences().getLong("foreground_start_collecting_time", 0);
  }

  public final void setCurrentSignalsCollectedToday(int currentSignalsCollectedToday) {
    // The comparison is against the cached field, not the stored value; an equal value skips both
    // the log line and the preferences write.
    if (this.currentSignalsCollectedToday != currentSignalsCollectedToday) {
      this.currentSignalsCollectedToday = currentSignalsCollectedToday;
      // Logs the new count under the AndroidForegroundConfigDao tag before persisting it.
      TelemetryLogger.logInt(
          currentSignalsCollectedToday,
          "Storing currentSignalsCollectedToday = ",
          Logger.Companion,
          "AndroidForegroundConfigDao");
      TelemetryPrefs.putInt(storage, "current_signals_collected_today", currentSignalsCollectedToday);
    }
  }

  public final int getCurrentSignalsCollectedToday() {
    // Re-reads the count so that a value stored since construction is picked up; the cached field
    // is overwritten as a side effect.
    currentSignalsCollectedToday =
        storage.getPreferences().getInt("current_signals_collected_today", 0);
    return currentSignalsCollectedToday;
  }

  public final boolean isForegroundCollectionEnabled() {
    foregroundCollectionEnabled =
        storage.getPreferences().getBoolean("foreground_collection_enabled", false);
    return foregroundCollectionEnabled;
  }

  public final double getIntervalIncreaseExponent() {
    String foregroundIntervalIncreaseExponentString =
        storage
            .getPreferences()
            .getString("foreground_interval_increase_exponent_double", "2.0");
    // Parsed again on every call, so a malformed stored string throws here as well as in the
    // constructor.
    intervalIncreaseExponent = Double.parseDouble(foregroundIntervalIncreaseExponentString);
    return intervalIncreaseExponent;
  }

  public final int getMaxIntervalInSeconds() {
    maxIntervalInSeconds =
        storage.getPreferences().getInt("foreground_max_interval_in_seconds", 20);
    return maxIntervalInSeconds;
  }

  public final int getMinIntervalInSeconds() {
    minIntervalInSeconds =
        storage.getPreferences().getInt("foreground_min_interval_in_seconds", 5);
    return minIntervalInSeconds;
  }
}
