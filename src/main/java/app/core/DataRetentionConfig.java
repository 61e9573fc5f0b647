/*
 * Holds the data-retention limits read from shared preferences: maximum ages in hours for events,
 * locations and user activities, row limits per batch, and a telemetry collection interval. Every
 * value is read once, in the constructor. The telemetry interval is also reloaded by its getter,
 * so it follows later preference changes.
 */
package app.core;

public final class DataRetentionConfig {
    public int deleteEventsOlderThanInHours;
    public int deleteLocationsOlderThanInHours;
    public boolean initialized;
    public int maxEventsRowsPerBatch;
    public int maxLocationsRowsPerBatch;
    public int maxUserActivitiesRowsPerBatch;
    public final PreferencesHolder storage;
    public long telemetryCollectionIntervalSeconds;
    public int userActivityItemsMaxAgeInHours;

    public DataRetentionConfig(PreferencesHolder storageAccessor) {
        Preconditions.checkNotNullParameter(storageAccessor, "storageAccessor");
        storage = storageAccessor;
        // Defaults apply for absent keys: 72 hours for each age limit, 1000 rows for each batch
        // limit, and 0 for the telemetry interval.
        deleteLocationsOlderThanInHours = storageAccessor.getPreferences().getInt("delete_locations_older_than_in_hours", 72);
        deleteEventsOlderThanInHours = storageAccessor.getPreferences().getInt("delete_events_older_than_in_hours", 72);
        userActivityItemsMaxAgeInHours = storageAccessor.getPreferences().getInt("user_activity_items_max_age_in_hours", 72);
        // The key must match the one used wherever this preference is written; any other spelling
        // silently yields the default of 1000.
        maxEventsRowsPerBatch = storageAccessor.getPreferences().getInt("max_eventss_rows_per_batch", 1000);
        maxUserActivitiesRowsPerBatch = storageAccessor.getPreferences().getInt("max_user_activities_rows_per_batch", 1000);
        maxLocationsRowsPerBatch = storageAccessor.getPreferences().getInt("max_locations_rows_per_batch", 1000);
        telemetryCollectionIntervalSeconds = storageAccessor.getPreferences().getLong("telemetry_collection_interval_seconds", 0L);
    }

    public final long getTelemetryCollectionIntervalSeconds() {
        // Re-reads the preference on each call and caches it in the field.
        telemetryCollectionIntervalSeconds = storage.getPreferences().getLong("telemetry_collection_interval_seconds", 0L);
        return telemetryCollectionIntervalSeconds;
    }
}
