/*
 * Reads the earliest active alarm from a clock app's content provider and formats it for display.
 * It also decides whether to show a one-time dialog about that clock app's alarm-read permission.
 * showPermissionDialogIfNeeded passes through gates in order: the showAlarm and consentGiven
 * preferences, the device check, the installed clock version, and finally the permission's
 * protection level. At most one dialog is held at a time, in the static permissionDialog, and it
 * is tied to the context that created it.
 */
package app.core;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.format.DateUtils;

import com.sonyericsson.digitalclockwidget2.Info;
import com.sonyericsson.digitalclockwidget2.R;

import java.util.concurrent.ExecutorService;

/**
 * This class contains a helper methods for alarm checking.
 *
 */
public class AlarmHelper {

    /**
     * Shared across calls. While it holds a dialog created from the same context,
     * showPermissionDialogIfNeeded returns false instead of building another. It is cleared when
     * the held dialog came from a different context.
     */
    public static AlertDialog permissionDialog = null;

    public static final Uri ALARM_URI = Uri.parse("content://com.samsung.sec.android.clockpackage/alarm");
    public static final String[] REMINDER_PACKAGES = new String[] {
            "com.android.providers.calendar",            // Calendar provider
            "com.joaomgcd.taskerm",                      // Tasker
            "posteitaliane.posteapp.apppostepay",        // PostePay
            "com.samsung.android.app.reminder",          // Samsung Reminder
            "com.arlosoft.macrodroid",                   // MacroDroid
            "com.samsung.android.calendar"               // Samsung Calendar
    };

    /**
     * Returns the earliest active alarm's alerttime as an abbreviated weekday plus time. It
     * returns an empty string when no active row exists, and "-1E" when any step of the query,
     * cursor read or formatting throws.
     */
    public static String getNextAlarmTime(Context context) {
        String nextAlarmTime = "";

        try {
            ContentResolver resolver = context.getContentResolver();

            // Only rows with active > 0 are selected, in ascending alerttime order. The "limit 1"
            // text rides in the sort argument, and moveToFirst reads only the first row in any
            // case.
            Cursor cursor = resolver.query(ALARM_URI, new String[]{"active", "alerttime", "alarmtime", "dailybrief"}, "active > ?", new String[]{"0"}, "alerttime asc  , active asc limit 1");
            if(cursor != null && cursor.moveToFirst()) {
                // The value is passed straight to formatDateTime, which takes a millisecond
                // timestamp.
                long alarmTime = cursor.getLong(cursor.getColumnIndex("alerttime"));

                String formattedTime = DateUtils.formatDateTime(context, alarmTime, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_WEEKDAY);

                nextAlarmTime = formattedTime;
            }

            cursor.close();
        } catch(Exception e) {
            // Lets callers tell a failure apart from the empty "no alarm" result.
            nextAlarmTime = "-1E";
        }

        return nextAlarmTime;
    }

    /**
     * Only the one clock package can pass; any other name returns false without a lookup. The
     * major version is the text before the first dot of versionName. For example, "12.1.05" gives
     * 12, which is supported, while "9.0" gives 9, which is not. A missing package throws
     * NameNotFoundException, and a non-numeric major part throws NumberFormatException.
     */
    public static boolean isClockVersionSupported(Context context, String packageName) throws PackageManager.NameNotFoundException {
        boolean isSupported = false;

        if("com.sec.android.app.clockpackage".equals(packageName)) {
            PackageManager packageManager = PackageNames.getPackageManager(context);

            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);

            int clockVersion = Integer.parseInt(packageInfo.versionName.split("\\.")[0]);

            isSupported = clockVersion >= 10;
        }

