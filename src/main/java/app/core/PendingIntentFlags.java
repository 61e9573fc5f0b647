/*
 * Callers build PendingIntents with IMMUTABLE or broadcastFlags, and check canScheduleExactAlarms
 * or one of its two aliases before relying on exact alarms. showExactAlarmRationale opens the
 * screen that grants the permission.
 */
package app.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * PendingIntent flags by API level, and the exact-alarm permission of API 31+.
 */
public final class PendingIntentFlags {

    // FLAG_IMMUTABLE exists from API 23 and is required from API 31.
    public static final int IMMUTABLE = Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0;
    /**
     * BASE_FLAGS and baseFlags both equal IMMUTABLE, which is 0 below API 23.
     */
    public static final int BASE_FLAGS = IMMUTABLE;
    public static final int baseFlags = IMMUTABLE;

    public static int broadcastFlags() {
        // FLAG_UPDATE_CURRENT keeps an existing matching PendingIntent but replaces its extras
        // with those of the new intent.
        return PendingIntent.FLAG_UPDATE_CURRENT | IMMUTABLE;
    }

    public static boolean canScheduleExactAlarms(Context context) {
        if (Build.VERSION.SDK_INT < 31) {
            // Below API 31, exact alarms need no grant, so the result is true. From API 31, a
            // missing AlarmManager counts as false.
            return true;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        return alarmManager != null && alarmManager.canScheduleExactAlarms();
    }

    public static boolean isExactAlarmAllowed(Context context) {
        return canScheduleExactAlarms(context);
    }

    public static boolean resolve(Context context) {
        return canScheduleExactAlarms(context);
    }

    /** Opens the system screen where the user grants exact alarms to this app. */
    public static void showExactAlarmRationale(Context context, boolean newTask) {
        if (Build.VERSION.SDK_INT < 31) {
            return;
        }
        // The package: URI opens the screen for this app only. NEW_TASK serves callers that are
        // not an activity, and a failed start is printed rather than thrown.
        Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
                Uri.parse("package:" + context.getPackageName()));
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
