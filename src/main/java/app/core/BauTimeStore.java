/*
 * Loads last_bau_time once at construction into a public field, defaulting to 0 when unset.
 */
package app.core;

public final class BauTimeStore {
    public final PreferencesHolder storageAccessor;
    public long lastBauTime;

    public BauTimeStore(PreferencesHolder storageAccessor) {
        this.storageAccessor = storageAccessor;
        this.lastBauTime = storageAccessor.getPreferences().getLong("last_bau_time", 0L);
    }
}