        return isSupported;
    }

    /** The version code of the installed Samsung clock app, or 0 when it is not installed. */
    public static long getClockVersion(Context context) {
        // getLongVersionCode exists from API 28 on. The caller reaches this only after
        // isSamsungDevice has confirmed that level, and any exception still yields 0.
        try {
            return PackageNames.getPackageManager(context).getPackageInfo("com.sec.android.app.clockpackage", 0).getLongVersionCode();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Checks if the current device is Samsung and meets the required SDK version.
     */
    public static boolean isSamsungDevice() {
        // P is API level 28, and the manufacturer match ignores case.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&
                Build.MANUFACTURER.equalsIgnoreCase("Samsung");
    }

    /**
     * Checks and displays the permission dialog if necessary.
     */
    public static boolean showPermissionDialogIfNeeded(Info context) {
        ExecutorService executorService =
                WeatherSettings.backgroundExecutor;

        SharedPreferences preferences = context.getSharedPreferences(
                "com.sonyericsson.digitalclockwidget2_preferences", Context.MODE_PRIVATE);
        boolean alarmOption =
                preferences.getBoolean("showAlarm", true);

        // showAlarm defaults to true, so only an explicit opt-out or a failed device check skips
        // everything here.
        if(!alarmOption || !isSamsungDevice()) return false;

        // consentGiven defaults to false, so nothing is shown until it has been recorded as true.
        boolean consentGoogleAPI = preferences.getBoolean("consentGiven", false);

        if(!consentGoogleAPI) return false;

        try {
            // A version of 0 means the clock app could not be found.
            String packageName = getClockVersion(context) != 0 ? "com.sec.android.app.clockpackage" : null;

            if(packageName != null && isClockVersionSupported(context, packageName)) {
                PackageManager packageManager = context.getPackageManager();
                // An undefined permission makes this throw, which the catch below turns into a
                // false result.
                PermissionInfo permissionInfo =
                        packageManager.getPermissionInfo("com.sec.android.app.clockpackage.permission.READ_ALARM", 0);

                boolean showWarning = false;

                // Normal protection selects the warning variant. Any other level, or a null info,
                // selects the prompt variant.
                if(permissionInfo != null)
                    showWarning =
                            (permissionInfo.getProtection() == PermissionInfo.PROTECTION_NORMAL);

                // A dialog left from a screen that has since been recreated is dropped, so this
                // screen builds its own.
                if(permissionDialog != null && ((ContextWrapper) permissionDialog.getContext()).getBaseContext() != context)
                    permissionDialog = null;

                // The warning variant is shown on every call that reaches here with no dialog
                // held. The prompt variant appears only while samsungClockPrmPrtAsked in the
                // "settings" file is still false.
                if(permissionDialog == null &&
                        (showWarning || !context.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("samsungClockPrmPrtAsked", false))) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);

                    if(showWarning) {
                        builder.setTitle(context.getString(R.string.samsung_clock_permission_revoked_title));
                        builder.setMessage(Html.fromHtml(
                                context.getString(R.string.samsung_clock_permission_revoked_message, context.getString(R.string.app_name2))));
                        builder.setPositiveButton(android.R.string.ok, null);
                    } else {
                        // In the prompt variant, the positive button runs PermissionPromptListener
                        // and the negative button only closes the dialog.
                        builder.setMessage(Html.fromHtml(
                                context.getString(R.string.samsung_clock_permission_disabled_message, context.getString(R.string.samsung_app_clock))));
                        builder.setPositiveButton(R.string.pref_action_disable, new PermissionPromptListener(context));
                        builder.setNegativeButton(R.string.pref_weather_notifications_severe_weather_keep, null);
                    }

                    // The dismiss listener is told which variant was shown.
                    builder.setOnDismissListener(new PermissionDismissListener(context, showWarning));
                    builder.setCancelable(true);
                    // The dialog is stored before show, so a repeat call from the same context
                    // finds it and returns false.
                    permissionDialog = builder.create();
                    permissionDialog.show();
                    return true;
                }
            }
        } catch(Exception e) {
            // Any failure is printed and falls through to a false result.
            e.printStackTrace();
        }

        return false;
    }
}
