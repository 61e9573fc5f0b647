/*
 * Reads the device's current Wi-Fi connection, and the scan entry for the connected access point,
 * one property per method. Each value comes back boxed or as a string, and is null when it cannot
 * be read. Connection values come from connectionInfo, which needs ACCESS_WIFI_STATE and a
 * WifiManager. Access-point values come from findCurrentScanResult, which matches scan results by
 * BSSID. Many newer properties are also gated by an SdkSupport check, so null can mean
 * unsupported, unpermitted or not connected. Two accessors read timestamps from a shared
 * TimestampStore under its lock.
 */
package app.core;
import com.google.android.exoplayer2.util.Clock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import java.nio.charset.Charset;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class WifiStatusReader {
    public final SdkSupport capabilityChecker;
    public final Context context;
    public final Clock clock;
    public final PermissionHelper permissions;
    public final TimestampStore timestamps;
    public final WifiManager wifiManager;

    public WifiStatusReader(WifiManager wifiManager, PermissionHelper permissionChecker, SdkSupport capabilityChecker, Context context, Clock clock, TimestampStore timestamps) {
        this.wifiManager = wifiManager;
        this.permissions = permissionChecker;
        this.capabilityChecker = capabilityChecker;
        // The application context is stored so that this reader does not hold on to a
        // shorter-lived context passed in.
        this.context = context.getApplicationContext();
        this.clock = clock;
        this.timestamps = timestamps;
    }

    /** Returns the scan result whose BSSID matches the currently connected access point. */
    @SuppressLint({"MissingPermission"})
    public final ScanResult findCurrentScanResult() {
        // getScanResults can throw SecurityException when permissions are missing; it is swallowed
        // here and the method returns null. When connectionInfo is null the BSSID is null, and
        // equals(null) is false, so no entry matches.
        try {
            List<ScanResult> scanResults = this.wifiManager != null ? this.wifiManager.getScanResults() : null;
            WifiInfo connectionInfo = connectionInfo();
            String bssid = connectionInfo != null ? connectionInfo.getBSSID() : null;
            if (scanResults != null) {
                for (ScanResult scanResult : scanResults) {
                    if (scanResult.BSSID.equals(bssid)) {
                        return scanResult;
                    }
                }
            }
        } catch (SecurityException e) {
        }
        return null;
    }

    /**
     * Returns null when SdkSupport reports the latest Wi-Fi features unsupported or when there is
     * no WifiManager; otherwise it returns the manager's answer. isWepSupported,
     * isWpaPersonalSupported and aggressiveRoamingSupported follow the same pattern.
     */
    @SuppressLint({"NewApi"})
    public final Boolean d2dSupported() {
        Boolean isD2dSupportedWhenInfraStaDisabled;
        if (this.capabilityChecker.supportsLatestWifiFeatures()) {
            isD2dSupportedWhenInfraStaDisabled = this.wifiManager != null ? this.wifiManager.isD2dSupportedWhenInfraStaDisabled() : null;
            return isD2dSupportedWhenInfraStaDisabled;
        }
        return null;
    }

    /**
     * Returns null when no scan entry matches the connected BSSID or scan-result details are
     * unsupported; otherwise it converts the CharSequence field to a String. venueName and the
     * other supportsScanResultDetails accessors follow the same null rule.
     */
    @SuppressLint({"NewApi"})
    public final String operatorFriendlyName() {
        String charSequence;
        ScanResult findCurrentScanResult = findCurrentScanResult();
        if (findCurrentScanResult == null || !this.capabilityChecker.supportsScanResultDetails()) {
            return null;
        }
        charSequence = findCurrentScanResult.operatorFriendlyName.toString();
        return charSequence;
    }

    /**
     * A missing scan entry gives false here, not null. Null only means the latest features are
     * unsupported.
     */
    @SuppressLint({"NewApi"})
    public final Boolean is80211azResponder() {
        boolean is80211azNtbResponder;
        if (this.capabilityChecker.supportsLatestWifiFeatures()) {
            ScanResult findCurrentScanResult = findCurrentScanResult();
            is80211azNtbResponder = findCurrentScanResult != null ? findCurrentScanResult.is80211azNtbResponder() : false;
            return Boolean.valueOf(is80211azNtbResponder);
        }
        return null;
    }

    /**
     * Every accessor that reads WifiInfo goes through this gate. Without ACCESS_WIFI_STATE or a
     * WifiManager it returns null, and callers pass that null on.
     */
    @SuppressLint({"MissingPermission"})
    public final WifiInfo connectionInfo() {
        WifiInfo connectionInfo;
        if (!this.permissions.hasPermission("android.permission.ACCESS_WIFI_STATE")) {
            return null;
        }
        WifiManager wifiManager = this.wifiManager;
        if (wifiManager != null) {
            connectionInfo = wifiManager.getConnectionInfo();
            return connectionInfo;
        }
        return null;
    }

    /**
     * Reads the receive rate only when supportsLinkSpeedMbps holds, with no fallback to
     * getLinkSpeed, unlike linkSpeedMbps.
     */
    @SuppressLint({"NewApi"})
    public final Integer rxLinkSpeedMbps() {
        int rxLinkSpeedMbps;
        WifiInfo connectionInfo = connectionInfo();
        if (connectionInfo != null && this.capabilityChecker.supportsLinkSpeedMbps()) {
            rxLinkSpeedMbps = connectionInfo.getRxLinkSpeedMbps();
            return Integer.valueOf(rxLinkSpeedMbps);
        }
        return null;
    }

    /**
     * Returns the scan entry's centerFreq1 field unchanged.
     */
    @SuppressLint({"NewApi"})
    public final Integer centerFrequency1() {
        int i;
        ScanResult findCurrentScanResult = findCurrentScanResult();
        if (findCurrentScanResult == null || !this.capabilityChecker.supportsScanResultDetails()) {
            return null;
        }
        i = findCurrentScanResult.centerFreq1;
        return Integer.valueOf(i);
    }

    /**
     * Returns the toString of WifiInfo's SupplicantState.
     */
    public final String supplicantState() {
        String supplicantState;
        WifiInfo connectionInfo = connectionInfo();
        if (connectionInfo != null) {
            supplicantState = connectionInfo.getSupplicantState().toString();
            return supplicantState;
        }
        return null;
    }

    /**
     * Example: "\"HomeNet\"" becomes HomeNet. Empty values, and values not quoted at both ends,
     * come back unchanged.
     */
    public final String ssid() {
        String ssid;
        WifiInfo connectionInfo = connectionInfo();
        if (connectionInfo != null) {
            ssid = connectionInfo.getSSID();
        } else {
            ssid = null;
        }
        Charset charset = TextCharsets.DEFAULT_CHARSET;
        // Strip the surrounding double quotes that WifiInfo adds to UTF-8 SSIDs
        return ssid != null && ssid.length() != 0 && ssid.charAt(0) == '"' && ssid.charAt(ssid.length() - 1) == '"'
                ? ssid.substring(1, ssid.length() - 1) : ssid;
    }

    /**
     * Returns the raw capabilities string of the matched scan entry, with no SdkSupport gate.
     */
    public final String capabilities() {
        ScanResult findCurrentScanResult = findCurrentScanResult();
        if (findCurrentScanResult != null) {
            return findCurrentScanResult.capabilities;
        }
        return null;
    }

    /**
     * Reads the scan entry's frequency, separate from frequency(), which reads WifiInfo.
     */
    public final Integer scanFrequency() {
        int i;
        ScanResult findCurrentScanResult = findCurrentScanResult();
        if (findCurrentScanResult != null && this.capabilityChecker.supportsScanResultDetails()) {
            i = findCurrentScanResult.frequency;
            return Integer.valueOf(i);
        }
        return null;
    }

    @SuppressLint({"NewApi"})
    public final Boolean is80211mcResponder() {
        boolean is80211mcResponder;
        ScanResult findCurrentScanResult = findCurrentScanResult();
        if (findCurrentScanResult == null || !this.capabilityChecker.supportsScanResultDetails()) {
            return null;
        }
        is80211mcResponder = findCurrentScanResult.is80211mcResponder();
        return Boolean.valueOf(is80211mcResponder);
    }

    @SuppressLint({"NewApi"})
    public final Boolean passpointNetwork() {
        boolean isPasspointNetwork;
        ScanResult findCurrentScanResult = findCurrentScanResult();
        if (findCurrentScanResult == null || !this.capabilityChecker.supportsScanResultDetails()) {
            return null;
        }
        isPasspointNetwork = findCurrentScanResult.isPasspointNetwork();
        return Boolean.valueOf(isPasspointNetwork);
    }

    @SuppressLint({"NewApi"})
    public final Integer centerFrequency0() {
        int i;
        ScanResult findCurrentScanResult = findCurrentScanResult();
        if (findCurrentScanResult == null || !this.capabilityChecker.supportsScanResultDetails()) {
            return null;
        }
        i = findCurrentScanResult.centerFreq0;
        return Integer.valueOf(i);
    }

    @SuppressLint({"NewApi"})
    public final String venueName() {
        String charSequence;
        ScanResult findCurrentScanResult = findCurrentScanResult();
        if (findCurrentScanResult == null || !this.capabilityChecker.supportsScanResultDetails()) {
            return null;
        }
        charSequence = findCurrentScanResult.venueName.toString();
        return charSequence;
    }

    /**
     * Uses the same false-versus-null rule as is80211azResponder.
     */
    @SuppressLint({"NewApi"})
    public final Boolean twtResponder() {
        boolean isTwtResponder;
        if (this.capabilityChecker.supportsLatestWifiFeatures()) {
            ScanResult findCurrentScanResult = findCurrentScanResult();
            isTwtResponder = findCurrentScanResult != null ? findCurrentScanResult.isTwtResponder() : false;
            return Boolean.valueOf(isTwtResponder);
        }
        return null;
    }

    /**
     * Reads under the store's lock, so it sees the value as written by any code that holds the
     * same lock.
     */
    public final Long lastTimestamp() {
        TimestampStore timestampStore = this.timestamps;
        Long timestamp;
        synchronized (timestampStore.lock) {
            timestamp = timestampStore.lastTimestamp;
        }
        return timestamp;
    }

    /**
     * Needs both subscription-info support and ACCESS_WIFI_STATE. It then asks a TelephonyManager
     * scoped to the Wi-Fi connection's subscription for the SIM operator name.
     */
    @SuppressLint({"NewApi"})
    public final String simOperatorName() {
        TelephonyManager telephonyManager;
        TelephonyManager createForSubscriptionId;
        String simOperatorName;
        if (this.capabilityChecker.supportsSubscriptionInfo() && this.permissions.hasPermission("android.permission.ACCESS_WIFI_STATE")) {
            WifiInfo connectionInfo = connectionInfo();
            Integer valueOf = (connectionInfo == null || !this.capabilityChecker.supportsSubscriptionInfo()) ? null : Integer.valueOf(connectionInfo.getSubscriptionId());
            // -1 is the platform's invalid subscription id, so no per-subscription
            // TelephonyManager is created for it.
            if (valueOf == null || valueOf.intValue() == -1) {
                return null;
            }
            telephonyManager = (TelephonyManager) SystemServices.getTelephonyManager(this.context);
            if (telephonyManager == null) {
                return null;
            }
            createForSubscriptionId = telephonyManager.createForSubscriptionId(valueOf.intValue());
            // 5 == TelephonyManager.SIM_STATE_READY
            if (createForSubscriptionId.getSimState() == 5) {
                simOperatorName = createForSubscriptionId.getSimOperatorName();
                // An empty operator name is reported as null, the same as unavailable.
                if (!simOperatorName.isEmpty()) {
                    return simOperatorName;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Returns the platform's channel-width constant, not a width in MHz.
     */
    @SuppressLint({"NewApi"})
    public final Integer channelWidth() {
        int i;
        ScanResult findCurrentScanResult = findCurrentScanResult();
        if (findCurrentScanResult == null || !this.capabilityChecker.supportsScanResultDetails()) {
            return null;
        }
        i = findCurrentScanResult.channelWidth;
        return Integer.valueOf(i);
    }

    /**
     * Gated by supportsSubscriptionInfo, the same check used for the subscription id. Returns
     * WifiInfo's security-type constant.
     */
    @SuppressLint({"NewApi"})
    public final Integer currentSecurityType() {
        int currentSecurityType;
        if (this.capabilityChecker.supportsSubscriptionInfo()) {
            WifiInfo connectionInfo = connectionInfo();
            if (connectionInfo != null) {
                currentSecurityType = connectionInfo.getCurrentSecurityType();
                return Integer.valueOf(currentSecurityType);
            }
        }
        return null;
    }

    public final Integer linkSpeed() {
        int linkSpeed;
        WifiInfo connectionInfo = connectionInfo();
        if (connectionInfo != null) {
            linkSpeed = connectionInfo.getLinkSpeed();
            return Integer.valueOf(linkSpeed);
        }
        return null;
    }

    @SuppressLint({"NewApi"})
    public final Integer frequency() {
        int frequency;
        WifiInfo connectionInfo = connectionInfo();
        if (connectionInfo != null) {
            frequency = connectionInfo.getFrequency();
            return Integer.valueOf(frequency);
        }
        return null;
    }

    /**
     * Prefers the transmit rate where supportsLinkSpeedMbps holds and otherwise falls back to
     * getLinkSpeed. So with connection info present a value is returned; null only means
     * connectionInfo is null.
     */
    @SuppressLint({"NewApi"})
    public final Integer linkSpeedMbps() {
        int txLinkSpeedMbps;
        WifiInfo connectionInfo = connectionInfo();
        if (connectionInfo != null) {
            if (this.capabilityChecker.supportsLinkSpeedMbps()) {
                txLinkSpeedMbps = connectionInfo.getTxLinkSpeedMbps();
                return Integer.valueOf(txLinkSpeedMbps);
            }
            return Integer.valueOf(connectionInfo.getLinkSpeed());
        }
        return null;
    }

    @SuppressLint({"NewApi"})
    public final Boolean isWepSupported() {
        Boolean isWepSupported;
        if (this.capabilityChecker.supportsLatestWifiFeatures()) {
            isWepSupported = this.wifiManager != null ? this.wifiManager.isWepSupported() : null;
            return isWepSupported;
        }
        return null;
    }

    /**
     * Returns WifiInfo's packed IPv4 integer without formatting it.
     */
    public final Integer ipAddress() {
        int ipAddress;
        WifiInfo connectionInfo = connectionInfo();
        if (connectionInfo != null) {
            ipAddress = connectionInfo.getIpAddress();
            return Integer.valueOf(ipAddress);
        }
        return null;
    }

    /**
     * Uses the same lock as lastTimestamp, so both reads follow one locking rule.
     */
    public final Long previousTimestamp() {
        TimestampStore timestampStore = this.timestamps;
        Long timestamp;
        synchronized (timestampStore.lock) {
            timestamp = timestampStore.previousTimestamp;
        }
        return timestamp;
    }

    @SuppressLint({"NewApi"})
    public final Boolean isWpaPersonalSupported() {
        Boolean isWpaPersonalSupported;
        if (this.capabilityChecker.supportsLatestWifiFeatures()) {
            isWpaPersonalSupported = this.wifiManager != null ? this.wifiManager.isWpaPersonalSupported() : null;
            return isWpaPersonalSupported;
        }
        return null;
    }

    /**
     * calculateSignalLevel with 5 levels maps the RSSI onto a bucket from 0 to 4.
     */
    public final Integer signalLevel() {
        int rssi;
        WifiInfo connectionInfo = connectionInfo();
        if (connectionInfo != null) {
            rssi = connectionInfo().getRssi();
            return Integer.valueOf(WifiManager.calculateSignalLevel(rssi, 5));
        }
        return null;
    }

    @SuppressLint({"NewApi"})
    public final String passpointId() {
        String passpointUniqueId;
        if (this.capabilityChecker.supportsLatestWifiFeatures()) {
            WifiInfo connectionInfo = connectionInfo();
            if (connectionInfo != null) {
                passpointUniqueId = connectionInfo.getPasspointUniqueId();
                return passpointUniqueId;
            }
            return null;
        }
        return null;
    }

    public final Boolean isHiddenSsid() {
        boolean hiddenSSID;
        WifiInfo connectionInfo = connectionInfo();
        if (connectionInfo != null) {
            hiddenSSID = connectionInfo.getHiddenSSID();
            return Boolean.valueOf(hiddenSSID);
        }
        return null;
    }

    /** Age of the current scan result in microseconds since boot. */
    @SuppressLint({"NewApi"})
    public final Long scanResultAge() {
        // Subtracts the scan entry's timestamp from the current boot time in microseconds.
        // Example: 5,000,000,000 ns since boot converts to 5,000,000 µs; with a timestamp of
        // 4,200,000 the age is 800,000 µs. The conversion truncates sub-microsecond nanoseconds.
        ScanResult findCurrentScanResult = findCurrentScanResult();
        if (findCurrentScanResult != null) {
            return Long.valueOf(TimeUnit.MICROSECONDS.convert(SystemClock.elapsedRealtimeNanos(), TimeUnit.NANOSECONDS)
                    - findCurrentScanResult.timestamp);
        }
        return null;
    }

    /**
     * Returns WifiInfo's Wi-Fi standard constant, only when supportsWifiStandard holds.
     */
    @SuppressLint({"NewApi"})
    public final Integer wifiStandard() {
        int wifiStandard;
        WifiInfo connectionInfo = connectionInfo();
        if (connectionInfo != null && this.capabilityChecker.supportsWifiStandard()) {
            wifiStandard = connectionInfo.getWifiStandard();
            return Integer.valueOf(wifiStandard);
        }
        return null;
    }

    /**
     * Checks the permission directly instead of calling connectionInfo. It needs a WifiManager but
     * does not read connection info.
     */
    @SuppressLint({"NewApi"})
    public final Boolean isWifiEnabled() {
        Boolean isWifiEnabled;
        if (this.permissions.hasPermission("android.permission.ACCESS_WIFI_STATE")) {
            WifiManager wifiManager = this.wifiManager;
            if (wifiManager != null) {
                isWifiEnabled = wifiManager.isWifiEnabled();
                return isWifiEnabled;
            }
            return null;
        }
        return null;
    }

    @SuppressLint({"NewApi"})
    public final Boolean aggressiveRoamingSupported() {
        Boolean isAggressiveRoamingModeSupported;
        if (this.capabilityChecker.supportsLatestWifiFeatures()) {
            isAggressiveRoamingModeSupported = this.wifiManager != null ? this.wifiManager.isAggressiveRoamingModeSupported() : null;
            return isAggressiveRoamingModeSupported;
        }
        return null;
    }

    /**
     * Returns WifiInfo's own toString, whose format the platform decides.
     */
    public final String connectionSummary() {
        WifiInfo connectionInfo = connectionInfo();
        if (connectionInfo != null) {
            return connectionInfo.toString();
        }
        return null;
    }
}
