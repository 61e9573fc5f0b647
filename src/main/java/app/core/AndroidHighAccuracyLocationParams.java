/*
 * Exposes the high-accuracy location ("halc") settings kept in the SharedPreferences behind
 * PreferencesHolder. The constructor reads every key with its default and copies some values into
 * public fields. Most getters reread their key on each call. The two interval getters instead
 * cache in AppInfo and keep returning the cached value once it is set. Setters log through
 * TelemetryLogger and then write through TelemetryPrefs. Only setHalcSignalCount updates a field
 * as well.
 */
package app.core;

import com.sonyericsson.digitalclockwidget2.lu.Logger;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

public final class AndroidHighAccuracyLocationParams {
    /**
     * Source of the preferences that every getter and setter reads or writes. The constructor
     * dereferences it at once.
     */
    public final PreferencesHolder storageAccessor;
    /**
     * Holds the in-memory caches used by getHalcInterval and getHalcFastestInterval; a null entry
     * means that preference has not been read yet.
     */
    public final AppInfo memoryStoredData;
    public final Moshi moshi;
    /**
     * Parses the JSON array text stored under force_high_power_location_intervals into an int
     * array.
     */
    public final JsonAdapter<int[]> intArrayAdapter;

    /**
     * These fields hold the last value read. Only those whose getters assign them are refreshed
     * after construction; the rest keep the constructor's value.
     */
    public int halcInterval;
    public int halcFastestInterval;
    public boolean halcEnabled;
    public int halcMinAccuracy;
    public boolean forceOneHighPowerLocation;
    public boolean useBroadcastReceiverForVisits;
    public boolean startForegroundServiceFromGeofence;
    public int halcSignalCount;
    public boolean stopHalcIfMeetsConditions;
    public boolean useWifiForVisits;
    public boolean useGeofenceForVisits;

