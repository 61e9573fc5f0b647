/*
 * Decides whether a foreground service may start under the debug strategy. Required permissions
 * are still checked, and the config from the DAO must be enabled with a positive interval; no
 * other check is made. isExempt reports true for every call. The permission helper and the config
 * DAO reach the base class through the constructor.
 */
package app.core;

import android.content.Context;

import com.sonyericsson.digitalclockwidget2.lu.Logger;

/**
 * Debug strategy: focuses on required permissions, optional checks are bypassed
 */
public final class DebugForegroundServiceStrategy extends ForegroundServiceStrategyBase {

    public DebugForegroundServiceStrategy(BuildVersionChecker buildVersionChecker, PermissionChecker permissionChecker, ForegroundServiceConfigDao checks) {
        super(buildVersionChecker, permissionChecker, checks);
    }

    @Override
    public final boolean isExempt() {
        return true;
    }

    @Override
    public final boolean canStartForegroundService(Context context) {
        Logger.Companion.debug$sdk_withServiceRelease("DebugForegroundServiceStrategy", "🔧 DEBUG MODE: Using permissive service startup checks");

        // Missing permissions end the check before the config is read.
        if (!hasRequiredPermissions(context)) {
            Logger.Companion.debug$sdk_withServiceRelease("DebugForegroundServiceStrategy", "🔧 DEBUG MODE: Missing required permissions (can't bypass)");
            return false;
        }

        // Both conditions must hold: an enabled config with interval 0 returns false, and so does
        // a disabled config with interval 5.
        if (foregroundServiceConfigDao.isEnabled() && foregroundServiceConfigDao.getInterval() > 0) {
            Logger.Companion.debug$sdk_withServiceRelease("DebugForegroundServiceStrategy", "🔧 DEBUG MODE: All required checks passed, bypassing all optional checks");
            return true;
        }

        Logger.Companion.debug$sdk_withServiceRelease("DebugForegroundServiceStrategy", "🔧 DEBUG MODE: Config invalid (can't bypass)");

        return false;
    }
}
