/*
 * Serves upload interval settings from preferences. The constructor loads both intervals into
 * fields, and each interval getter rereads its key and refreshes the field before returning, so
 * changes made elsewhere are picked up. last_location_update is read on each call and kept in no
 * field. The defaults are 240 minutes and
 * UploadIntervalConfig.Defaults.DEFAULT_FOREGROUND_MIN_UPLOAD_INTERVAL_IN_SECONDS.
 */
package app.core;

public final class UploadIntervalSettings implements UploadIntervalConfig {
    public final PreferencesHolder storageAccessor;

    public long minUploadIntervalInMinutes;
    public long foregroundMinUploadIntervalInSeconds;

    public UploadIntervalSettings(PreferencesHolder storageAccessor) {
        // Fails before any preference read when the holder is null.
        Preconditions.checkNotNullParameter(storageAccessor, "storageAccessor");
        this.storageAccessor = storageAccessor;
        storageAccessor.getPreferences().getLong("last_location_update", 0L);
        this.minUploadIntervalInMinutes = storageAccessor.getPreferences().getLong("min_upload_interval_in_minutes", 240L);
        this.foregroundMinUploadIntervalInSeconds = storageAccessor.getPreferences().getLong("foreground_min_upload_interval_in_seconds", UploadIntervalConfig.Defaults.DEFAULT_FOREGROUND_MIN_UPLOAD_INTERVAL_IN_SECONDS);
    }

    public final long getForegroundInterval() {
        foregroundMinUploadIntervalInSeconds = storageAccessor.getPreferences().getLong("foreground_min_upload_interval_in_seconds", UploadIntervalConfig.Defaults.DEFAULT_FOREGROUND_MIN_UPLOAD_INTERVAL_IN_SECONDS);
        return foregroundMinUploadIntervalInSeconds;
    }

    public final long getLastLocationUpdate() {
        return storageAccessor.getPreferences().getLong("last_location_update", 0L);
    }

    public final long getMinUploadIntervalInMinutes() {
        minUploadIntervalInMinutes = storageAccessor.getPreferences().getLong("min_upload_interval_in_minutes", 240L);
        return minUploadIntervalInMinutes;
    }
}