    // Constructor to initialize the properties
    public AndroidHighAccuracyLocationParams(PreferencesHolder storageAccessor, AppInfo memoryStoredData) {
        // fromJson declares IOException; it is rethrown unchecked
        try {
            Preconditions.checkNotNullParameter(memoryStoredData, "memoryStoredData");

            this.storageAccessor = storageAccessor;
            this.memoryStoredData = memoryStoredData;

            Moshi.Builder moshiBuilder = new Moshi.Builder();
            moshi = moshiBuilder.build();

            intArrayAdapter = moshi.adapter(int[].class);

            // Defaults here match those in the getters, e.g. halc_interval falls back to 20 in
            // both places, so an unset key reads the same either way.
            storageAccessor.getPreferences().getInt("suspected_visit_threshold_meteres", 10);
            storageAccessor.getPreferences().getInt("suspected_visit_threshold_seconds", 30);
            storageAccessor.getPreferences().getInt("halc_duration_seconds", 30);
            halcInterval = storageAccessor.getPreferences().getInt("halc_interval", 20);
            halcFastestInterval = storageAccessor.getPreferences().getInt("halc_fastest_interval", 10);
            storageAccessor.getPreferences().getInt("smallest_displacement", 5);
            storageAccessor.getPreferences().getInt("num_of_halcs_current_timeframe", 0);
            halcEnabled = storageAccessor.getPreferences().getBoolean("halc_enabled", false);
            halcMinAccuracy = storageAccessor.getPreferences().getInt("halc_min_accuracy", 200);
            storageAccessor.getPreferences().getInt("max_halcs_current_timeframe", 5);
            storageAccessor.getPreferences().getInt("halc_time_frame_in_minutes", 20);
            storageAccessor.getPreferences().getLong("last_halc_time", 0);
            storageAccessor.getPreferences().getInt("halc_cooldown_in_minutes", 3);
            storageAccessor.getPreferences().getInt("max_valid_time_between_locations_in_minutes", 15);
            storageAccessor.getPreferences().getInt("num_of_rows_on_temp_db", 20);
            forceOneHighPowerLocation = storageAccessor.getPreferences().getBoolean("force_one_high_power_location", true);
            // The default text [10,20,40,80] parses to a four-element array. Stored text that is
            // not a JSON int array makes fromJson throw, and the catch below rethrows it.
            int[] forceHighPowerLocationIntervals = intArrayAdapter.fromJson(storageAccessor.getPreferences().getString("force_high_power_location_intervals", "[10,20,40,80]"));
            // A null parse result stops construction here.
            Preconditions.checkNotNull(forceHighPowerLocationIntervals, "forceHighPowerLocationIntervals");
            useGeofenceForVisits = storageAccessor.getPreferences().getBoolean("use_geofence_for_visits", true);
            useWifiForVisits = storageAccessor.getPreferences().getBoolean("use_wifi_for_visits", true);
            useBroadcastReceiverForVisits = storageAccessor.getPreferences().getBoolean("use_broadcast_receiver_for_visits", false);
            startForegroundServiceFromGeofence = storageAccessor.getPreferences().getBoolean("start_foreground_service_from_geofence", false);
            storageAccessor.getPreferences().getInt("distance_between_locations_to_stop_halc", 500);
            storageAccessor.getPreferences().getFloat("max_speed_of_location_to_stop_halc_in_meters_per_second", 10f);
            stopHalcIfMeetsConditions = storageAccessor.getPreferences().getBoolean("stop_halc_if_meets_conditions", false);
            halcSignalCount = storageAccessor.getPreferences().getInt("halc_signal_count", 0);
        } catch (Throwable thrown) {
            // The original exception is rethrown unwrapped, so an IOException from fromJson
            // reaches the caller as itself even though the constructor declares no checked
            // exceptions.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Like most getters here, this rereads the preference on every call, so values written
     * elsewhere are seen immediately.
     */
    public int getSuspectedVisitThresholdSeconds() {
        return storageAccessor.getPreferences().getInt("suspected_visit_threshold_seconds", 30);
    }

    public int getHalcDurationSeconds() {
        return storageAccessor.getPreferences().getInt("halc_duration_seconds", 30);
    }

    public int getHalcInterval() {
        // The preference is read only when the AppInfo cache is empty. For example, with
        // halc_interval stored as 20, the first call caches 20; if the preference later becomes
        // 40, this still returns 20 until cachedHalcInterval is reset to null.
        var currentHalcInterval = memoryStoredData.cachedHalcInterval;

        if (currentHalcInterval == null) {
            halcInterval = storageAccessor.getPreferences().getInt("halc_interval", 20);
            memoryStoredData.cachedHalcInterval = halcInterval;
        } else {
            halcInterval = currentHalcInterval;
        }
        return halcInterval;
    }

    public int getHalcFastestInterval() {
        // Same caching as getHalcInterval, using the cachedHalcFastestInterval slot and a default
        // of 10.
        var currentHalcFastestInterval = memoryStoredData.cachedHalcFastestInterval;

        if (currentHalcFastestInterval == null) {
            halcFastestInterval = storageAccessor.getPreferences().getInt("halc_fastest_interval", 10);
            memoryStoredData.cachedHalcFastestInterval = halcFastestInterval;
        } else {
            halcFastestInterval = currentHalcFastestInterval;
        }
        return halcFastestInterval;
    }

    public int getSmallestDisplacement() {
        return storageAccessor.getPreferences().getInt("smallest_displacement", 5);
    }

    public boolean isHalcEnabled() {
        // The assignment refreshes halcEnabled with the value just read before returning it.
        return halcEnabled = storageAccessor.getPreferences().getBoolean("halc_enabled", false);
    }

    public int getMaxHalcsCurrentTimeframe() {
        return storageAccessor.getPreferences().getInt("max_halcs_current_timeframe", 5);
    }

    public long getLastHalcTime() {
        return storageAccessor.getPreferences().getLong("last_halc_time", 0);
    }

    /**
     * Logs and persists without touching any field; getLastHalcTime rereads the key and returns 0
     * when nothing is stored.
     */
    public void setLastHalcTime(long value) {
        TelemetryLogger.logLong(value,"Storing lastHALCTime = ", Logger.Companion, "AndroidHighAccuracyLocationParams");
        TelemetryPrefs.putLong(storageAccessor, "last_halc_time", value);
    }

    public int getNumOfHalcsCurrentTimeframe() {
        return storageAccessor.getPreferences().getInt("num_of_halcs_current_timeframe", 0);
    }

    /**
     * The counter lives only in preferences, with no field copy, so its getter always reads the
     * stored value.
     */
    public void setNumOfHalcsCurrentTimeframe(int value) {
        TelemetryLogger.logInt(value, "Storing numOfHALCsDoneOnCurrentTimeframe = ", Logger.Companion, "AndroidHighAccuracyLocationParams");
        TelemetryPrefs.putInt(storageAccessor, "num_of_halcs_current_timeframe", value);
    }

    public int getMaxValidTimeBetweenLocationsInMinutes() {
        return storageAccessor.getPreferences().getInt("max_valid_time_between_locations_in_minutes", 15);
    }

    public int getNumOfRowsOnTempDb() {
        return storageAccessor.getPreferences().getInt("num_of_rows_on_temp_db", 20);
    }

    public boolean isUseWifiForVisits() {
        // Like isHalcEnabled, this refreshes its field from the value just read.
        return useWifiForVisits = storageAccessor.getPreferences().getBoolean("use_wifi_for_visits", true);
    }

    public int getDistanceBetweenLocationsToStopHalc() {
        return storageAccessor.getPreferences().getInt("distance_between_locations_to_stop_halc", 500);
    }

    public float getMaxSpeedToStopHalc() {
        return storageAccessor.getPreferences().getFloat("max_speed_of_location_to_stop_halc_in_meters_per_second", 10f);
    }

    /**
     * Refreshes halcSignalCount, which setHalcSignalCount compares against.
     */
    public int getHalcSignalCount() {
        halcSignalCount = storageAccessor.getPreferences().getInt("halc_signal_count", 0);
        return halcSignalCount;
    }

    public void setHalcSignalCount(int value) {
        // The comparison uses the field, last set by the constructor, getHalcSignalCount or this
        // setter, not the stored preference; an equal value is neither logged nor written.
        if (halcSignalCount != value) {
            halcSignalCount = value;
            TelemetryLogger.logInt(value, "Storing halc_signal_count = ", Logger.Companion, "AndroidHighAccuracyLocationParams");
            TelemetryPrefs.putInt(storageAccessor, "halc_signal_count", value);
        }
    }

    /**
     * Because T is erased, the cast is unchecked and the throwable passes through unchanged. The
     * RuntimeException return type only lets callers write throw sneakyThrow(...), since the
     * method never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
