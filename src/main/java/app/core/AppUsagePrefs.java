/*
 * Keeps per-app usage totals and the list of known package names in the service's private
 * "settings" shared preferences.
 */
package app.core;

import android.content.Context;

import java.util.Set;

public class AppUsagePrefs {

    /**
     * Reads the stored total for the package, or 0 if there is none, adds deltaTime, and writes
     * the sum back asynchronously; e.g. a stored 5000 plus a delta of 1500 stores and returns
     * 6500.
     */
    public static long addUsageTime(AppUsageService service, String appPackageName, long deltaTime) {
        long prevStoredValue =
                service
                        .getSharedPreferences("settings", Context.MODE_PRIVATE)
                        .getLong("pkgUsgTime_".concat(appPackageName), 0);
        long timeLen = prevStoredValue + deltaTime;
        service.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putLong("pkgUsgTime_".concat(appPackageName), timeLen).apply();
        return timeLen;
    }

    public static void saveAllPackages(AppUsageService service, Set<String> _apps) {
        // A null or empty set leaves the stored list unchanged; otherwise names are joined with a
        // trailing comma, so {a, b} becomes "a,b," in set order.
        if (_apps != null && _apps.size() > 0) {
            StringBuilder appPkgsString = new StringBuilder();
            for (String appPkgName : _apps) {
                appPkgsString.append(appPkgName).append(",");
            }
            service.getSharedPreferences("settings", Context.MODE_PRIVATE)
                    .edit().putString("appUsageAllPkgs", appPkgsString.toString()).apply();
        }
    }

}
