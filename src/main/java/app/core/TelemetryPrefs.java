/*
 * Each helper opens and applies its own editor, so writing several keys takes several separate
 * commits. Readers of the same preferences see each value as soon as the call returns.
 */
package app.core;

/**
 * Writes one value to the SDK settings (PreferencesHolder); apply() stores it asynchronously.
 */
public final class TelemetryPrefs {
    private TelemetryPrefs() {
    }

    public static void putInt(PreferencesHolder storage, String key, int value) {
        storage.getPreferences().edit().putInt(key, value).apply();
    }

    /** The same write under the name TelemetryDao calls. */
    public static void setInt(PreferencesHolder storage, String key, int value) {
        putInt(storage, key, value);
    }

    public static void putLong(PreferencesHolder storage, String key, long value) {
        storage.getPreferences().edit().putLong(key, value).apply();
    }

    public static void putBoolean(PreferencesHolder storage, String key, boolean value) {
        storage.getPreferences().edit().putBoolean(key, value).apply();
    }
}
