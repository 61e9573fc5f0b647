/*
 * One SharedPreferences instance is opened in the constructor, and both accessors return that same
 * object. For a package a.b, the file is named "a.b.LUPref".
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The location SDK's settings: the private preferences file "<package>.LUPref", which also holds
 * the host's location consent ("collect_location_consent").
 */
public class PreferencesHolder {
    public final SharedPreferences sharedPreferences;

    public PreferencesHolder(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        this.sharedPreferences = context.getSharedPreferences(context.getPackageName() + ".LUPref", Context.MODE_PRIVATE);
    }

    public final SharedPreferences getPreferences() {
        return sharedPreferences;
    }

    /** The same preferences, under the name that the settings DAOs call. */
    public final SharedPreferences preferences() {
        return sharedPreferences;
    }
}
