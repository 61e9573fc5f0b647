package app.core;
import androidx.core.content.PermissionChecker;

import android.content.Context;

import com.sonyericsson.digitalclockwidget2.lu.Logger;

/**
 * Debug strategy: focuses on required permissions, optional checks are bypassed
 */
public final class DebugForegroundServiceStrategy extends ForegroundServiceStrategyBase {

    public DebugForegroundServiceStrategy(BuildVersionChecker buildVersionChecker, PermissionChecker permissionChecker, StrategyConfig checks) {
        super(buildVersionChecker, permissionChecker, checks);
    }

    @Override
    public final boolean allowsBypass() {
        return true;
    }

    @Override
    public final boolean canStart(Context context) {
        Logger.Companion.debug$sdk_withServiceRelease("DebugForegroundServiceStrategy", "🔧 DEBUG MODE: Using permissive service startup checks");

        if (!hasRequiredPermissions(context)) {
            Logger.Companion.debug$sdk_withServiceRelease("DebugForegroundServiceStrategy", "🔧 DEBUG MODE: Missing required permissions (can't bypass)");
            return false;
        }

        if (checks.isValid() && checks.requiredCount() > 0) {
            Logger.Companion.debug$sdk_withServiceRelease("DebugForegroundServiceStrategy", "🔧 DEBUG MODE: All required checks passed, bypassing all optional checks");
            return true;
        }

        Logger.Companion.debug$sdk_withServiceRelease("DebugForegroundServiceStrategy", "🔧 DEBUG MODE: Config invalid (can't bypass)");

        return false;
    }
}
