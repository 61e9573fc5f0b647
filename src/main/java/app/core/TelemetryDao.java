/*
 * Keeps persistent usage counters, mostly ints plus one long start time, in a preferences store,
 * each under its own snake_case key. The constructor caches every stored value and uses 0 when a
 * key is absent. Getters re-read their key and refresh the cache before returning. Setters write
 * through only when the new value differs from the cache, logging it under the tag
 * AndroidTelemetryDao and storing it with TelemetryPrefs.setInt. Setters take absolute values, so
 * callers compute new totals themselves, and an increment is a get followed by a set.
 */
package app.core;

import com.sonyericsson.digitalclockwidget2.lu.Logger;

public final class TelemetryDao {
    /**
     * All reads and writes go through this holder, and getPreferences() is called again on each
     * access rather than kept.
     */
    public final PreferencesHolder storage;
    public int numberOfHalcs;
    public int numberOfWifiWorkerWakeups;
    public int numberOfLoginWorkerWakeups;
    public int numberOfStopHalcWorkerWakeups;
    public int numberOfDataUploadWorkerWakeups;
    public int numberOfOnetimelocationWorkerWakeups;
    public int numberOfLowMemoryIncidents;
    public int numberOfDeletedLocations;
    public int numberOfDeletedEvents;
    public int numberOfReceivedUserActivityTransitions;
    public int numberOfReceivedUserActivitySamples;
    public int numberOfDeletedUserActivities;
    public int numberOfReportedSuspectedVisits;
    public int numberOfLocations;
    public int numberOfFailedDataAttempts;
    public int numberOfFailedLoginAttempts;
    public int numberOfStartWifiScans;
    public int numberOfNewWifiScansResults;
    /**
     * This is the one 64-bit entry, read with getLong; no method in this class writes it after
     * construction.
     */
    public long telemetryDaoStartTime;
    public int numberOfReportedLocationSignals;
    public int numberOfReportedHomeVisits;
    public int numberOfStartedForegroundService;
    public int numberOfForegroundServiceStoppedViaNotification;
    public int numberOfReportedPoiVisits;
    public int numberOfPoiMatchRequests;
    public int numberOfFailedPoiMatchRequests;
    public int numberOfGeofenceRefreshRequests;
    public int numberOfFailedGeofenceRefreshRequests;
    public int numberOfReportedGeofenceEnterEvents;
    public int numberOfReportedGeofenceDwellEvents;
    public int numberOfReportedGeofenceExitEvents;
    public int numberOfRealtimeGeofenceEventsRequests;
    public int numberOfFailedRealtimeGeofenceEventsRequests;
    public int numberOfDeletedExpiredRealtimeGeofenceEvents;
    public int expeditedRequestsCount;
    public int numberOfMultilocationWorkerWakeups;
    public int expeditedRequestsReachedLimit;

