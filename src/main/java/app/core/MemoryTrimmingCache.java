package app.core;

import com.google.android.exoplayer2.upstream.Allocation;
import com.google.android.exoplayer2.util.Util;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

/**
 * Storage is an Allocation[] only with the no-argument constructor and a PreferencesHolder only with
 * the other one. trim() works only on the first kind, and getHighestAcceptedAccuracy() only on the
 * second.
 */
public final class MemoryTrimmingCache {
    public int intervalTolerance;
    public int halcIntervalTolerance;
    public int usedSlots;
    // holds either an Allocation[] or the PreferencesHolder, depending on the constructor used
    public Object storage;

    public MemoryTrimmingCache() {
        this.usedSlots = 0;
        this.storage = new Allocation[100];
    }

    public MemoryTrimmingCache(final PreferencesHolder prefs) {
        Intrinsics.checkNotNullParameter(prefs, "storageAccessor");
        this.storage = prefs;
        this.intervalTolerance = prefs.getPreferences().getInt("interval_tolerance_for_storing", 300);
        this.halcIntervalTolerance = prefs.getPreferences().getInt("halc_interval_tolerance_for_storing", 100);
        // With this constructor, usedSlots holds the highest_accepted_accuracy value (default
        // 200), not a slot count.
        this.usedSlots = prefs.getPreferences().getInt("highest_accepted_accuracy", 200);
    }

    public int getHighestAcceptedAccuracy() {
        final android.content.SharedPreferences sharedPrefs = ((PreferencesHolder) this.storage).getPreferences();
        this.usedSlots = sharedPrefs.getInt("highest_accepted_accuracy", 200);
        return this.usedSlots;
    }

    /**
     * Trims only when the tolerance is lowered. Raising it or keeping it the same leaves the slots
     * as they are.
     */
    public synchronized void setIntervalTolerance(int n) {
        int n2 = this.intervalTolerance;
        this.intervalTolerance = n;
        if (n < n2) {
            this.trim();
        }
    }

    public synchronized void trim() {
        int n = this.intervalTolerance;
        int sdkInt = Util.SDK_INT;
        // number of 64 KiB units needed, rounded up
        n = Math.max(0, (n + 65535) / 65536 - this.halcIntervalTolerance);
        int usedSlots = this.usedSlots;
        // If the new size is not smaller than the current one, there is nothing to clear.
        if (n >= usedSlots) {
            return;
        }
        // Nulls slots n through usedSlots-1 so the array stops holding references to them.
        Arrays.fill((Allocation[]) this.storage, n, usedSlots, null);
        this.usedSlots = n;
    }
}
