/*
 * checkSelfPermission checks the calling process's own pid and uid. registerReceiver passes the
 * flags only where the platform accepts them. storageContext picks storage that is usable before
 * the user unlocks the device.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Process;

/**
 * Permission and receiver calls that differ between platform levels.
 */
public final class PermissionCompat {

    public static int checkSelfPermission(Context context, String permission) {
        // Returns PERMISSION_GRANTED or PERMISSION_DENIED.
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    public static int checkPermission(Context context, String permission) {
        return checkSelfPermission(context, permission);
    }

    /** flags 4 is Context.RECEIVER_NOT_EXPORTED, which API 33 and later require for receivers. */
    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        if (Build.VERSION.SDK_INT >= 33) {
            return context.registerReceiver(receiver, filter, flags);
        }
        // Below API 33 the flags are dropped. The result is the current sticky broadcast matching
        // the filter, or null.
        return context.registerReceiver(receiver, filter);
    }

    public static Intent registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return registerReceiver(context, receiver, filter, flags);
    }

    /** Storage for data read before the user unlocks the device: device-protected from API 24. */
    public static Context storageContext(Context context) {
        if (Build.VERSION.SDK_INT >= 24) {
            return context.createDeviceProtectedStorageContext();
        }
        // Below API 24 there is no device-protected storage, so the context is returned unchanged.
        return context;
    }
}