    /**
     * Takes a snapshot of every counter. A value that other code writes to the store later stays
     * out of the cached field until the matching getter runs, and for fields with no getter it
     * never appears here.
     */
    public TelemetryDao(PreferencesHolder storageAccessor) {
        this.storage = storageAccessor;
        // A missing key gives the default 0, so an empty store starts every counter at zero.
        this.numberOfHalcs = storageAccessor.getPreferences().getInt("number_of_halcs", 0);
        this.numberOfWifiWorkerWakeups = storageAccessor.getPreferences().getInt("number_of_wifi_worker_wakeups", 0);
        this.numberOfLoginWorkerWakeups = storageAccessor.getPreferences().getInt("number_of_login_worker_wakeups", 0);
        this.numberOfStopHalcWorkerWakeups = storageAccessor.getPreferences().getInt("number_of_stop_halc_worker_wakeups", 0);
        this.numberOfDataUploadWorkerWakeups = storageAccessor.getPreferences().getInt("number_of_data_upload_worker_wakeups", 0);
        this.numberOfOnetimelocationWorkerWakeups = storageAccessor.getPreferences().getInt("number_of_onetimelocation_worker_wakeups", 0);
        this.numberOfLowMemoryIncidents = storageAccessor.getPreferences().getInt("number_of_low_memory_incidents", 0);
        this.numberOfDeletedLocations = storageAccessor.getPreferences().getInt("number_of_deleted_locations", 0);
        this.numberOfDeletedEvents = storageAccessor.getPreferences().getInt("number_of_deleted_events", 0);
        this.numberOfReceivedUserActivityTransitions = storageAccessor.getPreferences().getInt("number_of_received_user_activity_transitions", 0);
        this.numberOfReceivedUserActivitySamples = storageAccessor.getPreferences().getInt("number_of_received_user_activity_samples", 0);
        this.numberOfDeletedUserActivities = storageAccessor.getPreferences().getInt("number_of_deleted_user_activities", 0);
        this.numberOfReportedSuspectedVisits = storageAccessor.getPreferences().getInt("number_of_reported_suspected_visits", 0);
        // This key is num_of_locations, not the number_of_ prefix used elsewhere; renaming it
        // would stop existing stored counts from loading.
        this.numberOfLocations = storageAccessor.getPreferences().getInt("num_of_locations", 0);
        this.numberOfFailedDataAttempts = storageAccessor.getPreferences().getInt("number_of_failed_data_attempts", 0);
        this.numberOfFailedLoginAttempts = storageAccessor.getPreferences().getInt("number_of_failed_login_attempts", 0);
        this.numberOfStartWifiScans = storageAccessor.getPreferences().getInt("number_of_start_wifi_scans", 0);
        this.numberOfNewWifiScansResults = storageAccessor.getPreferences().getInt("number_of_new_wifi_scans_results", 0);
        this.telemetryDaoStartTime = storageAccessor.getPreferences().getLong("telemetry_dao_start_time", 0);
        this.numberOfReportedLocationSignals = storageAccessor.getPreferences().getInt("number_of_reported_location_signals", 0);
        this.numberOfReportedHomeVisits = storageAccessor.getPreferences().getInt("number_of_reported_home_visits", 0);
        this.numberOfStartedForegroundService = storageAccessor.getPreferences().getInt("number_of_started_foreground_service", 0);
        this.numberOfForegroundServiceStoppedViaNotification = storageAccessor.getPreferences().getInt("number_of_foreground_service_stopped_via_notification", 0);
        this.numberOfReportedPoiVisits = storageAccessor.getPreferences().getInt("number_of_reported_poi_visits", 0);
        this.numberOfPoiMatchRequests = storageAccessor.getPreferences().getInt("number_of_poi_match_requests", 0);
        this.numberOfFailedPoiMatchRequests = storageAccessor.getPreferences().getInt("number_of_failed_poi_match_requests", 0);
        this.numberOfGeofenceRefreshRequests = storageAccessor.getPreferences().getInt("number_of_geofence_refresh_requests", 0);
        this.numberOfFailedGeofenceRefreshRequests = storageAccessor.getPreferences().getInt("number_of_failed_geofence_refresh_requests", 0);
        this.numberOfReportedGeofenceEnterEvents = storageAccessor.getPreferences().getInt("number_of_reported_geofence_enter_events", 0);
        this.numberOfReportedGeofenceDwellEvents = storageAccessor.getPreferences().getInt("number_of_reported_geofence_dwell_events", 0);
        this.numberOfReportedGeofenceExitEvents = storageAccessor.getPreferences().getInt("number_of_reported_geofence_exit_events", 0);
        this.numberOfRealtimeGeofenceEventsRequests = storageAccessor.getPreferences().getInt("number_of_realtime_geofence_events_requests", 0);
        this.numberOfFailedRealtimeGeofenceEventsRequests = storageAccessor.getPreferences().getInt("number_of_failed_realtime_geofence_events_requests", 0);
        this.numberOfDeletedExpiredRealtimeGeofenceEvents = storageAccessor.getPreferences().getInt("number_of_deleted_expired_realtime_geofence_events", 0);
        this.expeditedRequestsCount = storageAccessor.getPreferences().getInt("expedited_requests_count", 0);
        this.numberOfMultilocationWorkerWakeups = storageAccessor.getPreferences().getInt("number_of_multilocation_worker_wakeups", 0);
        this.expeditedRequestsReachedLimit = storageAccessor.getPreferences().getInt("expedited_requests_reached_limit", 0);
    }

