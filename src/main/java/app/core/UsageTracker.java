/*
 * Keeps a map from foreground total to package entry, sorted by the comparator passed in, plus a
 * side index from package name to the key that entry currently sits under. applyUsage keeps the
 * two in step by removing the old key before it inserts the new one, and it saves the package list
 * whenever a package is added.
 */
package app.core;

import android.content.Intent;

import java.util.Comparator;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * The apps AppUsageService has timed, ordered by their total foreground time: each key is a
 * package's total, each value names the package (displayName) and its launcher activity
 * (displayValue). usageMap gives each package's current total, so its old entry can be found.
 */
public final class UsageTracker extends TreeMap<Long, DurationFormatter> {

    /**
     * Starts null and is created by applyUsage on first use; each value is the key the package's
     * entry is stored under right now.
     */
    public HashMap<String, Long> usageMap;

    public UsageTracker(Comparator<Long> comparator) {
        super(comparator);
    }

    /**
     * Sets the package's total and returns the total kept. Totals are keys, so one already held by
     * another package is raised a millisecond at a time until it is free. A package seen for the
     * first time is added to the saved package list.
     */
    public long applyUsage(AppUsageService service, String packageName, long duration) {
        if (usageMap == null) {
            usageMap = new HashMap<>();
        }
        Long previous = usageMap.get(packageName);
        // Removing under the old key both returns the existing entry and frees that key; if the
        // key is already gone, the result is null and a fresh entry is built.
        DurationFormatter entry = previous == null ? null : remove(previous);
        if (entry == null) {
            entry = new DurationFormatter();
            entry.displayName = packageName;
            Intent launch = PackageNames.getPackageManager(service).getLaunchIntentForPackage(packageName);
            entry.displayValue = launch == null || launch.getComponent() == null
                    ? null : launch.getComponent().getClassName();
        }
        // Keys must be unique, so a tie is bumped: a total of 5000 already held becomes 5001, or
        // 5002 if that is taken too, and the returned value can exceed the duration given.
        while (containsKey(duration)) {
            duration++;
        }
        put(duration, entry);
        usageMap.put(packageName, duration);
        // Only a new package changes the key set, so the list is saved only then.
        if (previous == null) {
            AppUsagePrefs.saveAllPackages(service, usageMap.keySet());
        }
        return duration;
    }
}
