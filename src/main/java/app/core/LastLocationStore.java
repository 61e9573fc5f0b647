/*
 * Keeps a high-speed flag for the last location in step with shared preferences. The getter
 * rereads the stored value on every call and caches it. The setter compares against that cache and
 * only logs and writes when the value changes.
 */
package app.core;

import com.sonyericsson.digitalclockwidget2.lu.Logger;

import kotlin.jvm.internal.Intrinsics;

public final class LastLocationStore {
    public boolean lastLocationHasHighSpeed;
    public final PreferencesHolder storageAccessor;

    public LastLocationStore(PreferencesHolder storageAccessor) {
        Intrinsics.checkNotNullParameter(storageAccessor, "storageAccessor");
        this.storageAccessor = storageAccessor;
        storageAccessor.getPreferences().getLong("last_loc_lat", 0L);
        storageAccessor.getPreferences().getLong("last_loc_lon", 0L);
        storageAccessor.getPreferences().getLong("last_loc_time", -1L);
        storageAccessor.getPreferences().getLong("before_last_loc_time", -1L);
        storageAccessor.getPreferences().getLong("before_last_loc_lat", 0L);
        storageAccessor.getPreferences().getLong("before_last_loc_lon", 0L);
        // The cache starts from the stored value and defaults to false when the key is absent.
        this.lastLocationHasHighSpeed = storageAccessor.getPreferences().getBoolean("last_location_has_high_speed", false);
    }

    public final boolean getLastLocationHasHighSpeed() {
        // Refreshing the field here also updates the basis that setLastLocationHasHighSpeed
        // compares against.
        this.lastLocationHasHighSpeed = this.storageAccessor.getPreferences().getBoolean("last_location_has_high_speed", false);
        return this.lastLocationHasHighSpeed;
    }

    public final void setLastLocationHasHighSpeed(boolean hasHighSpeed) {
        // Example: with the cache at false, set(false) writes nothing, while set(true) updates the
        // cache, logs the change and stores true.
        if (this.lastLocationHasHighSpeed != hasHighSpeed) {
            this.lastLocationHasHighSpeed = hasHighSpeed;
            TelemetryLogger.logBoolean(hasHighSpeed, "Storing lastLocationHasHighSpeed = ", Logger.Companion, "AndroidLastLocationDao");
            TelemetryPrefs.putBoolean(this.storageAccessor, "last_location_has_high_speed", hasHighSpeed);
        }
    }
}
