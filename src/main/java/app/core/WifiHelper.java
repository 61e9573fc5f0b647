/*
 * Decides whether Wi-Fi scanning may run, and manages a network callback that waits for a Wi-Fi
 * connection, using the collaborators bundled in Config2. logScanEligibility combines permission,
 * stored config and SDK state, and canScan adds the store's enabled flag. updateWifiState(true)
 * registers a Wi-Fi NetworkRequest with a PendingIntent, while false stops monitoring.
 * onWifiConnected stops a periodic worker and stops monitoring.
 * ClientInfoHolder.current.receiverRegistered is the shared flag that every registration path
 * reads or writes.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;

import com.sonyericsson.digitalclockwidget2.lu.Logger;

public final class WifiHelper {
    public final Config2 config;

    /**
     * Value object of collaborators whose equals and hashCode cover all eight fields, so two
     * configs match only when each collaborator is equal.
     */
    public static final class Config2 {
        public final Context context;
        public final AndroidWorkerManager workerHelper;
        public final PermissionChecker permissionChecker;
        public final BuildVersionChecker buildVersionChecker;
        public final AndroidHighAccuracyLocationParams highAccuracyLocationParams;
        public final ConnectivityWrapper connectivityWrapper;
        public final DataUploadStore wifiScansDao;
        public final SdkState sdkStateHelper;

        public Config2(Context context, AndroidWorkerManager androidWorkerManager, PermissionChecker permissionChecker, BuildVersionChecker buildVersionChecker, AndroidHighAccuracyLocationParams androidHighAccuracyLocationParams, ConnectivityWrapper connectivityWrapper, DataUploadStore dataUploadStore, SdkState sdkState) {
            this.context = context;
            this.workerHelper = androidWorkerManager;
            this.permissionChecker = permissionChecker;
            this.buildVersionChecker = buildVersionChecker;
            this.highAccuracyLocationParams = androidHighAccuracyLocationParams;
            this.connectivityWrapper = connectivityWrapper;
            this.wifiScansDao = dataUploadStore;
            this.sdkStateHelper = sdkState;
        }

        public final boolean equals(Object obj) {
            if (this != obj) {
                return (obj instanceof Config2) && context.equals(((Config2) obj).context) && workerHelper.equals(((Config2) obj).workerHelper) && permissionChecker.equals(((Config2) obj).permissionChecker) && buildVersionChecker.equals(((Config2) obj).buildVersionChecker) && highAccuracyLocationParams.equals(((Config2) obj).highAccuracyLocationParams) && connectivityWrapper.equals(((Config2) obj).connectivityWrapper) && wifiScansDao.equals(((Config2) obj).wifiScansDao) && sdkStateHelper.equals(((Config2) obj).sdkStateHelper);
            }
            return true;
        }

        public final int hashCode() {
            // The fields are folded in declaration order with multiplier 31, starting from
            // context.
            return sdkStateHelper.hashCode() + ((wifiScansDao.hashCode() + ((connectivityWrapper.hashCode() + ((highAccuracyLocationParams.hashCode() + ((buildVersionChecker.hashCode() + ((permissionChecker.hashCode() + ((workerHelper.hashCode() + (context.hashCode() * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31);
        }

        public final String toString() {
            return "Config(context=" + context + ", workerHelper=" + workerHelper + ", permissionChecker=" + permissionChecker + ", buildVersionChecker=" + buildVersionChecker + ", highAccuracyLocationParams=" + highAccuracyLocationParams + ", connectivityWrapper=" + connectivityWrapper + ", wifiScansDao=" + wifiScansDao + ", sdkStateHelper=" + sdkStateHelper + ")";
        }
    }

    public WifiHelper(Config2 config2) {
        this.config = config2;
    }

    /**
     * Returns true only when ACCESS_WIFI_STATE is granted, the store's config allows scans and the
     * SDK is enabled with background location collection. All three checks run before they are
     * combined, so every check executes even if an earlier one fails. z only controls whether the
     * three inputs are logged.
     */
    public final boolean logScanEligibility(boolean z) {
        Config2 config2 = config;
        boolean hasPermission = config2.permissionChecker.hasPermission("android.permission.ACCESS_WIFI_STATE");
        boolean configAllowsWifiScan = config2.wifiScansDao.configAllowsWifiScan();
        boolean z2 = config2.sdkStateHelper.getSdkStatus() == SdkState.SdkStatus.SDK_ENABLED_WITH_LOCATION_COLLECTION_ON_BACKGROUND;
        if (z) {
            Logger.Companion.debug$sdk_withServiceRelease("WifiConnectionHelper", "checking if can run wifi scans: hasWifiStatePermission() = " + hasPermission + " , configAllowsWifiScan() = " + configAllowsWifiScan + " , sdkStateAllowsWifiScans() = " + z2 + " ");
        }
        return hasPermission && configAllowsWifiScan && z2;
    }

    public final boolean canScan() {
        // When isEnabled is false, && skips the eligibility checks; passing false suppresses their
        // debug log.
        return config.wifiScansDao.isEnabled() && logScanEligibility(false);
    }

    /**
     * Requires API 23 or higher and ACCESS_NETWORK_STATE, then returns the
     * use_broadcast_receiver_for_visits preference, which defaults to false.
     */
    public final boolean useBroadcastReceiver() {
        Config2 config2 = config;
        if (config2.buildVersionChecker.isAtLeast(23) && config2.permissionChecker.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
            AndroidHighAccuracyLocationParams androidHighAccuracyLocationParams = config2.highAccuracyLocationParams;
            // The preference is written into the shared params object, so later reads of that
            // field on it reflect this call.
            androidHighAccuracyLocationParams.useBroadcastReceiverForVisits = androidHighAccuracyLocationParams.storageAccessor.getPreferences().getBoolean("use_broadcast_receiver_for_visits", false);
            if (androidHighAccuracyLocationParams.useBroadcastReceiverForVisits) {
                return true;
            }
        }
        return false;
    }

    @SuppressLint({"NewApi"})
    public final void updateWifiState(boolean z) {
        // Set to true only when the API 23+ block finishes without throwing; this value becomes
        // the stored receiverRegistered flag.
        boolean isWifiConnected = false;
        ConnectivityWrapper connectivityWrapper = config.connectivityWrapper;
        if (z) {
            AppInfo appInfo = ClientInfoHolder.current;
            // Returning early here keeps a second callback from being registered while one is
            // recorded.
            if (appInfo.receiverRegistered) {
                return;
            }
            if (connectivityWrapper.isWifiConnected()) {
                Logger.Companion.debug$sdk_withServiceRelease("WifiConnectionHelper", "WIFI is connected. not registering receiver");
                return;
            }
            Logger.Companion.debug$sdk_withServiceRelease("WifiConnectionHelper", "WIFI is not connected. registering receiver");
            if (connectivityWrapper.buildInfo.isAtLeast(23)) {
                // Monitoring is stopped before registering, and its return value is ignored on
                // this path.
                connectivityWrapper.stopNetworkMonitoring();
                try {
                    ConnectivityManager connectivityManager = (ConnectivityManager) connectivityWrapper.context.getSystemService("connectivity");
                    if (connectivityManager != null) {
                        // Transport type 1 is NetworkCapabilities.TRANSPORT_WIFI, so the request
                        // matches Wi-Fi networks only.
                        NetworkRequest build = new NetworkRequest.Builder().addTransportType(1).build();
                        Preconditions2.checkExpressionNotNull(build, "Builder()\n            .a…IFI)\n            .build()");
                        // The PendingIntent form delivers matches as intents rather than through a
                        // callback object held in this process.
                        connectivityManager.registerNetworkCallback(build, connectivityWrapper.getPendingIntent());
                    }
                    isWifiConnected = true;
                } catch (Exception e) {
                    // The failure is logged and swallowed; the flag stays false, so a later call
                    // will try again.
                    Logger.Companion.debug$sdk_withServiceRelease("AndroidConnectivityWrapper", Preconditions2.concat(e.getMessage(), "cannot register NetworkCallback - "));
                }
            }
            // Below API 23 this stores false, so each call with true repeats the connectivity
            // check.
            appInfo.receiverRegistered = isWifiConnected;
            return;
        }
        Boolean stopNetworkMonitoring = connectivityWrapper.stopNetworkMonitoring();
        // A null result leaves the stored flag unchanged.
        if (stopNetworkMonitoring != null) {
            ClientInfoHolder.current.receiverRegistered = stopNetworkMonitoring.booleanValue();
        }
    }

    @SuppressLint({"NewApi"})
    public final void onWifiConnected() {
        Config2 config2 = config;
        config2.workerHelper.stopPeriodicWorker("WifiConnectedWorker");
        Boolean stopNetworkMonitoring = config2.connectivityWrapper.stopNetworkMonitoring();
        if (stopNetworkMonitoring == null) {
            return;
        }
        ClientInfoHolder.current.receiverRegistered = stopNetworkMonitoring.booleanValue();
    }
}