    /**
     * Re-reading before returning keeps the cache in step with the store, so the next setter
     * comparison checks against the stored count.
     */
    public final int getNumberOfReportedPoiVisits() {
        this.numberOfReportedPoiVisits = this.storage.getPreferences().getInt("number_of_reported_poi_visits", 0);
        return this.numberOfReportedPoiVisits;
    }

    /**
     * Example: with the cache at 3, set(3) does nothing. set(4) moves the cache to 4, logs
     * "Storing numberOfReportedPoiVisits = " with 4 and writes 4 under
     * number_of_reported_poi_visits.
     */
    public final void setNumberOfReportedPoiVisits(int i) {
        if (this.numberOfReportedPoiVisits != i) {
            this.numberOfReportedPoiVisits = i;
            TelemetryLogger.log(i, "Storing numberOfReportedPoiVisits = ", Logger.Companion, "AndroidTelemetryDao");
            TelemetryPrefs.setInt(this.storage, "number_of_reported_poi_visits", i);
        }
    }

    /**
     * The returned value is whatever the store holds now, even if other code wrote the key after
     * construction.
     */
    public final int getNumberOfReportedSuspectedVisits() {
        this.numberOfReportedSuspectedVisits = this.storage.getPreferences().getInt("number_of_reported_suspected_visits", 0);
        return this.numberOfReportedSuspectedVisits;
    }

    /**
     * The log label here is the snake_case key, unlike the camelCase label used by the POI visit
     * setter.
     */
    public final void setNumberOfReportedSuspectedVisits(int i) {
        if (this.numberOfReportedSuspectedVisits != i) {
            this.numberOfReportedSuspectedVisits = i;
            TelemetryLogger.log(i, "Storing number_of_reported_suspected_visits = ", Logger.Companion, "AndroidTelemetryDao");
            TelemetryPrefs.setInt(this.storage, "number_of_reported_suspected_visits", i);
        }
    }

    /**
     * No getter refreshes this field, so the equality check compares against the constructor
     * snapshot or the last value assigned to the field.
     */
    public final void setNumberOfForegroundServiceStoppedViaNotification(int i) {
        if (this.numberOfForegroundServiceStoppedViaNotification != i) {
            this.numberOfForegroundServiceStoppedViaNotification = i;
            TelemetryLogger.log(i, "Storing number_of_foreground_service_stopped_via_notification = ", Logger.Companion, "AndroidTelemetryDao");
            TelemetryPrefs.setInt(this.storage, "number_of_foreground_service_stopped_via_notification", i);
        }
    }

    /**
     * The check uses the cache: if the store was changed elsewhere to 7 while the cache still
     * holds 5, set(5) is skipped and the store keeps 7.
     */
    public final void setNumberOfStartedForegroundService(int i) {
        if (this.numberOfStartedForegroundService != i) {
            this.numberOfStartedForegroundService = i;
            TelemetryLogger.log(i, "Storing number_of_started_foreground_service = ", Logger.Companion, "AndroidTelemetryDao");
            TelemetryPrefs.setInt(this.storage, "number_of_started_foreground_service", i);
        }
    }

    /**
     * Returns 0 when the key has never been written.
     */
    public final int getNumberOfReportedHomeVisits() {
        this.numberOfReportedHomeVisits = this.storage.getPreferences().getInt("number_of_reported_home_visits", 0);
        return this.numberOfReportedHomeVisits;
    }

    /**
     * An unchanged value skips both the log line and the store write, so setting the same count
     * again leaves the store untouched.
     */
    public final void setNumberOfReportedHomeVisits(int i) {
        if (this.numberOfReportedHomeVisits != i) {
            this.numberOfReportedHomeVisits = i;
            TelemetryLogger.log(i, "Storing number_of_reported_home_visits = ", Logger.Companion, "AndroidTelemetryDao");
            TelemetryPrefs.setInt(this.storage, "number_of_reported_home_visits", i);
        }
    }

    public final int getNumberOfStartWifiScans() {
        this.numberOfStartWifiScans = this.storage.getPreferences().getInt("number_of_start_wifi_scans", 0);
        return this.numberOfStartWifiScans;
    }

