/*
 * Loads a set of timeout values from shared preferences, each with its own default, and keeps them
 * in public fields. The login, data and init-semaphore values are read only once, in the
 * constructor. The geofence-fetch and running-code-semaphore values are read again from
 * preferences on every getter call, so other writers' changes show up there. Only the
 * geofence-fetch timeout can be written back, through a setter that logs and persists it.
 */
package app.core;

import com.sonyericsson.digitalclockwidget2.lu.Logger;

public final class AndroidTimeouts {
    public final PreferencesHolder storage;
    public int loginTimeout;
    public int dataTimeout;
    public int initSemaphoreTimeout;  // init_semaphore_timeout
    public int runningCodeSemaphoreTimeout;
    public int fetchGeofencesTimeout;


    public AndroidTimeouts(PreferencesHolder storage) {
        this.storage = storage;

        // Defaults apply when a key is absent: login 15, data 60, init semaphore 4, running-code
        // semaphore 0, geofence fetch 30.
        this.loginTimeout = storage.getPreferences().getInt("login_timeout", 15);
        this.dataTimeout = storage.getPreferences().getInt("data_timeout", 60);
        this.initSemaphoreTimeout = storage.getPreferences().getInt("init_semaphore_timeout", 4);
        this.runningCodeSemaphoreTimeout = storage.getPreferences().getInt("running_code_semaphore_timeout", 0);
        final int n = storage.getPreferences().getInt("fetch_poi_timeout", 30);
        this.fetchGeofencesTimeout = storage.getPreferences().getInt("fetch_geofences_timeout", 30);
    }

    public final int getFetchGeofencesTimeout() {
        // Reloads from preferences so the cached field follows values stored elsewhere since
        // construction.
        fetchGeofencesTimeout = storage.getPreferences().getInt("fetch_geofences_timeout", 30);
        return fetchGeofencesTimeout;
    }

    public final int getRunningCodeSemaphoreTimeout() {
        runningCodeSemaphoreTimeout = storage.getPreferences().getInt("running_code_semaphore_timeout", 0);
        return runningCodeSemaphoreTimeout;
    }

    public final void setFetchGeofencesTimeout(final int fetchPoiTimeout) {
        // Compares against the in-memory field, so an equal value causes no log line and no
        // preference write.
        if (this.fetchGeofencesTimeout != fetchPoiTimeout) {
            this.fetchGeofencesTimeout = fetchPoiTimeout;
            TelemetryLogger.logInt(fetchPoiTimeout, "fetchGeofencesTimeout fetchPoiTimeout = ", Logger.Companion, "AndroidTimeoutsDao");
            // Persists under the same key the constructor and getter read, so later instances
            // start with this value.
            TelemetryPrefs.putInt(this.storage, "fetch_geofences_timeout", fetchPoiTimeout);
        }
    }
}
