/*
 * Reports the active network from ConnectivityManager, either as a connected flag or as an Event
 * of type, subtype and connection flag. Both paths first require ACCESS_NETWORK_STATE through the
 * permission checker and treat a null manager the same as a missing permission.
 */
package app.core;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkStateReader {
    public final ConnectivityManager connectivityManager;
    public final PermissionChecker2 permissions;

    public NetworkStateReader(ConnectivityManager connectivityManager, PermissionChecker2 permissionChecker2) {
        this.connectivityManager = connectivityManager;
        this.permissions = permissionChecker2;
    }

    public final boolean isConnected() {
        NetworkInfo activeNetworkInfo;
        // Without the permission this returns false before the manager is touched.
        if (!this.permissions.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
            return false;
        }
        PermissionChecker2 permissionChecker2 = this.permissions;
        ConnectivityManager connectivityManager = this.connectivityManager;
        if (permissionChecker2.hasPermission("android.permission.ACCESS_NETWORK_STATE") && connectivityManager != null) {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        } else {
            activeNetworkInfo = null;
        }
        // No active network also yields false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public final Event getNetworkInfo() {
        NetworkInfo activeNetworkInfo;
        PermissionChecker2 permissionChecker2 = this.permissions;
        ConnectivityManager connectivityManager = this.connectivityManager;
        if (permissionChecker2.hasPermission("android.permission.ACCESS_NETWORK_STATE") && connectivityManager != null) {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        } else {
            activeNetworkInfo = null;
        }
        if (activeNetworkInfo == null) {
            // Missing permission, a null manager and no active network all produce -1, -1 and a
            // null flag, so callers cannot tell them apart.
            return new Event(-1, -1, null);
        }
        // Type and subtype are passed on exactly as NetworkInfo reports them.
        return new Event(activeNetworkInfo.getType(), activeNetworkInfo.getSubtype(), activeNetworkInfo.isConnected());
    }
}
