/*
 * Holds an ActivityManager together with a MemoryRounding. The constructor rejects a null
 * memoryRounding, but the activity manager may be null.
 */
package app.core;
import kotlin.jvm.internal.Intrinsics;

import android.app.ActivityManager;

public final class ActivityMemoryHolder {
    public final ActivityManager activityManager;
    public final MemoryRounding memoryRounding;

    public ActivityMemoryHolder(ActivityManager activityManager, MemoryRounding memoryRounding) {
        Intrinsics.checkNotNull(memoryRounding, "memoryRounding");
        this.activityManager = activityManager;
        this.memoryRounding = memoryRounding;
    }
}
