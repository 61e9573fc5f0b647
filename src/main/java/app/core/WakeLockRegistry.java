/*
 * Keeps one process-wide map from wake locks to strings; its keys are weak, so an entry disappears
 * once its wake lock is no longer strongly referenced.
 */
package app.core;

import android.os.PowerManager;

import java.util.WeakHashMap;

public final class WakeLockRegistry {
    public static final WakeLockRegistry INSTANCE = new WakeLockRegistry();
    public static final WeakHashMap<PowerManager.WakeLock, String> wakeLocks;

    /**
     * Returns the shared static map itself, so changes made through it are seen by every caller.
     */
    public final WeakHashMap<PowerManager.WakeLock, String> getWakeLocks() {
        return wakeLocks;
    }

    static {
        WeakHashMap<PowerManager.WakeLock, String> map = new WeakHashMap<>();
        wakeLocks = map;
    }
}
