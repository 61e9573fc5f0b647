package app.core;

/**
 * Whether a high-accuracy location collection (HALC) is running: one started at the stored
 * last_halc_time runs for halc_duration_seconds (30 unless set).
 */
public final class HalcRunningStore {
    public final PreferencesHolder storage;
    public boolean halcRunning;

    public HalcRunningStore(PreferencesHolder storage) {
        this.storage = storage;
    }

    /** Recomputes halcRunning from the stored start time and duration, and returns it. */
    public final boolean refreshHalcRunning() {
        long lastHalcTime = storage.getPreferences().getLong("last_halc_time", 0);
        long durationMillis = storage.getPreferences().getInt("halc_duration_seconds", 30) * 1000L;
        long elapsed = System.currentTimeMillis() - lastHalcTime;
        halcRunning = lastHalcTime > 0 && elapsed < durationMillis;
        return halcRunning;
    }
}
