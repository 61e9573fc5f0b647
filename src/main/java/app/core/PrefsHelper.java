/*
 * Opens the named file with the given mode on each call; apply writes the value in the background.
 */
package app.core;

import android.content.Context;

/** Writes one boolean into the named preferences file. */
public final class PrefsHelper {

    public static void putBoolean(Context context, String name, int mode, String key, boolean value) {
        context.getSharedPreferences(name, mode).edit().putBoolean(key, value).apply();
    }
}