    /**
     * The log label is camelCase numberOfStartWifiScans, while the stored key is
     * number_of_start_wifi_scans; search logs by the label.
     */
    public final void setNumberOfStartWifiScans(int i) {
        if (this.numberOfStartWifiScans != i) {
            this.numberOfStartWifiScans = i;
            TelemetryLogger.log(i, "Storing numberOfStartWifiScans = ", Logger.Companion, "AndroidTelemetryDao");
            TelemetryPrefs.setInt(this.storage, "number_of_start_wifi_scans", i);
        }
    }

    /**
     * Writes are absolute: passing 0 after 12 stores 0, so a reset uses this same method.
     */
    public final void setNumberOfReportedLocationSignals(int i) {
        if (this.numberOfReportedLocationSignals != i) {
            this.numberOfReportedLocationSignals = i;
            TelemetryLogger.log(i, "Storing number_of_reported_location_signals = ", Logger.Companion, "AndroidTelemetryDao");
            TelemetryPrefs.setInt(this.storage, "number_of_reported_location_signals", i);
        }
    }

    /**
     * The cache for deleted user activities is refreshed here; the setter below compares against
     * that refreshed value.
     */
    public final int getNumberOfDeletedUserActivities() {
        this.numberOfDeletedUserActivities = this.storage.getPreferences().getInt("number_of_deleted_user_activities", 0);
        return this.numberOfDeletedUserActivities;
    }

    public final void setNumberOfDeletedUserActivities(int i) {
        if (this.numberOfDeletedUserActivities != i) {
            this.numberOfDeletedUserActivities = i;
            TelemetryLogger.log(i, "Storing number_of_deleted_user_activities = ", Logger.Companion, "AndroidTelemetryDao");
            TelemetryPrefs.setInt(this.storage, "number_of_deleted_user_activities", i);
        }
    }

    public final int getNumberOfDeletedEvents() {
        this.numberOfDeletedEvents = this.storage.getPreferences().getInt("number_of_deleted_events", 0);
        return this.numberOfDeletedEvents;
    }

    /**
     * Negative values are accepted and stored unchanged; nothing here bounds the count.
     */
    public final void setNumberOfDeletedEvents(int i) {
        if (this.numberOfDeletedEvents != i) {
            this.numberOfDeletedEvents = i;
            TelemetryLogger.log(i, "Storing numberOfDeletedEvents = ", Logger.Companion, "AndroidTelemetryDao");
            TelemetryPrefs.setInt(this.storage, "number_of_deleted_events", i);
        }
    }

    /**
     * No getter exists for activity samples, so this comparison relies on the value loaded at
     * construction or set since.
     */
    public final void setNumberOfReceivedUserActivitySamples(int i) {
        if (this.numberOfReceivedUserActivitySamples != i) {
            this.numberOfReceivedUserActivitySamples = i;
            TelemetryLogger.log(i, "Storing number_of_received_user_activity_samples = ", Logger.Companion, "AndroidTelemetryDao");
            TelemetryPrefs.setInt(this.storage, "number_of_received_user_activity_samples", i);
        }
    }

    /**
     * The dwell, exit and enter setters follow one pattern and differ only in key and log label.
     * None has a getter, so each check runs against its cached field.
     */
    public final void setNumberOfReportedGeofenceDwellEvents(int i) {
        if (this.numberOfReportedGeofenceDwellEvents != i) {
            this.numberOfReportedGeofenceDwellEvents = i;
            TelemetryLogger.log(i, "Storing numberOfReportedGeofenceDwellEvents = ", Logger.Companion, "AndroidTelemetryDao");
            TelemetryPrefs.setInt(this.storage, "number_of_reported_geofence_dwell_events", i);
        }
    }

    public final void setNumberOfReportedGeofenceExitEvents(int i) {
        if (this.numberOfReportedGeofenceExitEvents != i) {
            this.numberOfReportedGeofenceExitEvents = i;
            TelemetryLogger.log(i, "Storing numberOfReportedGeofenceExitEvents = ", Logger.Companion, "AndroidTelemetryDao");
            TelemetryPrefs.setInt(this.storage, "number_of_reported_geofence_exit_events", i);
        }
    }

