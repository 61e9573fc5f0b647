/*
 * Caches geofence reporting settings in public fields, loading each one in the constructor from
 * the preferences of a PreferencesHolder, with a default for a missing key. A setter writes
 * through only when the new value differs from the cached field. It then updates the field, logs
 * the value and stores it, either with edit().putX(...).apply() or through TelemetryPrefs. Five
 * getters reread their key on each call and refresh the cache, so a value stored by another writer
 * shows up there. The remaining fields are read from storage only in the constructor.
 */
package app.core;

import com.sonyericsson.digitalclockwidget2.lu.Logger;
import com.sonyericsson.digitalclockwidget2.lu.network.dto.GeofenceReporting;

import kotlin.jvm.internal.Intrinsics;

/**
 * Geofence reporting settings, kept in the shared preferences of a {@link PreferencesHolder}.
 */
public final class GeofenceReportingDao {
    /**
     * Each setter writes the same key that the constructor reads for that field.
     */
    public final PreferencesHolder settings;
    /**
     * No setter in this class; getLastGeofenceRefreshTime refreshes it from storage, default 0.
     */
    public long lastGeofenceRefreshTime;
    public float maxSpeed;
    public float minEnterInterval;
    public float maxEnterInterval;
    public float maxAccuracy;
    public long ttlSeconds;
    public long minRefreshIntervalInSeconds;
    public boolean realTimeEnabled;
    /**
     * Loaded only in the constructor; nothing in this class rereads or writes it.
     */
    public float refreshRadiusInMeters;
    public int polygonAccuracyVerticesCount;
    public boolean shouldGenerateEvents;
    public int maxRetryAttempts;
    public int initialBackoffSeconds;
    public int maxBatchSize;
    public int workerDelaySeconds;
    public int requestTimeoutSeconds;
    public int fetchGeofenceRetryCount;
    public GeofenceReporting.ExtraLocationForDwellMethod extraLocationForDwellMethod;
    public boolean requiresHostAppUpdates;
    public boolean reportingEnabled;

    public GeofenceReportingDao(PreferencesHolder storage) {
        super();
        this.settings = storage;
        // Each read passes the default used when the key is missing, e.g. false for reporting and
        // 86400 seconds, one day, for the refresh interval.
        this.reportingEnabled = storage.preferences().getBoolean("geofence_reporting_dao_enabled", false);
        this.shouldGenerateEvents = storage.preferences().getBoolean("geofence_reporting_dao_should_generate_events", false);
        this.minRefreshIntervalInSeconds = storage.preferences().getLong("geofence_min_refresh_interval_in_seconds", 86400L);
        this.maxAccuracy = storage.preferences().getFloat("geofence_max_accuracy", 200.0F);
        this.maxSpeed = storage.preferences().getFloat("geofence_max_speed", 1.667F);
        this.minEnterInterval = storage.preferences().getFloat("geofence_min_enter_interval", 5.0F);
        this.maxEnterInterval = storage.preferences().getFloat("geofence_max_enter_interval", 180.0F);
        this.polygonAccuracyVerticesCount = storage.preferences().getInt("geofence_polygon_accuracy_vertices_count", 8);
        this.refreshRadiusInMeters = storage.preferences().getFloat("geofence_reporting_refresh_radius_in_meters", 1000.0F);
        this.lastGeofenceRefreshTime = storage.preferences().getLong("geofence_reporting_last_geofence_refresh_time", 0L);
        this.realTimeEnabled = storage.preferences().getBoolean("geofence_reporting_real_time_enabled", false);
        this.ttlSeconds = storage.preferences().getLong("geofence_reporting_ttl_seconds", 86400L);
        this.maxRetryAttempts = storage.preferences().getInt("geofence_reporting_max_retry_attempts", 3);
        this.initialBackoffSeconds = storage.preferences().getInt("geofence_reporting_initial_backoff_seconds", 2);
        this.maxBatchSize = storage.preferences().getInt("geofence_reporting_max_batch_size", 5);
        this.workerDelaySeconds = storage.preferences().getInt("geofence_reporting_worker_delay_seconds", 15);
        this.requestTimeoutSeconds = storage.preferences().getInt("geofence_reporting_request_timeout_seconds", 15);
        this.fetchGeofenceRetryCount = storage.preferences().getInt("fetch_geofence_retry_count", 5);
        // The null check and the catch both fall back to BOTH; valueOf throws
        // IllegalArgumentException for a name that matches no constant.
        String extraLocationStr = storage.preferences().getString("extra_location_for_dwell_method", "BOTH");
        GeofenceReporting.ExtraLocationForDwellMethod extraLocationForDwellMethod = GeofenceReporting.ExtraLocationForDwellMethod.BOTH;
        if (extraLocationStr != null) {
            try {
                extraLocationForDwellMethod = GeofenceReporting.ExtraLocationForDwellMethod.valueOf(extraLocationStr);
            } catch (Exception e) {
                // Unknown stored value: keep the default.
            }
        }

        this.extraLocationForDwellMethod = extraLocationForDwellMethod;
        this.requiresHostAppUpdates = storage.preferences().getBoolean("geofence_realtime_require_hostapp_updates", false);
    }

