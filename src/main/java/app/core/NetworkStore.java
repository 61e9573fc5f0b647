/*
 * isBatteryOptimizationIgnored asks PowerManager whether this app's own package is exempt, reading
 * the answer fresh on each call. A missing PowerManager service gives false.
 */
package app.core;

import android.content.Context;
import android.os.PowerManager;

/** Tells whether the system exempts the app from battery optimizations (Doze and app standby). */
public final class NetworkStore {
    public final Context context;

    public NetworkStore(Context context) {
        this.context = context;
    }

    public final boolean isBatteryOptimizationIgnored() {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager != null && powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
    }
}