    /**
     * Example: with an empty store, the first set(1) logs and writes 1, and a repeated set(1) is
     * skipped.
     */
    public final void setNumberOfReportedGeofenceEnterEvents(int i) {
        if (this.numberOfReportedGeofenceEnterEvents != i) {
            this.numberOfReportedGeofenceEnterEvents = i;
            TelemetryLogger.log(i, "Storing numberOfReportedGeofenceEnterEvents = ", Logger.Companion, "AndroidTelemetryDao");
            TelemetryPrefs.setInt(this.storage, "number_of_reported_geofence_enter_events", i);
        }
    }

    /**
     * Re-reads the deleted-locations key so a count written by other code is returned and cached.
     */
    public final int getNumberOfDeletedLocations() {
        this.numberOfDeletedLocations = this.storage.getPreferences().getInt("number_of_deleted_locations", 0);
        return this.numberOfDeletedLocations;
    }

    public final void setNumberOfDeletedLocations(int i) {
        if (this.numberOfDeletedLocations != i) {
            this.numberOfDeletedLocations = i;
            TelemetryLogger.log(i, "Storing numberOfDeletedLocations = ", Logger.Companion, "AndroidTelemetryDao");
            TelemetryPrefs.setInt(this.storage, "number_of_deleted_locations", i);
        }
    }

    public final int getNumberOfFailedDataAttempts() {
        this.numberOfFailedDataAttempts = this.storage.getPreferences().getInt("number_of_failed_data_attempts", 0);
        return this.numberOfFailedDataAttempts;
    }

    /**
     * The log label quotes the key name in single quotes, 'number_of_failed_data_attempts', unlike
     * most other setters.
     */
    public final void setNumberOfFailedDataAttempts(int i) {
        if (this.numberOfFailedDataAttempts != i) {
            this.numberOfFailedDataAttempts = i;
            TelemetryLogger.log(i, "Storing 'number_of_failed_data_attempts' = ", Logger.Companion, "AndroidTelemetryDao");
            TelemetryPrefs.setInt(this.storage, "number_of_failed_data_attempts", i);
        }
    }

    public final int getNumberOfFailedLoginAttempts() {
        this.numberOfFailedLoginAttempts = this.storage.getPreferences().getInt("number_of_failed_login_attempts", 0);
        return this.numberOfFailedLoginAttempts;
    }

    /**
     * Uses the same quoted-key label style as the failed data attempts setter.
     */
    public final void setNumberOfFailedLoginAttempts(int i) {
        if (this.numberOfFailedLoginAttempts != i) {
            this.numberOfFailedLoginAttempts = i;
            TelemetryLogger.log(i, "Storing 'number_of_failed_login_attempts' = ", Logger.Companion, "AndroidTelemetryDao");
            TelemetryPrefs.setInt(this.storage, "number_of_failed_login_attempts", i);
        }
    }

    public final int getNumberOfHalcs() {
        this.numberOfHalcs = this.storage.getPreferences().getInt("number_of_halcs", 0);
        return this.numberOfHalcs;
    }

    /**
     * The value is stored as given. A caller that adds one to Integer.MAX_VALUE passes
     * Integer.MIN_VALUE by int overflow, and that wrapped value is written.
     */
    public final void setNumberOfHalcs(int i) {
        if (this.numberOfHalcs != i) {
            this.numberOfHalcs = i;
            TelemetryLogger.log(i, "Storing numberOfHalcs = ", Logger.Companion, "AndroidTelemetryDao");
            TelemetryPrefs.setInt(this.storage, "number_of_halcs", i);
        }
    }

    public final int getNumberOfNewWifiScansResults() {
        this.numberOfNewWifiScansResults = this.storage.getPreferences().getInt("number_of_new_wifi_scans_results", 0);
        return this.numberOfNewWifiScansResults;
    }

    /**
     * The log label reads numberOfNewWifiScanResults with singular Scan, while the field and key
     * use Scans.
     */
    public final void setNumberOfNewWifiScansResults(int i) {
        if (this.numberOfNewWifiScansResults != i) {
            this.numberOfNewWifiScansResults = i;
            TelemetryLogger.log(i, "Storing numberOfNewWifiScanResults = ", Logger.Companion, "AndroidTelemetryDao");
            TelemetryPrefs.setInt(this.storage, "number_of_new_wifi_scans_results", i);
        }
    }