    /**
     * The comparison uses the cached field, not the stored value, so a value equal to the cache
     * writes nothing even if another writer changed the key. Float != treats NaN as always
     * different, so NaN is written on every call.
     */
    public final void setMaxSpeed(float maxSpeed) {
        if (this.maxSpeed != maxSpeed) {
            this.maxSpeed = maxSpeed;
            Logger.Companion.debug$sdk_withServiceRelease("AndroidGeofenceReportingDao", Intrinsics.stringPlus("Storing geofence_reporting_shouldGenerateEvents = ", maxSpeed));
            // apply() returns before the disk write finishes; the field already holds the new
            // value.
            this.settings.preferences().edit().putFloat("geofence_max_speed", maxSpeed).apply();
        }
    }

    /**
     * Stored with putFloat under geofence_min_enter_interval, the key the constructor reads with
     * default 5.
     */
    public final void setMinEnterInterval(float minEnterInterval) {
        if (this.minEnterInterval != minEnterInterval) {
            this.minEnterInterval = minEnterInterval;
            Logger.Companion.debug$sdk_withServiceRelease("AndroidGeofenceReportingDao", Intrinsics.stringPlus("Storing geofence_min_interval = ", minEnterInterval));
            this.settings.preferences().edit().putFloat("geofence_min_enter_interval", minEnterInterval).apply();
        }
    }

    /**
     * Default 180 when absent; stored directly with putFloat and apply().
     */
    public final void setMaxEnterInterval(float maxEnterInterval) {
        if (this.maxEnterInterval != maxEnterInterval) {
            this.maxEnterInterval = maxEnterInterval;
            Logger.Companion.debug$sdk_withServiceRelease("AndroidGeofenceReportingDao", Intrinsics.stringPlus("Storing geofence_max_interval = ", maxEnterInterval));
            this.settings.preferences().edit().putFloat("geofence_max_enter_interval", maxEnterInterval).apply();
        }
    }

    /**
     * Logs and stores through TelemetryLogger and TelemetryPrefs rather than editing the
     * preferences directly, as the float setters do.
     */
    public final void setPolygonAccuracyVerticesCount(int polygonAccuracyVerticesCount) {
        if (this.polygonAccuracyVerticesCount != polygonAccuracyVerticesCount) {
            this.polygonAccuracyVerticesCount = polygonAccuracyVerticesCount;
            TelemetryLogger.logInt(polygonAccuracyVerticesCount, "Storing geofence_polygon_accuracy_vertices_count = ", Logger.Companion, "AndroidGeofenceReportingDao");
            TelemetryPrefs.putInt(settings, "geofence_polygon_accuracy_vertices_count", polygonAccuracyVerticesCount);
        }
    }

    public final long getLastGeofenceRefreshTime() {
        // Rereads the key on every call and overwrites the cached field with the result.
        this.lastGeofenceRefreshTime = this.settings.preferences().getLong("geofence_reporting_last_geofence_refresh_time", 0L);
        return this.lastGeofenceRefreshTime;
    }

    public final boolean isRealTimeEnabled() {
        // The reread also refreshes the field that setRealTimeEnabled compares against, so a value
        // stored elsewhere is counted there.
        this.realTimeEnabled = this.settings.preferences().getBoolean("geofence_reporting_real_time_enabled", false);
        return this.realTimeEnabled;
    }

    /**
     * If isRealTimeEnabled has just refreshed the field from storage, an unchanged value is
     * skipped here.
     */
    public final void setRealTimeEnabled(boolean realTimeEnabled) {
        if (this.realTimeEnabled != realTimeEnabled) {
            this.realTimeEnabled = realTimeEnabled;
            TelemetryLogger.logBoolean(realTimeEnabled, "Storing geofence_reporting_real_time_enabled = ", Logger.Companion, "AndroidGeofenceReportingDao");
            TelemetryPrefs.putBoolean(settings, "geofence_reporting_real_time_enabled", realTimeEnabled);
        }
    }

