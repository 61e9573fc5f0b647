package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The foreground-service settings as stored in the SDK's preferences: whether the service is
 * enabled and its interval, the cooldown after the last run, and the throttling of runs (at most
 * maxCount runs within timeframe minutes). Each getter rereads the stored value. Unset values
 * leave the service off.
 */
public final class ForegroundServiceConfigDao {

  public final PreferencesHolder storage;

  public ForegroundServiceConfigDao(PreferencesHolder storage) {
    this.storage = storage;
  }

  public final boolean isEnabled() {
    return storage.getPreferences().getBoolean("foreground_service_enabled", false);
  }

  public final int getInterval() {
    return storage.getPreferences().getInt("foreground_service_interval_in_seconds", 0);
  }

  public final int getCooldownMinutes() {
    return storage.getPreferences().getInt("foreground_service_cooldown_in_minutes", 0);
  }

  public final long getLastRunTime() {
    return storage.getPreferences().getLong("foreground_service_last_run_time", 0);
  }

  public final int getTimeframeMinutes() {
    return storage.getPreferences().getInt("foreground_service_throttling_timeframe_in_minutes", 0);
  }

  public final int getMaxCount() {
    return storage.getPreferences().getInt("foreground_service_throttling_max_count", 0);
  }

  /** The start times of earlier runs, stored as one comma-separated string of milliseconds. */
  public final List<Long> getRunTimestamps() {
    String stored = storage.getPreferences().getString("foreground_service_run_timestamps", "");
    ArrayList<Long> timestamps = new ArrayList<>();
    for (String part : stored.split(",")) {
      if (!part.trim().isEmpty()) {
        timestamps.add(Long.parseLong(part.trim()));
      }
    }
    return timestamps;
  }
}
