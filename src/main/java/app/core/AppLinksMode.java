/*
 * Reads and writes the widget's app link settings through static helpers. The mode, icon size and
 * count come from the prefs passed in. Each slot and each favourite keeps a package and a class
 * name under keys suffixed with its slot number in the "settings" file. Several getters only
 * delegate to getSavedPackage, getSavedClass, getLinksType, getIconSize or getLinkCount, so a
 * change to a key belongs in those. Writes use apply(), so they reach memory at once and disk in
 * the background. The ignore flags are read from WeatherSettings' preferences, not from
 * "settings".
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.TypedValue;

/**
 * The app links row of the clock widget: its mode ("appLinksType": 0 off, 1 most used apps, 2
 * favourite apps), its size, and the app shown in each of the six slots. The slots and the favourites
 * are kept in the "settings" preferences.
 */
public final class AppLinksMode {

    /** Order matters: the widget shows the row for ordinals 1 and 2. */
    public enum LinksType {
        NONE, MOST_USED_APPS, FAVORITE_APPS
    }

    /**
     * Parses the stored string as an index into LinksType. "2" gives FAVORITE_APPS; "7" is out of
     * range and "x" fails to parse (index 0), so both give NONE.
     */
    public static LinksType getLinksType(SharedPreferences prefs) {
        int index;
        try {
            index = Integer.parseInt(prefs.getString("appLinksType", "0"));
        } catch (Exception e) {
            index = 0;
        }
        LinksType[] types = LinksType.values();
        return index >= 0 && index < types.length ? types[index] : LinksType.NONE;
    }

    public static LinksType fromPreferences(SharedPreferences prefs) {
        return getLinksType(prefs);
    }

    /** Icon size in px, from "appLinksIconSize" in dp. */
    public static int getIconSize(Context context, SharedPreferences prefs) {
        // Multiplies the dp value by the screen density and rounds: the default 24 dp becomes 72
        // px at density 3.0.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                prefs.getInt("appLinksIconSize", 24), context.getResources().getDisplayMetrics()));
    }

    public static int getItemSize(Context context, SharedPreferences prefs) {
        return getIconSize(context, prefs);
    }

    /** Number of slots in use, at most six. */
    public static int getLinkCount(SharedPreferences prefs) {
        // The count is stored as a string; a stored "8" gives 6 and the default "4" gives 4.
        return Math.min(6, Integer.parseInt(prefs.getString("appLinksNumber", "4")));
    }

    public static int getAppLinksNumber(SharedPreferences prefs) {
        return getLinkCount(prefs);
    }

    public static SharedPreferences getSettings(Context context) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static String getSavedPackage(Context context, int slot) {
        // Slot 2 reads "appLinkPkg2"; the result is null when that slot was never saved.
        return getSettings(context).getString("appLinkPkg" + slot, null);
    }

    public static String getSavedClass(Context context, int slot) {
        return getSettings(context).getString("appLinkCls" + slot, null);
    }

    public static String getPackage(Context context, int slot) {
        return getSavedPackage(context, slot);
    }

    public static String getClassName(Context context, int slot) {
        return getSavedClass(context, slot);
    }

    public static String getPackageAt(Context context, int slot) {
        return getSavedPackage(context, slot);
    }

    public static String getClassAt(Context context, int slot) {
        return getSavedClass(context, slot);
    }

    /**
     * Takes the slot before the context, unlike the favourite setters, so arguments are easy to
     * swap by mistake.
     */
    public static void setSavedPackage(int slot, Context context, String packageName) {
        getSettings(context).edit().putString("appLinkPkg" + slot, packageName).apply();
    }

    public static void setSavedClass(int slot, Context context, String className) {
        getSettings(context).edit().putString("appLinkCls" + slot, className).apply();
    }

    public static String getFavoritePackage(Context context, int slot) {
        // Favourites use their own "favAppPkg"/"favAppCls" keys, so saving one never overwrites a
        // slot.
        return getSettings(context).getString("favAppPkg" + slot, null);
    }

    public static String getFavoriteClass(Context context, int slot) {
        return getSettings(context).getString("favAppCls" + slot, null);
    }

    public static void setFavoritePackage(Context context, int slot, String packageName) {
        getSettings(context).edit().putString("favAppPkg" + slot, packageName).apply();
    }

    public static void setFavoriteClass(Context context, int slot, String className) {
        getSettings(context).edit().putString("favAppCls" + slot, className).apply();
    }

    /** True when the user left this activity out of the most used apps (the slots skip it). */
    public static boolean isLinkInUse(Context context, String packageName, String className) {
        return isAppIgnored(context, packageName, className);
    }

    /** True when the user left this activity out of the most used apps. */
    public static boolean isAppIgnored(Context context, String packageName, String className) {
        // Package "p" and class "c" give the key "appIgnored__p__c"; a key never written reads as
        // false.
        return WeatherSettings.getWeatherPrefs(context).getBoolean("appIgnored__" + packageName + "__" + className, false);
    }
}