    /**
     * Same one-day default as minRefreshIntervalInSeconds; longs are stored through
     * TelemetryPrefs.putLong.
     */
    public final void setTtlSeconds(long ttlSeconds) {
        if (this.ttlSeconds != ttlSeconds) {
            this.ttlSeconds = ttlSeconds;
            TelemetryLogger.logLong(ttlSeconds, "Storing geofence_reporting_ttl_seconds = ", Logger.Companion, "AndroidGeofenceReportingDao");
            TelemetryPrefs.putLong(this.settings, "geofence_reporting_ttl_seconds", ttlSeconds);
        }
    }

    /**
     * The int setters from here to setRequestTimeoutSeconds differ only in field and key; each
     * stores under the key the constructor reads, whose defaults are 3, 2, 5, 15 and 15.
     */
    public final void setMaxRetryAttempts(int maxRetryAttempts) {
        if (this.maxRetryAttempts != maxRetryAttempts) {
            this.maxRetryAttempts = maxRetryAttempts;
            TelemetryLogger.logInt(maxRetryAttempts, "Storing geofence_reporting_max_retry_attempts = ", Logger.Companion, "AndroidGeofenceReportingDao");
            TelemetryPrefs.putInt(settings, "geofence_reporting_max_retry_attempts", maxRetryAttempts);
        }
    }

    public final void setInitialBackoffSeconds(int initialBackoffSeconds) {
        if (this.initialBackoffSeconds != initialBackoffSeconds) {
            this.initialBackoffSeconds = initialBackoffSeconds;
            TelemetryLogger.logInt(initialBackoffSeconds, "Storing geofence_reporting_initial_backoff_seconds = ", Logger.Companion, "AndroidGeofenceReportingDao");
            TelemetryPrefs.putInt(settings, "geofence_reporting_initial_backoff_seconds", initialBackoffSeconds);
        }
    }

    public final void setMaxBatchSize(int maxBatchSize) {
        if (this.maxBatchSize != maxBatchSize) {
            this.maxBatchSize = maxBatchSize;
            TelemetryLogger.logInt(maxBatchSize, "Storing geofence_reporting_max_batch_size = ", Logger.Companion, "AndroidGeofenceReportingDao");
            TelemetryPrefs.putInt(settings, "geofence_reporting_max_batch_size", maxBatchSize);
        }
    }

    public final void setWorkerDelaySeconds(int workerDelaySeconds) {
        if (this.workerDelaySeconds != workerDelaySeconds) {
            this.workerDelaySeconds = workerDelaySeconds;
            TelemetryLogger.logInt(workerDelaySeconds, "Storing geofence_reporting_worker_delay_seconds = ", Logger.Companion, "AndroidGeofenceReportingDao");
            TelemetryPrefs.putInt(settings, "geofence_reporting_worker_delay_seconds", workerDelaySeconds);
        }
    }

    public final void setRequestTimeoutSeconds(int valueSeconds) {
        if (this.requestTimeoutSeconds != valueSeconds) {
            this.requestTimeoutSeconds = valueSeconds;
            TelemetryLogger.logInt(valueSeconds, "Storing geofence_reporting_request_timeout_seconds = ", Logger.Companion, "AndroidGeofenceReportingDao");
            TelemetryPrefs.putInt(settings, "geofence_reporting_request_timeout_seconds", valueSeconds);
        }
    }

    /**
     * Rereads geofence_max_accuracy with default 200, as the constructor does, so the result
     * follows the stored value.
     */
    public final float getMaxAccuracy() {
        this.maxAccuracy = this.settings.preferences().getFloat("geofence_max_accuracy", 200.0F);
        return this.maxAccuracy;
    }

    /**
     * Writes the key that getMaxAccuracy rereads, so the getter returns this value afterwards.
     */
    public final void setMaxAccuracy(float maxAccuracy) {
        if (this.maxAccuracy != maxAccuracy) {
            this.maxAccuracy = maxAccuracy;
            Logger.Companion.debug$sdk_withServiceRelease("AndroidGeofenceReportingDao", Intrinsics.stringPlus("Storing geofence_max_accuracy = ", maxAccuracy));
            this.settings.preferences().edit().putFloat("geofence_max_accuracy", maxAccuracy).apply();
        }
    }

    /**
     * Rereads with the same 86400-second default as the constructor.
     */
    public final long getMinRefreshIntervalInSeconds() {
        this.minRefreshIntervalInSeconds = this.settings.preferences().getLong("geofence_min_refresh_interval_in_seconds", 86400L);
        return this.minRefreshIntervalInSeconds;
    }

