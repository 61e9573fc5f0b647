/*
 * Both request methods do the same thing. Below API 23 permissions are granted at install, so
 * nothing is requested and no result callback arrives.
 */
package app.core;

import android.app.Activity;
import android.os.Build;

/**
 * Runtime permission requests; the result arrives in the activity's onRequestPermissionsResult
 * under the given request code.
 */
public final class PermissionRequester {

    public static void requestPermissions(int requestCode, Activity activity, String[] permissions) {
        if (Build.VERSION.SDK_INT >= 23) {
            activity.requestPermissions(permissions, requestCode);
        }
    }

    public static void requestPermission(int requestCode, Activity activity, String[] permissions) {
        requestPermissions(requestCode, activity, permissions);
    }

    public static boolean shouldShowRationale(Activity activity, String permission) {
        // Below API 23 there is never a rationale to show, so this returns false.
        return Build.VERSION.SDK_INT >= 23 && activity.shouldShowRequestPermissionRationale(permission);
    }
}