    public final int getNumberOfPoiMatchRequests() {
        this.numberOfPoiMatchRequests = this.storage.getPreferences().getInt("number_of_poi_match_requests", 0);
        return this.numberOfPoiMatchRequests;
    }

    /**
     * Both POI request counters are stored under separate keys; setting one never changes the
     * other.
     */
    public final void setNumberOfPoiMatchRequests(int i) {
        if (this.numberOfPoiMatchRequests != i) {
            this.numberOfPoiMatchRequests = i;
            TelemetryLogger.log(i, "Storing numberOfPoiMatchRequests = ", Logger.Companion, "AndroidTelemetryDao");
            TelemetryPrefs.setInt(this.storage, "number_of_poi_match_requests", i);
        }
    }

    public final int getNumberOfFailedPoiMatchRequests() {
        this.numberOfFailedPoiMatchRequests = this.storage.getPreferences().getInt("number_of_failed_poi_match_requests", 0);
        return this.numberOfFailedPoiMatchRequests;
    }

    /**
     * The failure counter has a getter like the request counter, so both can be re-read before a
     * comparison.
     */
    public final void setNumberOfFailedPoiMatchRequests(int i) {
        if (this.numberOfFailedPoiMatchRequests != i) {
            this.numberOfFailedPoiMatchRequests = i;
            TelemetryLogger.log(i, "Storing numberOfFailedPoiMatchRequests = ", Logger.Companion, "AndroidTelemetryDao");
            TelemetryPrefs.setInt(this.storage, "number_of_failed_poi_match_requests", i);
        }
    }

    public final int getNumberOfFailedGeofenceRefreshRequests() {
        this.numberOfFailedGeofenceRefreshRequests = this.storage.getPreferences().getInt("number_of_failed_geofence_refresh_requests", 0);
        return this.numberOfFailedGeofenceRefreshRequests;
    }

    /**
     * Unlike its failure counter, the refresh request count has no getter, so only the failure
     * count is re-read from the store.
     */
    public final void setNumberOfFailedGeofenceRefreshRequests(int i) {
        if (this.numberOfFailedGeofenceRefreshRequests != i) {
            this.numberOfFailedGeofenceRefreshRequests = i;
            TelemetryLogger.log(i, "Storing numberOfFailedGeofenceRefreshRequests = ", Logger.Companion, "AndroidTelemetryDao");
            TelemetryPrefs.setInt(this.storage, "number_of_failed_geofence_refresh_requests", i);
        }
    }

    public final void setNumberOfGeofenceRefreshRequests(int i) {
        if (this.numberOfGeofenceRefreshRequests != i) {
            this.numberOfGeofenceRefreshRequests = i;
            TelemetryLogger.log(i, "Storing numberOfGeofenceRefreshRequests = ", Logger.Companion, "AndroidTelemetryDao");
            TelemetryPrefs.setInt(this.storage, "number_of_geofence_refresh_requests", i);
        }
    }

    /**
     * Deleted expired realtime geofence events have no getter; the cache changes only at
     * construction or through this method.
     */
    public final void setNumberOfDeletedExpiredRealtimeGeofenceEvents(int i) {
        if (this.numberOfDeletedExpiredRealtimeGeofenceEvents != i) {
            this.numberOfDeletedExpiredRealtimeGeofenceEvents = i;
            TelemetryLogger.log(i, "Storing numberOfDeletedExpiredRealtimeGeofenceEvents = ", Logger.Companion, "AndroidTelemetryDao");
            TelemetryPrefs.setInt(this.storage, "number_of_deleted_expired_realtime_geofence_events", i);
        }
    }

    /**
     * Example: with the cache at 0, set(2) logs and writes 2, and a later set(2) is skipped
     * without touching the store.
     */
    public final void setNumberOfRealtimeGeofenceEventsRequests(int i) {
        if (this.numberOfRealtimeGeofenceEventsRequests != i) {
            this.numberOfRealtimeGeofenceEventsRequests = i;
            TelemetryLogger.log(i, "Storing numberOfRealtimeGeofenceEventsRequests = ", Logger.Companion, "AndroidTelemetryDao");
            TelemetryPrefs.setInt(this.storage, "number_of_realtime_geofence_events_requests", i);
        }
    }
}