    public final void setMinRefreshIntervalInSeconds(long minRefreshIntervalInSeconds) {
        if (this.minRefreshIntervalInSeconds != minRefreshIntervalInSeconds) {
            this.minRefreshIntervalInSeconds = minRefreshIntervalInSeconds;
            TelemetryLogger.logLong(minRefreshIntervalInSeconds, "Storing geofence_minRefreshIntervalInSeconds = ", Logger.Companion, "AndroidGeofenceReportingDao");
            TelemetryPrefs.putLong(this.settings, "geofence_min_refresh_interval_in_seconds", minRefreshIntervalInSeconds);
        }
    }

    /**
     * Reporting reads as disabled until true is stored; each call also resets the cached field to
     * the stored value.
     */
    public final boolean isReportingEnabled() {
        this.reportingEnabled = this.settings.preferences().getBoolean("geofence_reporting_dao_enabled", false);
        return this.reportingEnabled;
    }

    /**
     * Writes geofence_reporting_dao_enabled, which both the constructor and isReportingEnabled
     * read.
     */
    public final void setReportingEnabled(boolean reportingEnabled) {
        if (this.reportingEnabled != reportingEnabled) {
            this.reportingEnabled = reportingEnabled;
            TelemetryLogger.logBoolean(reportingEnabled, "Storing geofence_reporting_enabled = ", Logger.Companion, "AndroidGeofenceReportingDao");
            TelemetryPrefs.putBoolean(settings, "geofence_reporting_dao_enabled", reportingEnabled);
        }
    }

    /**
     * No getter rereads this key; the field holds the constructor load or the last value set here.
     */
    public final void setShouldGenerateEvents(boolean shouldGenerateEvents) {
        if (this.shouldGenerateEvents != shouldGenerateEvents) {
            this.shouldGenerateEvents = shouldGenerateEvents;
            TelemetryLogger.logBoolean(shouldGenerateEvents, "Storing geofence_reporting_shouldGenerateEvents = ", Logger.Companion, "AndroidGeofenceReportingDao");
            TelemetryPrefs.putBoolean(settings, "geofence_reporting_dao_should_generate_events", shouldGenerateEvents);
        }
    }

    /**
     * Key geofence_realtime_require_hostapp_updates, default false in the constructor.
     */
    public final void setRequiresHostAppUpdates(boolean requiresHostAppUpdates) {
        if (this.requiresHostAppUpdates != requiresHostAppUpdates) {
            this.requiresHostAppUpdates = requiresHostAppUpdates;
            TelemetryLogger.logBoolean(requiresHostAppUpdates, "Storing requiresHostAppUpdates = ", Logger.Companion, "AndroidGeofenceReportingDao");
            TelemetryPrefs.putBoolean(settings, "geofence_realtime_require_hostapp_updates", requiresHostAppUpdates);
        }
    }

    /**
     * The key fetch_geofence_retry_count has no geofence_reporting prefix; the constructor reads
     * the same key with default 5.
     */
    public final void setFetchGeofenceRetryCount(int fetchGeofenceRetryCount) {
        if (this.fetchGeofenceRetryCount != fetchGeofenceRetryCount) {
            this.fetchGeofenceRetryCount = fetchGeofenceRetryCount;
            TelemetryLogger.logInt(fetchGeofenceRetryCount, "Storing fetchGeofenceRetryCount = ", Logger.Companion, "AndroidGeofenceReportingDao");
            TelemetryPrefs.putInt(settings, "fetch_geofence_retry_count", fetchGeofenceRetryCount);
        }
    }

    public final void setExtraLocationForDwellMethod(GeofenceReporting.ExtraLocationForDwellMethod extraLocationForDwellMethod) {
        // A null value throws before anything changes; name() is stored so that the constructor's
        // valueOf can read it back.
        Intrinsics.checkNotNullParameter(extraLocationForDwellMethod, "value");
        if (this.extraLocationForDwellMethod != extraLocationForDwellMethod) {
            this.extraLocationForDwellMethod = extraLocationForDwellMethod;
            Logger.Companion.debug$sdk_withServiceRelease("AndroidGeofenceReportingDao", Intrinsics.stringPlus("Storing extraLocationForDwellMethod = ", extraLocationForDwellMethod));
            this.settings.preferences().edit().putString("extra_location_for_dwell_method", extraLocationForDwellMethod.name()).apply();
        }
    }

}
