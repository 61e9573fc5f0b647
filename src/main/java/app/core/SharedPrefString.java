package app.core;
import com.google.android.gms.common.internal.Preconditions;

import android.content.SharedPreferences;

/**
 * Caches a single string preference under a fixed key.
 */
public final class SharedPrefString {
    public final String key;

    public final ReportingStore prefs;

    public boolean loaded;
    public String cachedValue;

    public SharedPrefString(ReportingStore prefs, String key) {
        this.prefs = prefs;
        // A null or empty key throws here.
        Preconditions.checkNotEmpty(key);
        this.key = key;
    }

    public final String getValue() {
        // The loaded flag makes the read happen once, even when the stored value is null. A
        // missing key is therefore not looked up again.
        if (!this.loaded) {
            this.loaded = true;
            this.cachedValue = this.prefs.getPreferences().getString(this.key, null);
        }
        return this.cachedValue;
    }

    public final void setValue(String value) {
        SharedPreferences.Editor editor = this.prefs.getPreferences().edit();
        editor.putString(this.key, value);
        // apply commits to disk asynchronously. The cache is updated right away, so later reads
        // see the new value.
        editor.apply();
        this.cachedValue = value;
    }
}
