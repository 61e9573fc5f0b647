/*
 * Decides whether location collection may start by checking its preconditions in order and
 * stopping at the first failure. The checks are the SDK-enabled flag, user location consent,
 * coarse and fine permissions, background location on API 29 and above, and finally Play services
 * availability. Config2 bundles the check configuration with the store that answers the enabled
 * flag, and gives the pair value equality. Each failure is logged with its reason before false is
 * returned.
 */
package app.core;
import com.google.android.gms.common.util.CollectionUtils;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import com.sonyericsson.digitalclockwidget2.lu.Logger;

import java.util.List;

public final class LocationCollectionChecker {
    /**
     * The permissions are checked in this list order, so a missing coarse permission is reported
     * before fine is looked at.
     */
    public static final List<String> LOCATION_PERMISSIONS = CollectionUtils.listOf(new String[]{"android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"});
    public final Config2 config;

    public LocationCollectionChecker(Config2 config2) {
        this.config = config2;
    }

    public final boolean canCollectLocation() {
        Logger.Companion companion = Logger.Companion;
        companion.debug$sdk_withServiceRelease("CheckLocationCollectionAvailability", "Checking if can ask for locations");
        Config2 config2 = this.config;
        LocationSource2.CheckConfig checkConfig = config2.checkCollectLocationConditionsConfig;
        if (!config2.sdkEnabledDao.isEnabled()) {
            companion.debug$sdk_withServiceRelease("CheckLocationCollectionAvailability", "sdk is not enabled.");
            return false;
        } else if (!checkConfig.consent.isGranted()) {
            companion.debug$sdk_withServiceRelease("CheckLocationCollectionAvailability", "No location consent from user.");
            return false;
        } else {
            // allGranted turns false at the first missing permission and the loop stops, so only
            // that one permission is named in the log.
            boolean allGranted = true;
            for (String str : LOCATION_PERMISSIONS) {
                if (!checkConfig.permissions.hasPermission(str)) {
                    Logger.Companion.warning$sdk_withServiceRelease("CheckLocationCollectionAvailability", "Missing " + str + " permission. Stop checking");
                    allGranted = false;
                    break;
                }
            }
            // from API 29 on, background location access is needed as well
            if (allGranted && (!checkConfig.sdkVersion.isAtLeast(29) || checkConfig.permissions.hasPermission("android.permission.ACCESS_BACKGROUND_LOCATION"))) {
                PlayServicesAvailability availability = PlayServicesHolder.instance;
                Intrinsics.checkNotNullExpressionValue(availability, "getInstance()");
                // Only a result of 0 counts as available; any other result is logged as missing
                // Play services and returns false.
                if (availability.checkAvailability((Context) checkConfig.contextHolder.context, PlayServicesAvailability.REQUIRED_VERSION_CODE) == 0) {
                    return true;
                }
                Logger.Companion.debug$sdk_withServiceRelease("CheckLocationCollectionAvailability", "PlayServices is missing.");
                return false;
            }
            // This is reached both when a foreground permission is missing and when background
            // access is missing on API 29 or above.
            Logger.Companion.warning$sdk_withServiceRelease("CheckLocationCollectionAvailability", "Missing permission. Disabling");
            return false;
        }
    }

    public static final class Config2 {
        public final LocationSource2.CheckConfig checkCollectLocationConditionsConfig;
        public final AndroidEventStore sdkEnabledDao;

        public Config2(LocationSource2.CheckConfig config2, AndroidEventStore androidEventStore) {
            this.checkCollectLocationConditionsConfig = config2;
            this.sdkEnabledDao = androidEventStore;
        }

        @Override
        public final String toString() {
            return "Config(checkCollectLocationConditionsConfig=" + this.checkCollectLocationConditionsConfig + ", sdkEnabledDao=" + this.sdkEnabledDao + ")";
        }

        @Override
        public final int hashCode() {
            // Combines both fields with the usual multiplier of 31, so objects that are equal
            // under equals get the same hash.
            return (this.checkCollectLocationConditionsConfig.hashCode() * 31) + this.sdkEnabledDao.hashCode();
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Config2)) {
                return false;
            }
            Config2 config2 = (Config2) obj;
            return this.checkCollectLocationConditionsConfig.equals(config2.checkCollectLocationConditionsConfig) && this.sdkEnabledDao.equals(config2.sdkEnabledDao);
        }
    }
}
