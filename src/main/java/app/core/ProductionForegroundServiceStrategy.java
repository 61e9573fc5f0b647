/*
 * Decides whether a foreground service may start by running a fixed chain of checks; the first
 * failure logs a reason and returns false. The chain is: required permissions, config enabled with
 * a positive interval, cooldown since the last run, a cap on runs within a recent timeframe, the
 * HALC-running store, and ignored battery optimizations. Config comes from the base class's
 * foregroundServiceConfigDao, and the two stores are injected. The local config checks come first,
 * so the two stores are queried only when every config rule passes.
 */
package app.core;

import android.content.Context;

import com.sonyericsson.digitalclockwidget2.lu.Logger;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class ProductionForegroundServiceStrategy extends ForegroundServiceStrategyBase {
    public final NetworkStore batteryOptimizationGuard;
    public final HalcRunningStore halcRunningChecker;

    /**
     * configDao is null-checked as super's argument, so the base class never receives a null
     * config.
     */
    public ProductionForegroundServiceStrategy(BuildVersionChecker buildChecker, PermissionChecker permChecker, ForegroundServiceConfigDao configDao, NetworkStore batteryOptimizationGuard, HalcRunningStore halcRunningChecker) {
        // configDao is null-checked as super's argument, so the base class never receives a null
        // config.
        super(buildChecker, permChecker, Objects.requireNonNull(configDao, "foregroundServiceConfigDao"));
        this.batteryOptimizationGuard = batteryOptimizationGuard;
        this.halcRunningChecker = halcRunningChecker;
    }

    @Override
    public final boolean canStartForegroundService(Context context) {
        if (!hasRequiredPermissions(context)) {
            Logger.Companion.debug$sdk_withServiceRelease("ProductionForegroundServiceStrategy", "startLocationServiceIfNeeded | Missing required permissions");
            return false;
        }
        ForegroundServiceConfigDao config = this.foregroundServiceConfigDao;
        // An interval of zero or less counts as disabled, even when isEnabled returns true.
        if (!config.isEnabled() || config.getInterval() <= 0) {
            Logger.Companion.debug$sdk_withServiceRelease("ProductionForegroundServiceStrategy", "startLocationServiceIfNeeded | Service disabled via config invalid or interval <= 0");
            return false;
        }
        long currentTime = System.currentTimeMillis();
        long cooldownMillis = TimeUnit.MINUTES.toMillis(config.getCooldownMinutes());
        long timeDifference = currentTime - config.getLastRunTime();
        // With a 30-minute cooldown, cooldownMillis is 1,800,000. A last run 1,000,000 ms ago
        // fails, while a last run time of 0 passes because the difference is the whole current
        // time.
        boolean didPass = timeDifference >= cooldownMillis;
        Logger.Companion.debug$sdk_withServiceRelease("ProductionForegroundServiceStrategy", "isCooldownPassed | currentTime: " + currentTime + ", lastTimeServiceWasRunning: " + config.getLastRunTime() + ", diff: " + timeDifference + ", didPass: " + didPass);
        if (!didPass) {
            Logger.Companion.debug$sdk_withServiceRelease("ProductionForegroundServiceStrategy", "startLocationServiceIfNeeded | Not starting foreground service. Cooldown did not pass.");
            return false;
        }
        // Time is read again here, so the timeframe is measured from slightly after the cooldown
        // check.
        long currentTime2 = System.currentTimeMillis();
        long timeframeMillis = TimeUnit.MINUTES.toMillis(config.getTimeframeMinutes());
        int maxCount = config.getMaxCount();
        Iterable runTimestamps = config.getRunTimestamps();
        ArrayList runsWithinTimeframe = new ArrayList<>();
        for (Object timestamp : runTimestamps) {
            long runTime = ((Number) timestamp).longValue();
            // Non-positive timestamps are skipped. With a 60-minute timeframe, runs 10 and 70
            // minutes ago give a count of 1.
            if (runTime > 0 && currentTime2 - runTime <= timeframeMillis) {
                runsWithinTimeframe.add(timestamp);
            }
        }
        Logger.Companion.debug$sdk_withServiceRelease("ProductionForegroundServiceStrategy", "isThrottlingLimitExceeded | currentTime: " + currentTime2 + ", runsWithinTimeframe: " + runsWithinTimeframe.size() + ", maxCount: " + maxCount);
        // If maxCount is zero or less, this check always blocks, because the count can never be
        // below zero.
        if (runsWithinTimeframe.size() >= maxCount) {
            Logger.Companion.debug$sdk_withServiceRelease("ProductionForegroundServiceStrategy", "startLocationServiceIfNeeded | Not starting foreground service. Throttling limit still exceeded.");
            return false;
        }
        // refreshHalcRunning is called only after all config checks pass, so its side effects
        // happen only on that path.
        if (!this.halcRunningChecker.refreshHalcRunning()) {
            Logger.Companion.debug$sdk_withServiceRelease("ProductionForegroundServiceStrategy", "startLocationServiceIfNeeded | Not starting foreground service. HALC is not running.");
            return false;
        }
        if (!this.batteryOptimizationGuard.isBatteryOptimizationIgnored()) {
            Logger.Companion.debug$sdk_withServiceRelease("ProductionForegroundServiceStrategy", "startLocationServiceIfNeeded | Not starting foreground service. Battery optimizations not ignored.");
            return false;
        }
        return true;
    }

    @Override
    public final boolean isExempt() {
        // No instance of this strategy is exempt.
        return false;
    }
}
