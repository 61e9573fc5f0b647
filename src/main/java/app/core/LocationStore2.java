/*
 * All methods are static and read or write the one preferences file returned by getPreferences.
 * Per-widget values sit under a key prefix plus the widget id. The per-type id sets are
 * comma-joined strings, parsed into fresh HashSets and written back whole. Writers use apply, so a
 * later read in the same process already sees the new value.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashSet;

/**
 * Per-widget custom locations, kept in the "widget_config" preferences. The configuration screens
 * write a widget's city, provider, coordinates and time zone under keys suffixed with its id, and
 * record the id in the set of its widget type (0 clock, 1 big, 2 wide, 3 tall, 4 forecast). The
 * clock service shows each widget of those sets in its own zone, labelled with its city.
 */
public final class LocationStore2 {

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("widget_config", Context.MODE_PRIVATE);
    }

    /** Ids of the widgets of one type that have a custom location; a new set each call. */
    public static HashSet<Integer> getWidgetIds(Context context, int type) {
        HashSet<Integer> ids = new HashSet<>();
        // A missing key reads as the empty string, which TextUtils.split turns into no entries, so
        // the result is an empty set.
        String stored = getPreferences(context).getString("customWidgetIds_" + type, "");
        for (String id : TextUtils.split(stored, ",")) {
            try {
                // Entries are trimmed, and any that are not integers are skipped; for example, "3,
                // 7,x" gives {3, 7}.
                ids.add(Integer.parseInt(id.trim()));
            } catch (NumberFormatException ignored) {
            }
        }
        return ids;
    }

    public static HashSet<Integer> loadWidgetIds(Context context, int type) {
        return getWidgetIds(context, type);
    }

    /** Ids of every widget with a custom location, whatever its type. */
    public static HashSet<Integer> getWidgetIds(Context context) {
        HashSet<Integer> ids = new HashSet<>();
        // Types 0 to 4 are merged into one set, so an id stored under two types appears only once.
        for (int type = 0; type <= 4; type++) {
            ids.addAll(getWidgetIds(context, type));
        }
        return ids;
    }

    public static void saveWidgetIds(Context context, HashSet<Integer> ids, int type) {
        // The set is written in HashSet iteration order, which does no harm because it is only
        // ever read back into a set.
        getPreferences(context).edit().putString("customWidgetIds_" + type, TextUtils.join(",", ids)).apply();
    }

    /** Adds the widget to the set of its type, or takes it out when add is false. */
    public static void setWidgetType(Context context, int appWidgetId, int type, boolean add) {
        HashSet<Integer> ids = getWidgetIds(context, type);
        // add and remove report whether the set changed. Adding an id already present, or removing
        // one that is absent, writes nothing.
        boolean changed = add ? ids.add(appWidgetId) : ids.remove(appWidgetId);
        if (changed) {
            saveWidgetIds(context, ids, type);
        }
    }

    /** Records whether the widget follows the device location (true) instead of a custom one. */
    public static void setWidgetEnabled(Context context, int appWidgetId, boolean usesDeviceLocation) {
        // The flag is stored under customWidgetDisabled_ plus the id and is true when the widget
        // uses the device location.
        getPreferences(context).edit().putBoolean("customWidgetDisabled_" + appWidgetId, usesDeviceLocation).apply();
    }

    public static String getLocationId(Context context, int appWidgetId) {
        // Returns null when nothing was saved for the widget; the city, provider and time zone
        // getters behave the same way.
        return getPreferences(context).getString("customWidgetLocationId_" + appWidgetId, null);
    }

    public static String getCityName(Context context, int appWidgetId) {
        return getPreferences(context).getString("customWidgetCityName_" + appWidgetId, null);
    }

    public static String getProvider(Context context, int appWidgetId) {
        return getPreferences(context).getString("customWidgetProvider_" + appWidgetId, null);
    }

    public static double getLatitude(Context context, int appWidgetId) {
        // The value is stored as a float and widened to double on return; a widget with no saved
        // coordinate reads as 0.0.
        return getPreferences(context).getFloat(StringUtil.concat(appWidgetId, "customWidgetLatitude_"), 0f);
    }

    public static double getLongitude(Context context, int appWidgetId) {
        return getPreferences(context).getFloat(StringUtil.concat(appWidgetId, "customWidgetLongitude_"), 0f);
    }

    public static String getTimeZoneId(Context context, int appWidgetId) {
        return getPreferences(context).getString("customWidgetTimezone_" + appWidgetId, null);
    }

    /** Whether the forecast widget shows its days as a list; a tap on the widget switches it. */
    public static boolean isListMode(Context context, int appWidgetId) {
        // List mode is keyed by widget id and hourly mode by slot; both read false until written.
        return getPreferences(context).getBoolean("forecastListMode_" + appWidgetId, false);
    }

    public static void setListMode(Context context, int appWidgetId, boolean listMode) {
        getPreferences(context).edit().putBoolean("forecastListMode_" + appWidgetId, listMode).apply();
    }

    /** Whether the forecast shown for the slot is the hourly one instead of the daily one. */
    public static boolean getHourlyMode(Context context, int slot) {
        return getPreferences(context).getBoolean("forecastHourlyMode_" + slot, false);
    }

    public static void setHourlyMode(Context context, int slot, boolean hourlyMode) {
        getPreferences(context).edit().putBoolean("forecastHourlyMode_" + slot, hourlyMode).apply();
    }
}
