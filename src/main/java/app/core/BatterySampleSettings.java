/*
 * Loads two sample lifetimes from preferences once at construction, each defaulting to 60000 when
 * its key is absent; later preference changes are not picked up by these fields.
 */
package app.core;

public final class BatterySampleSettings {
    public int batteryTtl;
    public int chargerTtl;
    public final PreferencesHolder storage;

    public BatterySampleSettings(PreferencesHolder preferencesHolder) {
        this.storage = preferencesHolder;
        this.batteryTtl = preferencesHolder.getPreferences().getInt("battery_sample_ttl", 60000);
        this.chargerTtl = preferencesHolder.getPreferences().getInt("charger_sample_ttl", 60000);
    }
}
