package app.core;

import android.content.Context;

/**
 * Decides whether the SDK's foreground location service may start. Both strategies share the
 * permission gate; each adds its own checks of the foreground-service settings.
 */
public abstract class ForegroundServiceStrategyBase {
    public final BuildVersionChecker buildVersionChecker;
    public final PermissionChecker permissionChecker;
    public final ForegroundServiceConfigDao foregroundServiceConfigDao;

    public ForegroundServiceStrategyBase(BuildVersionChecker buildVersionChecker, PermissionChecker permissionChecker, ForegroundServiceConfigDao foregroundServiceConfigDao) {
        this.buildVersionChecker = buildVersionChecker;
        this.permissionChecker = permissionChecker;
        this.foregroundServiceConfigDao = foregroundServiceConfigDao;
    }

    public abstract boolean canStartForegroundService(Context context);

    /** True when the strategy lets the start skip the optional checks. */
    public abstract boolean isExempt();

    /**
     * A location permission (fine or coarse) is needed for a location foreground service; from
     * API 34 the service type's own permission FOREGROUND_SERVICE_LOCATION is needed as well.
     */
    public final boolean hasRequiredPermissions(Context context) {
        boolean hasLocationPermission =
            permissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION")
                || permissionChecker.hasPermission("android.permission.ACCESS_COARSE_LOCATION");
        if (!hasLocationPermission) {
            return false;
        }
        if (buildVersionChecker.isAtLeast(34)) {
            return permissionChecker.hasPermission("android.permission.FOREGROUND_SERVICE_LOCATION");
        }
        return true;
    }
}
