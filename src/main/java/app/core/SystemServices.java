/*
 * Returns each service untyped, so callers cast to JobScheduler or TelephonyManager.
 * getSystemService gives null on a device without that service.
 */
package app.core;

import android.content.Context;

/**
 * System service lookups.
 */
public final class SystemServices {

    public static Object getJobScheduler(Context context) {
        return context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    public static Object getTelephonyManager(Context context) {
        return context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
