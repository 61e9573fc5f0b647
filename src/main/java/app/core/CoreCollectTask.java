/*
 * Runs one blocking collection pass that builds a measurement for each selected mobile
 * subscription and delivers all of them as one result. Each measurement combines telephony, Wi‑Fi,
 * connectivity, settings, battery, storage, location and traffic readings. start first makes sure
 * the light sensor listener is registered. It then picks either every subscription's
 * TelephonyManager or only the default data subscription's, and for each one builds a
 * TelephonyReader over that subscription's phone-state snapshot. Shared state includes the Wi‑Fi
 * preference store, which is written and then read in the same pass, the previous traffic snapshot
 * used for deltas, and the light sensor reader, whose reading is used only while fresh. After the
 * loop the result is stored and the listener gets onResult, then onFinished once the task is
 * marked finished and the sensor is unregistered.
 */
package app.core;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.CellIdentity;
import android.telephony.CellInfo;
import android.telephony.NetworkRegistrationInfo;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyDisplayInfo;
import android.telephony.TelephonyManager;
import android.telephony.euicc.EuiccManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Job item whose collaborators are all injected and final; apart from inherited job state, the
 * only field that changes between runs is coreResult.
 */
public final class CoreCollectTask extends JobItem {
    /**
     * Null until the first start completes; each run replaces it with a new CoreResult, which is
     * also the object passed to onFinished.
     */
    public CoreResult coreResult;
    public final DeviceSdk deviceSdk;
    public final ClientVersion clientVersion;
    public final LocationRepository locationRepository;
    public final ConnectivityReader connectivityReader;
    public final SubscriptionInfoReader subscriptionInfoReader;
    public final TelephonyManagerProvider telephonyManagerProvider;
    public final PhoneStateRegistry phoneStateRegistry;
    public final TelephonyReaderFactory telephonyReaderFactory;
    public final PermissionChecker2 permissionChecker;
    public final DeviceSettings deviceSettings;
    /**
     * Fixed in the constructor rather than injected, and copied into every measurement as its
     * version name next to buildNumber.
     */
    public final String sdkVersionName;
    /**
     * Injected build number, written unchanged into every measurement.
     */
    public final int buildNumber;
    public final DeviceStateReader deviceStateReader;
    public final FiveGFieldDataCollectorFactory fiveGFieldDataCollectorFactory;
    public final WifiStatusReader wifiStatusReader;
    public final DhcpStatus dhcpStatus;
    public final TimeSource timeSource;
    public final NetworkCapabilityReader networkCapabilityReader;
    public final BatteryStatus batteryStatus;
    public final LocationSettingsReader locationSettingsReader;
    public final IdentityReader identityReader;
    public final EuiccInfoSource euiccInfoSource;
    public final PublicIpStore publicIpStore;
    public final DataUsageCollector dataUsageCollector;
    public final NetworkRegistrationInfoJson networkRegistrationInfoJson;
    public final AudioManager audioManager;
    public final TrafficSnapshotHolder trafficSnapshotHolder;
    public final StorageInfo storageInfo;
    public final RamInfo ramInfo;
    public final Context context;
    public final LightSensorReader lightSensorReader;
    public final DeviceWifiRepository deviceWifiRepository;
    public final TrafficStatsReader trafficStatsReader;
    /**
     * Constant task type, used as the measurement type, the result type and the key passed to both
     * listener callbacks; getTaskType returns it.
     */
    public final String taskType;

    /**
     * Only stores references and sets the two fixed strings; no platform call is made until start,
     * so construction has no side effects on sensors or preferences.
     */
    public CoreCollectTask(DeviceSdk deviceSdk, ClientVersion clientVersion, LocationRepository locationRepository,
            ConnectivityReader connectivityReader, SubscriptionInfoReader subscriptionInfoReader,
            TelephonyManagerProvider telephonyManagerProvider, PhoneStateRegistry phoneStateRegistry,
            TelephonyReaderFactory telephonyReaderFactory, PermissionChecker2 permissionChecker,
            DeviceSettings deviceSettings, int buildNumber, DeviceStateReader deviceStateReader,
            FiveGFieldDataCollectorFactory fiveGFieldDataCollectorFactory, WifiStatusReader wifiStatusReader,
            DhcpStatus dhcpStatus, TimeSource timeSource, NetworkCapabilityReader networkCapabilityReader,
            BatteryStatus batteryStatus, LocationSettingsReader locationSettingsReader, IdentityReader identityReader,
            EuiccInfoSource euiccInfoSource, PublicIpStore publicIpStore, DataUsageCollector dataUsageCollector,
            NetworkRegistrationInfoJson networkRegistrationInfoJson, AudioManager audioManager,
            TrafficSnapshotHolder trafficSnapshotHolder, StorageInfo storageInfo, RamInfo ramInfo, Context context,
            LightSensorReader lightSensorReader, DeviceWifiRepository deviceWifiRepository,
            TrafficStatsReader trafficStatsReader, JobEnvironment jobEnvironment, String taskName) {
        // The task name given here is read back as taskName in start and copied into every
        // measurement and the result.
        super(jobEnvironment, taskName);
        this.deviceSdk = deviceSdk;
        this.clientVersion = clientVersion;
        this.locationRepository = locationRepository;
        this.connectivityReader = connectivityReader;
        this.subscriptionInfoReader = subscriptionInfoReader;
        this.telephonyManagerProvider = telephonyManagerProvider;
        this.phoneStateRegistry = phoneStateRegistry;
        this.telephonyReaderFactory = telephonyReaderFactory;
        this.permissionChecker = permissionChecker;
        this.deviceSettings = deviceSettings;
        this.sdkVersionName = "91.5.0";
        this.buildNumber = buildNumber;
        this.deviceStateReader = deviceStateReader;
        this.fiveGFieldDataCollectorFactory = fiveGFieldDataCollectorFactory;
        this.wifiStatusReader = wifiStatusReader;
        this.dhcpStatus = dhcpStatus;
        this.timeSource = timeSource;
        this.networkCapabilityReader = networkCapabilityReader;
        this.batteryStatus = batteryStatus;
        this.locationSettingsReader = locationSettingsReader;
        this.identityReader = identityReader;
        this.euiccInfoSource = euiccInfoSource;
        this.publicIpStore = publicIpStore;
        this.dataUsageCollector = dataUsageCollector;
        this.networkRegistrationInfoJson = networkRegistrationInfoJson;
        this.audioManager = audioManager;
        this.trafficSnapshotHolder = trafficSnapshotHolder;
        this.storageInfo = storageInfo;
        this.ramInfo = ramInfo;
        this.context = context;
        this.lightSensorReader = lightSensorReader;
        this.deviceWifiRepository = deviceWifiRepository;
        this.trafficStatsReader = trafficStatsReader;
        this.taskType = "CORE";
    }

    @Override
    public final void start(long runId, String dataEndpoint, boolean isManualRun) {
        super.start(runId, dataEndpoint, isManualRun);
        LightSensorReader sensorReader = lightSensorReader;
        Sensor sensor = sensorReader.sensor;
        SensorManager sensorManager = sensorReader.sensorManager;
        // The cached sensor field marks whether the listener is registered. It is assigned inside
        // the same call that registers the listener, so registration happens only when the field
        // was null on entry, and later runs skip it while the field stays set.
        if (sensor == null) {
            // 5 = Sensor.TYPE_LIGHT, 3 = SensorManager.SENSOR_DELAY_NORMAL
            sensorManager.registerListener(sensorReader,
                    sensorReader.sensor = sensorManager.getDefaultSensor(5), 3);
        }
        // Captured once and used later only to compute the location age.
        TimeSource clock = timeSource;
        // Taken once before the loop, so every measurement and the final result carry the same
        // timestamp even though the sampling sleeps make the pass run much longer.
        long currentTimeMillis = System.currentTimeMillis();
        String name = taskName;
        // Gets one entry per loop iteration. If the manager map is empty it stays empty, and an
        // empty result is still stored and delivered to the listener.
        ArrayList<CoreMeasurement> measurements = new ArrayList<>();
        boolean allSubscriptions = config().settings.coreSettings.collectAllSubscriptions;
        TelephonyManagerProvider provider = telephonyManagerProvider;
        Map managers;
        // collectAllSubscriptions selects between one measurement per known subscription and a
        // single measurement for the default data subscription.
        if (allSubscriptions) {
            managers = provider.telephonyManagers();
        } else {
            // Single-subscription path: the default data subscription id is looked up in the
            // manager map. If no manager exists for it (for example id 3 while the map holds only
            // 1 and 2), the map is empty and the loop does not run.
            int defaultSubscriptionId = provider.subscriptions.defaultDataSubscriptionId();
            TelephonyManager defaultManager = (TelephonyManager) provider.telephonyManagers().get(defaultSubscriptionId);
            Integer key = defaultSubscriptionId;
            managers = defaultManager != null ? Collections.singletonMap(key, defaultManager) : Collections.emptyMap();
        }
        // Each iteration reads device-wide state (battery, Wi‑Fi, storage, settings) again, so
        // with several subscriptions those values repeat in every measurement while the telephony
        // fields differ.
        for (Map.Entry entry : (Set<Map.Entry>) managers.entrySet()) {
            int subId = ((Number) entry.getKey()).intValue();
            TelephonyManager telephonyManager = (TelephonyManager) entry.getValue();
            // The snapshot may be null. In that case signal strength, the 5G field data, display
            // info and link rates all fall back to null or empty values below.
            PhoneStateSnapshot snapshot = phoneStateRegistry.snapshotFor(subId);
            // A fresh reader per subscription binds the manager, snapshot and id; its fields are
            // pulled into locals here so the later per-subscription reads use this subscription's
            // manager, permission checker and SDK gate.
            TelephonyReader reader = telephonyReaderFactory.create(telephonyManager, snapshot, subId);
            PhoneStateSnapshot readerSnapshot = reader.phoneState;
            PermissionChecker2 readerPermissions = reader.permissionChecker;
            TelephonyManager manager = reader.telephonyManager;
            DeviceSdk readerSdk = reader.deviceSdk;
            ConnectivityReader readerConnectivity = reader.connectivityReader;
            // Signal strength and its time come straight from the snapshot and feed only the
            // SignalInfo block built near the end of the loop.
            SignalStrength strength = snapshot != null ? snapshot.signalStrength : null;
            Long signalStrengthTime = snapshot != null ? snapshot.signalStrengthTime : null;
            boolean collectWifiIds = config().settings.coreSettings.collectWifiIdentifiers;
            DeviceWifiRepository wifiRepository = deviceWifiRepository;
            WifiStatusReader wifi = wifiStatusReader;
            // When Wi‑Fi identifiers are allowed, the current BSSID and SSID are persisted before
            // the last-seen values are read back further down, so those values already include
            // this run's network.
            if (collectWifiIds) {
                WifiInfo currentWifiInfo = wifi.connectionInfo();
                String bssid = currentWifiInfo != null ? currentWifiInfo.getBSSID() : null;
                String ssid = wifi.ssid();
                // Empty BSSIDs and the fixed placeholder value are not stored, so the remembered
                // BSSID keeps the last real one. Its timestamp is written only together with it.
                if (bssid != null && bssid.length() != 0 && !bssid.equals("02:00:00:00:00:00")) {
                    long bssidTime = System.currentTimeMillis();
                    PreferenceStore wifiPreferences = wifiRepository.preferences;
                    wifiPreferences.putString("last_wifi_bssid", bssid);
                    wifiPreferences.putLong("last_wifi_bssid_timestamp", bssidTime);
                }
                // The SSID is stored without a timestamp and only when it is non-empty and not the
                // unknown-SSID marker, so the stored value can be older than the stored BSSID.
                if (ssid != null && ssid.length() != 0 && !ssid.equals("<unknown ssid>")) {
                    wifiRepository.preferences.putString("last_wifi_ssid", ssid);
                }
            }
            String fiveGData;
            // A collector is built per subscription over this snapshot and serializes 5G field
            // data as directed by coreSettings. With no snapshot the field is the empty string,
            // not null.
            if (snapshot != null) {
                FiveGFieldDataCollectorFactory factory = fiveGFieldDataCollectorFactory;
                FiveGStateSource stateSource = (FiveGStateSource) factory.fiveGStateSource;
                DeviceSdk factorySdk = (DeviceSdk) factory.deviceSdk;
                fiveGData = new FiveGFieldDataCollector(stateSource, factorySdk, snapshot)
                        .collect(config().settings.coreSettings);
            } else {
                fiveGData = "";
            }
            // Read at the start of the iteration and not changed by this task; it is the baseline
            // for the since-previous traffic deltas computed later.
            TrafficSnapshot previousTraffic = trafficSnapshotHolder.lastSnapshot;
            long id = taskId();
            String jobNameValue = jobName;
            DeviceSdk sdk = this.deviceSdk;
            // The SDK level is reported as text, with the preview level as a separate nullable
            // value. The version code is reported both as text and as a number.
            String sdkIntText = String.valueOf(sdk.sdkInt);
            Integer previewSdkInt = sdk.previewSdkInt;
            ClientVersion version = clientVersion;
            String versionCodeText = String.valueOf(version.versionCode());
            String release = Build.VERSION.RELEASE;
            long versionCode = version.versionCode();
            int configId = config().configId;
            int configVersion = config().configVersion;
            String configName = config().configName;
            String configHash = config().configHash;
            ConnectivityReader connectivity = connectivityReader;
            // Network type and VPN state come from the task-level connectivity reader, so they are
            // the same for every subscription.
            int networkType = connectivity.networkType();
            Boolean vpnConnected = connectivity.isVpnConnected();
            DeviceSettings settingsReader = deviceSettings;
            ContentResolver resolver = settingsReader.contentResolver;
            ContentResolver resolver1 = settingsReader.contentResolver;
            // A missing mobile_data setting reads as the default 0 and is reported as false, never
            // null.
            Boolean mobileDataEnabled = Settings.Global.getInt(resolver, "mobile_data", 0) == 1;
            Integer preferredNetworkMode = null;
            try {
                // Read without a default so that a missing setting throws SettingNotFoundException
                // and leaves null, which keeps "not set" apart from any stored mode.
                preferredNetworkMode = Settings.Global.getInt(resolver1, "preferred_network_mode");
            } catch (Settings.SettingNotFoundException e) {
            }
            Boolean adaptiveConnectivity = null;
            // Queried only when the feature flag says adaptive connectivity exists. The -1 default
            // and any value other than 0 or 1 leave null, as does a SecurityException.
            if (settingsReader.featureFlags.isAdaptiveConnectivitySupported()) {
                try {
                    int adaptiveValue = Settings.Secure.getInt(resolver1, "adaptive_connectivity_enabled", -1);
                    if (adaptiveValue == 0) {
                        adaptiveConnectivity = Boolean.FALSE;
                    } else if (adaptiveValue == 1) {
                        adaptiveConnectivity = Boolean.TRUE;
                    }
                } catch (SecurityException e) {
                }
            }
            Boolean airplaneMode = null;
            try {
                // Because of the -1 default, a missing setting yields false rather than null (-1
                // is not 1). Null is left only if the read throws.
                airplaneMode = Settings.Global.getInt(resolver1, "airplane_mode_on", -1) == 1;
            } catch (Exception e) {
            }
            Context receiverContext = context;
            Boolean tethering;
            try {
                // Sticky tethering broadcast; tethering is active when any interface is listed
                Intent intent = receiverContext.registerReceiver(null,
                        new IntentFilter("android.net.conn.TETHER_STATE_CHANGED"));
                if (intent != null) {
                    Bundle extras = intent.getExtras();
                    Collection activeInterfaces = extras != null ? extras.getStringArrayList("activeArray") : null;
                    Bundle extras1 = intent.getExtras();
                    Collection tetheredInterfaces = extras1 != null ? extras1.getStringArrayList("tetherArray") : null;
                    // True when either the tethered or the active interface list is non-empty.
                    // False when both are missing or empty. Null when no sticky intent exists or
                    // the lookup throws.
                    tethering = tetheredInterfaces != null && !tetheredInterfaces.isEmpty()
                            || activeInterfaces != null && !activeInterfaces.isEmpty();
                } else {
                    tethering = null;
                }
            } catch (Exception e) {
                tethering = null;
            }
            DeviceSettingsInfo deviceSettingsInfo = new DeviceSettingsInfo(mobileDataEnabled, preferredNetworkMode,
                    adaptiveConnectivity, airplaneMode, tethering);
            ServiceState manualSelectionState;
            boolean isManualSelection;
            // Every ServiceState-derived value below checks the snapshot and its service state
            // again. A missing service state gives false for manual selection but null for the
            // other fields.
            if (readerSnapshot != null && (manualSelectionState = readerSnapshot.serviceState) != null) {
                isManualSelection = manualSelectionState.getIsManualSelection();
            } else {
                isManualSelection = false;
            }
            ServiceState operatorNameState;
            String operatorAlphaLong;
            // The operator name and numeric code are reported only when the reader's checker
            // grants location permission; otherwise they are null even when a service state
            // exists.
            if (readerPermissions.hasLocationPermission() && readerSnapshot != null
                    && (operatorNameState = readerSnapshot.serviceState) != null) {
                operatorAlphaLong = operatorNameState.getOperatorAlphaLong();
            } else {
                operatorAlphaLong = null;
            }
            ServiceState operatorNumericState;
            String operatorNumeric;
            if (readerPermissions.hasLocationPermission() && readerSnapshot != null
                    && (operatorNumericState = readerSnapshot.serviceState) != null) {
                operatorNumeric = operatorNumericState.getOperatorNumeric();
            } else {
                operatorNumeric = null;
            }
            // Falls back to false, not null, when the reader has no manager.
            boolean isRoaming = manager != null ? manager.isNetworkRoaming() : false;
            ServiceState registrationState;
            Integer serviceStateValue;
            if (readerSnapshot != null && (registrationState = readerSnapshot.serviceState) != null) {
                serviceStateValue = registrationState.getState();
            } else {
                serviceStateValue = null;
            }
            ServiceState textState;
            String serviceStateText;
            if (readerSnapshot != null && (textState = readerSnapshot.serviceState) != null) {
                serviceStateText = textState.toString();
            } else {
                serviceStateText = null;
            }
            Boolean serviceStateFlag;
            // Only when service state text exists is the reader's pattern applied. The first match
            // (group 0) is compared with "true" through StringHelpers.equalsText, so any other
            // matched text gives false and no match gives null.
            if (serviceStateText != null) {
                Pattern pattern = reader.serviceStatePattern;
                ServiceState matchState;
                String matchText;
                if (readerSnapshot != null && (matchState = readerSnapshot.serviceState) != null) {
                    matchText = matchState.toString();
                } else {
                    matchText = null;
                }
                // matchText is rebuilt from the same service state and is non-null on this branch,
                // so String.valueOf here does not turn a null into the text "null".
                Matcher matcher = pattern.matcher(String.valueOf(matchText));
                if (matcher.find()) {
                    String group = matcher.group();
                    serviceStateFlag = StringHelpers.equalsText("true", group);
                } else {
                    serviceStateFlag = null;
                }
            } else {
                serviceStateFlag = null;
            }
            ServiceState dumpState;
            String serviceStateDump;
            // This dump is the same service-state text. It is stored in the measurement, while
            // serviceStateText above only gates the pattern match.
            if (readerSnapshot != null && (dumpState = readerSnapshot.serviceState) != null) {
                serviceStateDump = dumpState.toString();
            } else {
                serviceStateDump = null;
            }
            String cellBandwidthsText;
            ServiceState bandwidthState;
            int[] cellBandwidths;
            // Needs API level P or higher on the reader and a non-null bandwidth array.
            // Arrays.toString gives text such as "[20000, 10000]", and an empty array gives "[]".
            if (readerSdk.isAtLeastP() && readerSnapshot != null
                    && (bandwidthState = readerSnapshot.serviceState) != null
                    && (cellBandwidths = bandwidthState.getCellBandwidths()) != null) {
                cellBandwidthsText = Arrays.toString(cellBandwidths);
            } else {
                cellBandwidthsText = null;
            }
            Long serviceStateTime = readerSnapshot != null ? readerSnapshot.serviceStateTime : null;
            String registrationInfoJson;
            // The task SDK decides between null (below R) and a JSON array. If the task SDK is R
            // or higher but the reader's is not, the list is empty and the value is "[]", not
            // null.
            if (sdk.isAtLeastR()) {
                List networkRegistrationInfoList;
                if (readerSdk.isAtLeastR()) {
                    ServiceState listState;
                    if (readerSnapshot != null && (listState = readerSnapshot.serviceState) != null) {
                        networkRegistrationInfoList = listState.getNetworkRegistrationInfoList();
                    } else {
                        networkRegistrationInfoList = null;
                    }
                    if (networkRegistrationInfoList == null) {
                        networkRegistrationInfoList = Collections.emptyList();
                    }
                } else {
                    networkRegistrationInfoList = Collections.emptyList();
                }
                NetworkRegistrationInfoJson registrationJson = networkRegistrationInfoJson;
                JSONArray array = new JSONArray();
                // Each registration entry becomes one JSON object. A JSONException drops only that
                // entry, so the array can be shorter than the list.
                for (NetworkRegistrationInfo info : (List<NetworkRegistrationInfo>) networkRegistrationInfoList) {
                    try {
                        JSONObject object = new JSONObject();
                        CellIdentity cellIdentity = info.getCellIdentity();
                        object.put("domain", info.getDomain());
                        object.put("transport_type", info.getTransportType());
                        // Despite their key names, registration_state and roaming_type hold the
                        // booleans from isRegistered and isRoaming, not state codes.
                        object.put("registration_state", info.isRegistered());
                        object.put("roaming_type", info.isRoaming());
                        object.put("access_network_technology", info.getAccessNetworkTechnology());
                        object.put("available_services", info.getAvailableServices());
                        // cell_identity stores the raw CellIdentity object, and cell_identity_json
                        // holds the form converted by the injected CellIdentityJson.
                        object.put("cell_identity", cellIdentity);
                        object.put("cell_identity_json",
                                ((CellIdentityJson) registrationJson.cellIdentityJson).toJson(cellIdentity));
                        // The key is added only on API level V or higher, so consumers must treat
                        // it as optional rather than false.
                        if (sdk.isAtLeastV()) {
                            object.put("is_non_terrestrial_network", info.isNonTerrestrialNetwork());
                        }
                        array.put(object);
                    } catch (JSONException e) {
                    }
                }
                registrationInfoJson = array.toString();
            } else {
                registrationInfoJson = null;
            }
            // Argument order must match the ServiceStateInfo constructor; the isRoaming passed
            // here is the manager's network roaming flag.
            ServiceStateInfo serviceStateInfo = new ServiceStateInfo(isManualSelection, operatorAlphaLong,
                    operatorNumeric, isRoaming, serviceStateValue, serviceStateFlag, serviceStateDump,
                    cellBandwidthsText, serviceStateTime, registrationInfoJson);
            PermissionChecker2 checker = permissionChecker;
            // These flags come from the task-level checker and describe what the app holds. The
            // reader's own checker, used below for gating, is a separate instance.
            boolean hasReadPhoneState = checker.hasPermission("android.permission.READ_PHONE_STATE");
            boolean hasReadBasicPhoneState = checker.hasPermission("android.permission.READ_BASIC_PHONE_STATE");
            boolean hasCoarseLocation = checker.hasPermission("android.permission.ACCESS_COARSE_LOCATION");
            boolean hasFineLocation = checker.hasPermission("android.permission.ACCESS_FINE_LOCATION");
            boolean hasBackgroundLocation = checker.hasPermission("android.permission.ACCESS_BACKGROUND_LOCATION");
            boolean hasWifiState = checker.hasPermission("android.permission.ACCESS_WIFI_STATE");
            boolean hasNetworkState = checker.hasPermission("android.permission.ACCESS_NETWORK_STATE");
            boolean hasBootCompleted = checker.hasPermission("android.permission.RECEIVE_BOOT_COMPLETED");
            boolean hasIgnoreBatteryOptimizations =
                    checker.hasPermission("android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
            // The constructor takes fine location before coarse, the reverse of the query order
            // above; keep this order when adding permissions.
            PermissionInfo2 permissionInfo = new PermissionInfo2(hasReadPhoneState, hasReadBasicPhoneState,
                    hasFineLocation, hasCoarseLocation, hasBackgroundLocation, hasWifiState, hasNetworkState,
                    hasBootCompleted, hasIgnoreBatteryOptimizations);
            LocationSample location = locationRepository.lastLocation;
            LocationInfo locationInfo;
            // Without a fix, the whole location block is null and no age is computed.
            if (!location.hasFix()) {
                locationInfo = null;
            } else {
                // The age is computed by the location sample from the captured clock and the
                // configured maximum age setting.
                long locationAge = location.ageMillis(clock, config().settings.locationMaxAgeMs);
                Double altitude = location.altitude;
                Double latitude = location.latitude;
                Double longitude = location.longitude;
                // Accuracy and speed are widened to double before boxing. The other values are
                // passed through unchanged and can be null.
                Double accuracy = (double) location.accuracy;
                Long locationAgeBoxed = locationAge;
                Boolean isMock = location.isFromMockProvider;
                Double speed = (double) location.speed;
                Long locationTime = location.time;
                String provider1 = location.provider;
                Double mslAltitude = location.mslAltitude;
                Float verticalAccuracy = location.verticalAccuracy;
                Float bearing = location.bearing;
                locationInfo = new LocationInfo(altitude, latitude, longitude, accuracy, locationAgeBoxed, isMock,
                        speed, locationTime, provider1, mslAltitude, verticalAccuracy, bearing);
            }
            // Taken from the location settings reader's cached status and may be null. It is
            // separate from the location-enabled flag in the device state block.
            Boolean locationEnabled = locationSettingsReader.status.locationEnabled;
            LocationEnabledInfo locationEnabledInfo = new LocationEnabledInfo(locationEnabled);
            SubscriptionInfoReader subscriptions = subscriptionInfoReader;
            // The default subscription ids are device-wide; every other value here is looked up
            // for this iteration's subId.
            Integer defaultSubscriptionId = subscriptions.defaultSubscriptionId();
            Integer defaultDataSubscriptionId = subscriptions.defaultDataSubscriptionId();
            String carrierName = subscriptions.carrierName(subId);
            Integer simSlotIndex = subscriptions.simSlotIndex(subId);
            String displayName = subscriptions.displayName(subId);
            Integer carrierId = subscriptions.carrierId(subId);
            Boolean isEmbedded = subscriptions.isEmbedded(subId);
            Boolean isOpportunistic = subscriptions.isOpportunistic(subId);
            Boolean isSubscriptionRoaming = subscriptions.isRoaming(subId);
            Boolean isActive = subscriptions.isActive(subId);
            Boolean isDataRoamingEnabled = subscriptions.isDataRoamingEnabled(subId);
            String activeSubscriptionIds = subscriptions.activeSubscriptionIds();
            String countryIso = subscriptions.countryIso(subId);
            Integer mcc = subscriptions.mcc(subId);
            Integer mnc = subscriptions.mnc(subId);
            Boolean isUsable = subscriptions.isUsableSubscription(subId);
            Integer defaultVoiceSubscriptionId = subscriptions.defaultVoiceSubscriptionId();
            Integer defaultSmsSubscriptionId = subscriptions.defaultSmsSubscriptionId();
            Integer activeSubscriptionCount = subscriptions.activeSubscriptionCount();
            Integer activeSubscriptionCountMax = subscriptions.activeSubscriptionCountMax();
            Integer activeDataSubscriptionId = subscriptions.activeDataSubscriptionId();
            SubscriptionInfo subscriptionInfo = new SubscriptionInfo(defaultSubscriptionId,
                    defaultDataSubscriptionId, carrierName, simSlotIndex, displayName, carrierId, isEmbedded,
                    isOpportunistic, isSubscriptionRoaming, isActive, isDataRoamingEnabled, activeSubscriptionIds,
                    countryIso, mcc, mnc, isUsable, defaultVoiceSubscriptionId, defaultSmsSubscriptionId,
                    activeSubscriptionCount, activeSubscriptionCountMax, activeDataSubscriptionId);
            int callState;
            // When the reader's settings require permission checks, READ_PHONE_STATE is checked
            // before calling. Otherwise the call is tried and a SecurityException is caught.
            // Either way a missing manager or a denied read gives 0, the same value as
            // CALL_STATE_IDLE.
            if (reader.settings.checkPermissions) {
                if (readerPermissions.hasPermission("android.permission.READ_PHONE_STATE") && manager != null) {
                    try {
                        callState = manager.getCallState();
                    } catch (SecurityException e) {
                        callState = 0;
                    }
                } else {
                    callState = 0;
                }
            } else {
                try {
                    if (manager != null) {
                        callState = manager.getCallState();
                    } else {
                        callState = 0;
                    }
                } catch (SecurityException e) {
                    callState = 0;
                }
            }
            Integer callStateBoxed = callState;
            // Boxed with 0 when no manager exists, so a missing manager cannot be told apart from
            // no activity.
            Integer dataActivity = manager != null ? manager.getDataActivity() : 0;
            int dataState;
            // The data state falls back to -1 (TelephonyManager.DATA_UNKNOWN) both when no manager
            // exists and when the read is denied.
            if (manager != null) {
                try {
                    dataState = manager.getDataState();
                } catch (SecurityException e) {
                    dataState = -1;
                }
            } else {
                dataState = -1;
            }
            Integer dataStateBoxed = dataState;
            // Same value as isRoaming in the service state block, recorded again for the telephony
            // block.
            Boolean networkRoaming = manager != null ? manager.isNetworkRoaming() : false;
            String networkOperator = manager != null ? manager.getNetworkOperator() : null;
            String simOperator = manager != null ? manager.getSimOperator() : null;
            String networkOperatorName = manager != null ? manager.getNetworkOperatorName() : null;
            String simOperatorName = manager != null ? manager.getSimOperatorName() : null;
            Integer readerNetworkType = reader.networkType();
            Integer voiceNetworkType;
            // READ_BASIC_PHONE_STATE alone is enough. READ_PHONE_STATE counts only on API level N
            // or higher. Anything else, or no manager, gives null.
            if (manager != null) {
                if (readerPermissions.hasPermission("android.permission.READ_BASIC_PHONE_STATE")) {
                    voiceNetworkType = manager.getVoiceNetworkType();
                } else if (readerPermissions.hasPermission("android.permission.READ_PHONE_STATE")
                        && readerSdk.isAtLeastN()) {
                    voiceNetworkType = manager.getVoiceNetworkType();
                } else {
                    voiceNetworkType = null;
                }
            } else {
                voiceNetworkType = null;
            }
            // Both modem counts need API level R or higher and a manager; otherwise they are null.
            Integer activeModemCount = readerSdk.isAtLeastR() && manager != null
                    ? Integer.valueOf(manager.getActiveModemCount()) : null;
            Integer supportedModemCount = readerSdk.isAtLeastR() && manager != null
                    ? Integer.valueOf(manager.getSupportedModemCount()) : null;
            // Needs API level S or higher, the telephony data system feature and a manager, all
            // three; otherwise null.
            Boolean dataCapable = readerSdk.isAtLeastS()
                    && reader.packageManager.hasSystemFeature("android.hardware.telephony.data") && manager != null
                    ? Boolean.valueOf(manager.isDataCapable()) : null;
            // Non-null only when a manager exists and either READ_BASIC_PHONE_STATE is held, or
            // READ_PHONE_STATE or ACCESS_NETWORK_STATE is held on S or higher. Example: no basic
            // permission, phone-state permission held, below S gives null.
            Boolean dataConnectionAllowed = !readerPermissions.hasPermission("android.permission.READ_BASIC_PHONE_STATE")
                    && (!readerPermissions.hasPermission("android.permission.READ_PHONE_STATE")
                    && !readerPermissions.hasPermission("android.permission.ACCESS_NETWORK_STATE")
                    || !readerSdk.isAtLeastS()) || manager == null
                    ? null : Boolean.valueOf(manager.isDataConnectionAllowed());
            PermissionChecker2 reasonPermissions = reader.permissionChecker;
            String disabledDataReasons;
            // Same permission gate as the connection-allowed check. Every reason in
            // DataEnabledReasons.ALL that reports data disabled is collected, giving text such as
            // "[1, 3]", or "[]" when none is disabled or no manager exists.
            if (reasonPermissions.hasPermission("android.permission.READ_BASIC_PHONE_STATE")
                    || (reasonPermissions.hasPermission("android.permission.READ_PHONE_STATE")
                    || reasonPermissions.hasPermission("android.permission.ACCESS_NETWORK_STATE"))
                    && reader.deviceSdk.isAtLeastS()) {
                ArrayList disabledReasons = new ArrayList<>();
                try {
                    Iterator<Integer> iterator = DataEnabledReasons.ALL.iterator();
                    while (iterator.hasNext()) {
                        int reason = ((Number) iterator.next()).intValue();
                        TelephonyManager reasonManager = reader.telephonyManager;
                        if (reasonManager != null && !reasonManager.isDataEnabledForReason(reason)) {
                            disabledReasons.add(Integer.valueOf(reason));
                        }
                    }
                    disabledDataReasons = disabledReasons.toString();
                } catch (IllegalStateException e) {
                    disabledDataReasons = null;
                }
            } else {
                disabledDataReasons = null;
            }
            Boolean dataFlag;
            if (readerSdk.isAtLeastS() && manager != null) {
                try {
                    // Read through the API 31 helper only on API level S or higher with a manager;
                    // an IllegalStateException becomes null.
                    dataFlag = TelephonyApi31Helper.readDataFlag(manager);
                } catch (IllegalStateException e) {
                    dataFlag = null;
                }
            } else {
                dataFlag = null;
            }
            String networkCountryIso = reader.networkCountryIso();
            // Metered is reported only with ACCESS_NETWORK_STATE. The background-restriction
            // status needs API level N or higher and does not check permissions.
            Boolean metered = readerConnectivity.permissionChecker.hasPermission("android.permission.ACCESS_NETWORK_STATE")
                    ? Boolean.valueOf(readerConnectivity.connectivityManager.isActiveNetworkMetered()) : null;
            Integer restrictBackgroundStatus = readerConnectivity.deviceSdk.isAtLeastN()
                    ? Integer.valueOf(readerConnectivity.connectivityManager.getRestrictBackgroundStatus()) : null;
            // Falls back to 0 (TelephonyManager.SIM_STATE_UNKNOWN) when there is no manager.
            Integer simState = manager != null ? manager.getSimState() : 0;
            String simCountryIso = reader.simCountryIso();
            String groupIdLevel1 = reader.groupIdLevel1();
            ArrayList dnsServers = readerConnectivity.dnsServers();
            String dnsServersText = dnsServers != null && !dnsServers.isEmpty()
                    ? CollectionHelpers.joinToString(dnsServers, ",", "[", "]", null, 56) : null;
            String typeAllocationCode = reader.typeAllocationCode();
            PermissionChecker2 dataEnabledPermissions = reader.permissionChecker;
            TelephonyManager dataEnabledManager;
            Boolean dataEnabled;
            // Needs any one of three permissions, API level O or higher and the reader's manager;
            // otherwise null.
            if ((dataEnabledPermissions.hasPermission("android.permission.READ_PHONE_STATE")
                    || dataEnabledPermissions.hasPermission("android.permission.READ_BASIC_PHONE_STATE")
                    || dataEnabledPermissions.hasPermission("android.permission.ACCESS_NETWORK_STATE"))
                    && reader.deviceSdk.isAtLeastO() && (dataEnabledManager = reader.telephonyManager) != null) {
                dataEnabled = dataEnabledManager.isDataEnabled();
            } else {
                dataEnabled = null;
            }
            Integer dataNetworkType = reader.dataNetworkType();
            // Argument order must follow the TelephonyInfo constructor exactly, since many
            // neighbouring arguments share the same types.
            TelephonyInfo telephonyInfo = new TelephonyInfo(callStateBoxed, dataActivity, dataStateBoxed,
                    networkRoaming, networkOperator, simOperator, networkOperatorName, simOperatorName,
                    readerNetworkType, voiceNetworkType, activeModemCount, supportedModemCount, dataCapable,
                    dataConnectionAllowed, disabledDataReasons, dataFlag, networkCountryIso, metered,
                    restrictBackgroundStatus, simState, simCountryIso, groupIdLevel1, dnsServersText,
                    typeAllocationCode, dataEnabled, dataNetworkType);
            // Cells are read through the reader with this subscription's manager and serialized
            // using the task-level SDK.
            List<CellInfo> cellInfoList = reader.cellInfoReader.allCellInfo(manager);
            String cellsInfo = new CellsInfoSerializer(cellInfoList, sdk).serialize();
            DeviceStateReader deviceState = deviceStateReader;
            // Device state is device-wide and repeats for every subscription.
            Boolean isScreenOn = deviceState.isScreenOn();
            Boolean isPowerSaveMode = deviceState.isPowerSaveMode();
            Boolean isDeviceIdleMode = deviceState.isDeviceIdleMode();
            Boolean isCharging = deviceState.isCharging();
            Boolean isWifiEnabled = deviceState.isWifiEnabled();
            Boolean isBluetoothEnabled = deviceState.isBluetoothEnabled();
            Boolean isLocationEnabled = deviceState.isLocationEnabled();
            Boolean isNfcEnabled = deviceState.isNfcEnabled();
            Integer ringerMode = deviceState.ringerMode();
            Boolean isDarkMode = deviceState.isDarkMode();
            DeviceStateInfo deviceStateInfo = new DeviceStateInfo(isScreenOn, isPowerSaveMode, isDeviceIdleMode,
                    isCharging, isWifiEnabled, isBluetoothEnabled, isLocationEnabled, isNfcEnabled, ringerMode,
                    isDarkMode);
            // The identifier setting nulls only the BSSID, SSID, hidden-SSID flag and gateway MAC.
            // The IP address, MAC address and other Wi‑Fi fields are read regardless.
            boolean includeWifiIds = config().settings.coreSettings.collectWifiIdentifiers;
            String wifiBssid;
            if (includeWifiIds) {
                WifiInfo bssidInfo = wifi.connectionInfo();
                wifiBssid = bssidInfo != null ? bssidInfo.getBSSID() : null;
            } else {
                wifiBssid = null;
            }
            Integer wifiFrequency = wifi.frequency();
            String wifiSsid = includeWifiIds ? wifi.ssid() : null;
            Boolean isHiddenSsid = includeWifiIds ? wifi.isHiddenSsid() : null;
            Integer linkSpeed = wifi.linkSpeed();
            // connectionInfo is fetched again for each use. RSSI is null when no connection info
            // is returned.
            WifiInfo rssiInfo = wifi.connectionInfo();
            Integer wifiRssi = rssiInfo != null ? Integer.valueOf(rssiInfo.getRssi()) : null;
            Integer txLinkSpeed = wifi.txLinkSpeed();
            String wifiIpAddress = wifi.ipAddress();
            String wifiMacAddress = wifi.macAddress();
            Integer rxLinkSpeed = wifi.rxLinkSpeed();
            Integer channelWidth = wifi.channelWidth();
            Integer maxSupportedTxLinkSpeed = wifi.maxSupportedTxLinkSpeed();
            Integer maxSupportedRxLinkSpeed = wifi.maxSupportedRxLinkSpeed();
            Boolean isPasspoint = wifi.isPasspoint();
            Boolean isOsuAp = wifi.isOsuAp();
            Integer wifiNetworkId = wifi.networkId();
            String passpointFqdn = wifi.passpointFqdn();
            String passpointProviderName = wifi.passpointProviderName();
            Long scanTimestamp = wifi.scanTimestamp();
            Boolean wifiEnabled = wifi.isWifiEnabled();
            Integer wifiStandard = wifi.wifiStandard();
            WifiInfo subscriptionWifiInfo = wifi.connectionInfo();
            // The Wi‑Fi subscription id needs connection info and API level S or higher on the
            // Wi‑Fi reader.
            Integer wifiSubscriptionId = subscriptionWifiInfo != null && wifi.deviceSdk.isAtLeastS()
                    ? Integer.valueOf(subscriptionWifiInfo.getSubscriptionId()) : null;
            Integer currentSecurityType = wifi.currentSecurityType();
            Integer wifiState = wifi.wifiState();
            String supplicantState = wifi.supplicantState();
            Integer wifiSignalLevel = wifi.signalLevel();
            String gatewayMacAddress = includeWifiIds ? wifi.gatewayMacAddress() : null;
            Long wifiRxBytes = wifi.rxBytes();
            Long wifiTxBytes = wifi.txBytes();
            // These last-seen values are read even when identifier collection is off, in which
            // case they return whatever an earlier run stored.
            PreferenceStore wifiStore = wifiRepository.preferences;
            PreferenceStore wifiStore1 = wifiRepository.preferences;
            String lastWifiBssid = wifiStore.getString("last_wifi_bssid", null);
            // A null default makes the timestamp null when no BSSID has ever been stored.
            Long lastWifiBssidTime = wifiStore1.getLong("last_wifi_bssid_timestamp", null);
            String lastWifiSsid = wifiStore1.getString("last_wifi_ssid", null);
            Boolean is5GhzSupported = wifi.is5GhzSupported();
            Boolean is6GhzSupported = wifi.is6GhzSupported();
            Boolean is24GhzSupported = wifi.is24GhzSupported();
            Boolean is60GhzSupported = wifi.is60GhzSupported();
            String wifiCountryCode = wifi.countryCode();
            Boolean isScanAlwaysAvailable = wifi.isScanAlwaysAvailable();
            Boolean isStaApConcurrencySupported = wifi.isStaApConcurrencySupported();
            WifiInfo2 wifiInfo = new WifiInfo2(wifiBssid, wifiFrequency, wifiSsid, isHiddenSsid, linkSpeed,
                    wifiRssi, txLinkSpeed, wifiIpAddress, wifiMacAddress, rxLinkSpeed, channelWidth,
                    maxSupportedTxLinkSpeed, maxSupportedRxLinkSpeed, isPasspoint, isOsuAp, wifiNetworkId,
                    passpointFqdn, passpointProviderName, scanTimestamp, wifiEnabled, wifiStandard,
                    wifiSubscriptionId, currentSecurityType, wifiState, supplicantState, wifiSignalLevel,
                    gatewayMacAddress, wifiRxBytes, wifiTxBytes, lastWifiBssid, lastWifiBssidTime, lastWifiSsid,
                    is5GhzSupported, is6GhzSupported, is24GhzSupported, is60GhzSupported, wifiCountryCode,
                    isScanAlwaysAvailable, isStaApConcurrencySupported);
            DhcpStatus dhcp = dhcpStatus;
            Integer dhcpIpAddress = dhcp.ipAddress();
            Integer dhcpGateway = dhcp.gateway();
            Integer dhcpNetmask = dhcp.netmask();
            Integer dhcpDns1 = dhcp.dns1();
            Integer dhcpDns2 = dhcp.dns2();
            Integer dhcpServerAddress = dhcp.serverAddress();
            Integer dhcpLeaseDuration = dhcp.leaseDuration();
            // DHCP fields are passed through as the Integer values returned by DhcpStatus.
            DhcpInfo dhcpInfo = new DhcpInfo(dhcpIpAddress, dhcpGateway, dhcpNetmask, dhcpDns1, dhcpDns2,
                    dhcpServerAddress, dhcpLeaseDuration);
            NetworkCapabilityReader capabilityReader = networkCapabilityReader;
            Boolean hasMms = capabilityReader.hasMms();
            Boolean hasSupl = capabilityReader.hasSupl();
            Boolean hasDun = capabilityReader.hasDun();
            Boolean hasFota = capabilityReader.hasFota();
            Boolean hasIms = capabilityReader.hasIms();
            Boolean hasCbs = capabilityReader.hasCbs();
            Boolean hasWifiP2p = capabilityReader.hasWifiP2p();
            Boolean hasIa = capabilityReader.hasIa();
            Boolean hasRcs = capabilityReader.hasRcs();
            Boolean hasXcap = capabilityReader.hasXcap();
            Boolean hasEims = capabilityReader.hasEims();
            Boolean isNotMetered = capabilityReader.isNotMetered();
            Boolean hasInternet = capabilityReader.hasInternet();
            Boolean isNotRestricted = capabilityReader.isNotRestricted();
            Boolean isTrusted = capabilityReader.isTrusted();
            Boolean isNotVpn = capabilityReader.isNotVpn();
            Boolean isValidated = capabilityReader.isValidated();
            Boolean isCaptivePortal = capabilityReader.isCaptivePortal();
            Boolean isNotRoaming = capabilityReader.isNotRoaming();
            Boolean isForeground = capabilityReader.isForeground();
            Boolean isNotCongested = capabilityReader.isNotCongested();
            Boolean isNotSuspended = capabilityReader.isNotSuspended();
            Boolean hasOemPaid = capabilityReader.hasOemPaid();
            Boolean hasMcx = capabilityReader.hasMcx();
            Boolean isPartialConnectivity = capabilityReader.isPartialConnectivity();
            Boolean isTemporarilyNotMetered = capabilityReader.isTemporarilyNotMetered();
            Boolean hasOemPrivate = capabilityReader.hasOemPrivate();
            Boolean hasVehicleInternal = capabilityReader.hasVehicleInternal();
            Boolean isNotVcnManaged = capabilityReader.isNotVcnManaged();
            Integer linkDownstreamBandwidth = capabilityReader.linkDownstreamBandwidthKbps();
            Integer linkUpstreamBandwidth = capabilityReader.linkUpstreamBandwidthKbps();
            Boolean hasCellularTransport = capabilityReader.hasCellularTransport();
            Boolean hasWifiTransport = capabilityReader.hasWifiTransport();
            NetworkCapabilities capabilities;
            String capabilitiesText;
            // On API level S or higher with an active network, the capability list is rendered
            // with spaces removed, so [12, 13, 16] becomes "[12,13,16]". Below S, or with no
            // active network, it is null.
            if (capabilityReader.deviceSdk.isAtLeastS()
                    && (capabilities = capabilityReader.activeNetworkCapabilities()) != null) {
                capabilitiesText = Arrays.toString(capabilities.getCapabilities()).replaceAll(" ", "");
            } else {
                capabilitiesText = null;
            }
            Boolean hasVpnTransport = capabilityReader.hasVpnTransport();
            Boolean hasEthernetTransport = capabilityReader.hasEthernetTransport();
            NetworkCapabilityInfo capabilityInfo = new NetworkCapabilityInfo(hasMms, hasSupl, hasDun, hasFota,
                    hasIms, hasCbs, hasWifiP2p, hasIa, hasRcs, hasXcap, hasEims, isNotMetered, hasInternet,
                    isNotRestricted, isTrusted, isNotVpn, isValidated, isCaptivePortal, isNotRoaming, isForeground,
                    isNotCongested, isNotSuspended, hasOemPaid, hasMcx, isPartialConnectivity,
                    isTemporarilyNotMetered, hasOemPrivate, hasVehicleInternal, isNotVcnManaged,
                    linkDownstreamBandwidth, linkUpstreamBandwidth, hasCellularTransport, hasWifiTransport,
                    capabilitiesText, hasVpnTransport, hasEthernetTransport);
            BatteryStatus battery = batteryStatus;
            Integer batteryLevel = battery.level();
            Integer batteryScale = battery.scale();
            Integer batteryHealth = battery.health();
            Integer batteryStatusValue = battery.status();
            Integer batteryPlugged = battery.plugged();
            String batteryTechnology = battery.technology();
            Integer batteryTemperature = battery.temperature();
            Integer batteryVoltage = battery.voltage();
            Boolean batteryPresent = battery.isPresent();
            Long chargeCounter = battery.chargeCounter();
            Long currentNow = battery.currentNow();
            Long currentAverage = battery.currentAverage();
            Long energyCounter = battery.energyCounter();
            Integer batteryCapacity = battery.capacity();
            // The BatteryInfo constructor takes status and plug state before health, which differs
            // from the read order; keep the argument positions when editing.
            BatteryInfo batteryInfo = new BatteryInfo(batteryLevel, batteryScale, batteryStatusValue,
                    batteryPlugged, batteryTechnology, batteryTemperature, batteryHealth, batteryVoltage,
                    batteryPresent, chargeCounter, currentNow, currentAverage, energyCounter, batteryCapacity);
            // Each radio technology's values come from the reader and are grouped into their own
            // block; all four blocks are built for every subscription.
            Integer gsmCid = reader.gsmCid();
            Integer gsmLac = reader.gsmLac();
            Integer gsmArfcn = reader.gsmArfcn();
            Integer gsmBsic = reader.gsmBsic();
            Integer gsmRssi = reader.gsmRssi();
            Integer gsmBitErrorRate = reader.gsmBitErrorRate();
            Integer gsmTimingAdvance = reader.gsmTimingAdvance();
            Integer gsmDbm = reader.gsmDbm();
            Integer gsmLevel = reader.gsmLevel();
            GsmCellInfo gsmCellInfo = new GsmCellInfo(gsmCid, gsmLac, gsmArfcn, gsmBsic, gsmRssi, gsmBitErrorRate,
                    gsmTimingAdvance, gsmDbm, gsmLevel);
            Integer lteCi = reader.lteCi();
            Integer ltePci = reader.ltePci();
            Integer lteTac = reader.lteTac();
            Integer lteEarfcn = reader.lteEarfcn();
            Integer lteBandwidth = reader.lteBandwidth();
            Integer lteRsrp = reader.lteRsrp();
            Integer lteRsrq = reader.lteRsrq();
            Integer lteRssnr = reader.lteRssnr();
            Integer lteCqi = reader.lteCqi();
            Integer lteTimingAdvance = reader.lteTimingAdvance();
            Integer lteRssi = reader.lteRssi();
            Integer lteDbm = reader.lteDbm();
            Integer lteLevel = reader.lteLevel();
            LteCellInfo lteCellInfo = new LteCellInfo(lteCi, ltePci, lteTac, lteEarfcn, lteBandwidth, lteRsrp,
                    lteRsrq, lteRssnr, lteCqi, lteTimingAdvance, lteRssi, lteDbm, lteLevel);
            Integer cdmaNetworkId = reader.cdmaNetworkId();
            Integer cdmaSystemId = reader.cdmaSystemId();
            Integer cdmaBaseStationId = reader.cdmaBaseStationId();
            Integer cdmaLatitude = reader.cdmaLatitude();
            Integer cdmaLongitude = reader.cdmaLongitude();
            Integer cdmaDbm = reader.cdmaDbm();
            Integer cdmaEcio = reader.cdmaEcio();
            Integer evdoDbm = reader.evdoDbm();
            Integer evdoEcio = reader.evdoEcio();
            Integer evdoSnr = reader.evdoSnr();
            Integer cdmaLevel = reader.cdmaLevel();
            Integer evdoLevel = reader.evdoLevel();
            Integer cdmaAsuLevel = reader.cdmaAsuLevel();
            CdmaCellInfo cdmaCellInfo = new CdmaCellInfo(cdmaNetworkId, cdmaSystemId, cdmaBaseStationId,
                    cdmaLatitude, cdmaLongitude, cdmaDbm, cdmaEcio, evdoDbm, evdoEcio, evdoSnr, cdmaLevel,
                    evdoLevel, cdmaAsuLevel);
            Integer wcdmaCid = reader.wcdmaCid();
            Integer wcdmaLac = reader.wcdmaLac();
            Integer wcdmaPsc = reader.wcdmaPsc();
            Integer wcdmaUarfcn = reader.wcdmaUarfcn();
            Integer wcdmaDbm = reader.wcdmaDbm();
            Integer wcdmaEcNo = reader.wcdmaEcNo();
            Integer wcdmaRscp = reader.wcdmaRscp();
            Integer wcdmaLevel = reader.wcdmaLevel();
            Integer wcdmaAsuLevel = reader.wcdmaAsuLevel();
            WcdmaCellInfo wcdmaCellInfo = new WcdmaCellInfo(wcdmaCid, wcdmaLac, wcdmaPsc, wcdmaUarfcn, wcdmaDbm,
                    wcdmaEcNo, wcdmaRscp, wcdmaLevel, wcdmaAsuLevel);
            // The SIM carrier id needs API level P or higher and a manager. The name and
            // specific-carrier values come from reader methods.
            Integer simCarrierId = readerSdk.isAtLeastP() && manager != null
                    ? Integer.valueOf(manager.getSimCarrierId()) : null;
            String simCarrierIdName = reader.simCarrierIdName();
            Integer simSpecificCarrierId = reader.simSpecificCarrierId();
            String simSpecificCarrierIdName = reader.simSpecificCarrierIdName();
            // The SIM state, country and group id are read again here for SimInfo, separately from
            // the telephony block, so the two can differ only if the state changes between calls.
            Integer simStateForSim = manager != null ? manager.getSimState() : 0;
            String simCountryIsoForSim = reader.simCountryIso();
            String groupIdLevel1ForSim = reader.groupIdLevel1();
            SimInfo simInfo = new SimInfo(simCarrierId, simCarrierIdName, simSpecificCarrierId,
                    simSpecificCarrierIdName, simStateForSim, simCountryIsoForSim, groupIdLevel1ForSim);
            IdentityReader identity = identityReader;
            Boolean isAdIdAvailable = identity.isAdIdAvailable();
            Boolean isLimitAdTrackingEnabled = identity.isLimitAdTrackingEnabled();
            IdentityInfo identityInfo = new IdentityInfo(isAdIdAvailable, isLimitAdTrackingEnabled);
            EuiccInfoSource euiccSource = euiccInfoSource;
            EuiccInfoReader euiccReader;
            // A reader is built per subscription around this subscription's TelephonyManager.
            // Without an eUICC source all three eSIM fields are null.
            if (euiccSource != null) {
                EuiccManager euiccManager = (EuiccManager) euiccSource.euiccManager;
                DeviceSdk euiccSdk = (DeviceSdk) euiccSource.deviceSdk;
                PackageManager packageManager = (PackageManager) euiccSource.packageManager;
                euiccReader = new EuiccInfoReader(euiccManager, telephonyManager, euiccSdk, packageManager);
            } else {
                euiccReader = null;
            }
            Boolean euiccEnabled = euiccReader != null ? euiccReader.isEnabled() : null;
            String euiccOsVersion = euiccReader != null ? euiccReader.osVersion() : null;
            Integer euiccCardId = euiccReader != null ? euiccReader.cardId() : null;
            EsimInfo esimInfo = new EsimInfo(euiccEnabled, euiccOsVersion, euiccCardId);
            // Raw legacy values read directly from the snapshot's SignalStrength. Without a
            // strength every field, including its text form, is null, while the strength time
            // still comes from the snapshot.
            Integer gsmBitErrorRateRaw = strength != null ? Integer.valueOf(strength.getGsmBitErrorRate()) : null;
            Integer gsmSignalStrength = strength != null ? Integer.valueOf(strength.getGsmSignalStrength()) : null;
            Integer cdmaDbmRaw = strength != null ? Integer.valueOf(strength.getCdmaDbm()) : null;
            Integer cdmaEcioRaw = strength != null ? Integer.valueOf(strength.getCdmaEcio()) : null;
            Integer evdoDbmRaw = strength != null ? Integer.valueOf(strength.getEvdoDbm()) : null;
            Integer evdoEcioRaw = strength != null ? Integer.valueOf(strength.getEvdoEcio()) : null;
            Integer evdoSnrRaw = strength != null ? Integer.valueOf(strength.getEvdoSnr()) : null;
            String strengthText = strength != null ? strength.toString() : null;
            SignalInfo signalInfo = new SignalInfo(gsmBitErrorRateRaw, gsmSignalStrength, cdmaDbmRaw, cdmaEcioRaw,
                    evdoDbmRaw, evdoEcioRaw, evdoSnrRaw, strengthText, signalStrengthTime);
            TelephonyDisplayInfo networkTypeDisplayInfo;
            Integer displayNetworkType;
            // Both display-info values come from the snapshot's TelephonyDisplayInfo and are null
            // when either the snapshot or the display info is missing.
            if (snapshot != null && (networkTypeDisplayInfo = snapshot.displayInfo) != null) {
                displayNetworkType = networkTypeDisplayInfo.getNetworkType();
            } else {
                displayNetworkType = null;
            }
            TelephonyDisplayInfo overrideDisplayInfo;
            Integer overrideNetworkType;
            if (snapshot != null && (overrideDisplayInfo = snapshot.displayInfo) != null) {
                overrideNetworkType = overrideDisplayInfo.getOverrideNetworkType();
            } else {
                overrideNetworkType = null;
            }
            Long displayInfoTime = snapshot != null ? snapshot.displayInfoTime : null;
            DisplayInfo displayInfo = new DisplayInfo(displayNetworkType, overrideNetworkType, displayInfoTime);
            PublicIpInfo publicIpInfo;
            // Reported only when the setting is on and the stored IP is not blank. The stored time
            // defaults to 0 when missing, so a non-null IP always comes with a time.
            if (config().settings.coreSettings.collectPublicIp) {
                PublicIpStore ipStore = publicIpStore;
                String lastPublicIp = ipStore.preferences.getString("last_public_ip", null);
                if (lastPublicIp != null && !StringHelpers.isBlank(lastPublicIp)) {
                    Number lastPublicIpTimeValue = ipStore.preferences.getLong("last_public_ip_time", 0L);
                    Long lastPublicIpTime = lastPublicIpTimeValue.longValue();
                    String lastPublicIps = ipStore.preferences.getString("last_public_ips", null);
                    publicIpInfo = new PublicIpInfo(lastPublicIp, lastPublicIpTime, lastPublicIps);
                } else {
                    publicIpInfo = null;
                }
            } else {
                publicIpInfo = null;
            }
            CoreSettings coreSettings = config().settings.coreSettings;
            DataUsageCollector usage = dataUsageCollector;
            TrafficStatsReader usageStats = usage.trafficStatsReader;
            // Traffic counters are sampled around a sleep of dataUsageSampleMs. stop runs in
            // finally, so an interrupted sleep or a negative duration (which makes Thread.sleep
            // throw IllegalArgumentException) still closes the window early instead of skipping
            // it.
            try {
                usage.start();
                Thread.sleep(coreSettings.dataUsageSampleMs);
            } catch (InterruptedException | IllegalArgumentException e) {
            } finally {
                usage.stop();
            }
            // Each value is DataUsageCollector.difference of the end and start readings from that
            // window. sampleElapsed gives the window length, so, for example, 500000 received
            // bytes over 1000 ms is 500 kB per second.
            Long mobileRxBytes = DataUsageCollector.difference(usage.mobileRxBytesEnd, usage.mobileRxBytesStart);
            Long mobileTxBytes = DataUsageCollector.difference(usage.mobileTxBytesEnd, usage.mobileTxBytesStart);
            Long mobileRxPackets = DataUsageCollector.difference(usage.mobileRxPacketsEnd, usage.mobileRxPacketsStart);
            Long mobileTxPackets = DataUsageCollector.difference(usage.mobileTxPacketsEnd, usage.mobileTxPacketsStart);
            Long totalRxBytes = DataUsageCollector.difference(usage.totalRxBytesEnd, usage.totalRxBytesStart);
            Long totalTxBytes = DataUsageCollector.difference(usage.totalTxBytesEnd, usage.totalTxBytesStart);
            Long totalRxPackets = DataUsageCollector.difference(usage.totalRxPacketsEnd, usage.totalRxPacketsStart);
            Long totalTxPackets = DataUsageCollector.difference(usage.totalTxPacketsEnd, usage.totalTxPacketsStart);
            Long uidRxBytes = DataUsageCollector.difference(usage.uidRxBytesEnd, usage.uidRxBytesStart);
            Long uidTxBytes = DataUsageCollector.difference(usage.uidTxBytesEnd, usage.uidTxBytesStart);
            Long uidRxPackets = DataUsageCollector.difference(usage.uidRxPacketsEnd, usage.uidRxPacketsStart);
            Long uidTxPackets = DataUsageCollector.difference(usage.uidTxPacketsEnd, usage.uidTxPacketsStart);
            Long sampleElapsed = DataUsageCollector.difference(usage.elapsedRealtimeEnd, usage.elapsedRealtimeStart);
            NetworkInterfaceType wifiInterface = NetworkInterfaceType.WIFI;
            TrafficDirection tx = TrafficDirection.TX;
            TrafficMetric dropped = TrafficMetric.DROPPED;
            // These per-interface counters are single reads from the traffic stats reader, not
            // differences over the window.
            Long wifiTxDropped = usageStats.read(wifiInterface, tx, dropped);
            TrafficMetric packets = TrafficMetric.PACKETS;
            Long wifiTxPackets = usageStats.read(wifiInterface, tx, packets);
            NetworkInterfaceType cellInterface = NetworkInterfaceType.CELL;
            Long cellTxDropped = usageStats.read(cellInterface, tx, dropped);
            Long cellTxPackets = usageStats.read(cellInterface, tx, packets);
            TrafficDirection rx = TrafficDirection.RX;
            Long wifiRxDropped = usageStats.read(wifiInterface, rx, dropped);
            Long wifiRxPackets = usageStats.read(wifiInterface, rx, packets);
            Long cellRxDropped = usageStats.read(cellInterface, rx, dropped);
            Long cellRxPackets = usageStats.read(cellInterface, rx, packets);
            TrafficMetric bytes = TrafficMetric.BYTES;
            Long cellRxBytes = usageStats.read(cellInterface, rx, bytes);
            Long wifiRxBytesTotal = usageStats.read(wifiInterface, rx, bytes);
            Long cellTxBytes = usageStats.read(cellInterface, tx, bytes);
            Long wifiTxBytesTotal = usageStats.read(wifiInterface, tx, bytes);
            DataTrafficInfo dataTrafficInfo = new DataTrafficInfo(mobileRxBytes, mobileTxBytes, mobileRxPackets,
                    mobileTxPackets, totalRxBytes, totalTxBytes, totalRxPackets, totalTxPackets, uidRxBytes,
                    uidTxBytes, uidRxPackets, uidTxPackets, sampleElapsed, wifiTxDropped, wifiTxPackets,
                    cellTxDropped, cellTxPackets, wifiRxDropped, wifiRxPackets, cellRxDropped, cellRxPackets,
                    cellRxBytes, wifiRxBytesTotal, cellTxBytes, wifiTxBytesTotal);
            String linkRates = snapshot != null ? snapshot.linkRates : null;
            Long linkRatesTime = snapshot != null ? snapshot.linkRatesTime : null;
            RateInfo rateInfo = new RateInfo(linkRates, linkRatesTime);
            // Taken after the sampling sleep, so it is later than the wall-clock timestamp taken
            // before the loop.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // The audio mode is read from the injected AudioManager and reported as a plain int.
            int mode = audioManager.getMode();
            String previousLabel = previousTraffic != null ? previousTraffic.label : null;
            Long previousTimestamp = previousTraffic != null ? previousTraffic.timestamp : null;
            TrafficStatsReader currentStats = trafficStatsReader;
            // Deltas against the previous traffic snapshot, where one exists
            Number previousTotalTx;
            Long totalTxSincePrevious;
            // The cumulative total is compared with the value in the previous snapshot: a previous
            // 1000000 bytes sent and a current 1250000 give 250000. It is null when there is no
            // snapshot or no stored total.
            if (previousTraffic != null && (previousTotalTx = previousTraffic.totalTxBytes) != null) {
                long previousValue = previousTotalTx.longValue();
                totalTxSincePrevious = currentStats.totalTxBytes() - previousValue;
            } else {
                totalTxSincePrevious = null;
            }
            Long wifiTxSincePrevious;
            // The Wi‑Fi and cell deltas are also null when the current interface read returns
            // null, not only when the previous value is missing.
            if (previousTraffic != null) {
                Number previousWifiTx = previousTraffic.wifiTxBytes;
                if (previousWifiTx != null) {
                    long previousValue = previousWifiTx.longValue();
                    Long currentWifiTx = currentStats.read(wifiInterface, tx, bytes);
                    if (currentWifiTx != null) {
                        wifiTxSincePrevious = currentWifiTx - previousValue;
                    } else {
                        wifiTxSincePrevious = null;
                    }
                } else {
                    wifiTxSincePrevious = null;
                }
            } else {
                wifiTxSincePrevious = null;
            }
            Long cellTxSincePrevious;
            if (previousTraffic != null) {
                Number previousCellTx = previousTraffic.cellTxBytes;
                if (previousCellTx != null) {
                    long previousValue = previousCellTx.longValue();
                    Long currentCellTx = currentStats.read(cellInterface, tx, bytes);
                    if (currentCellTx != null) {
                        cellTxSincePrevious = currentCellTx - previousValue;
                    } else {
                        cellTxSincePrevious = null;
                    }
                } else {
                    cellTxSincePrevious = null;
                }
            } else {
                cellTxSincePrevious = null;
            }
            Number previousTotalRx;
            Long totalRxSincePrevious;
            if (previousTraffic != null && (previousTotalRx = previousTraffic.totalRxBytes) != null) {
                long previousValue = previousTotalRx.longValue();
                totalRxSincePrevious = currentStats.totalRxBytes() - previousValue;
            } else {
                totalRxSincePrevious = null;
            }
            Long wifiRxSincePrevious;
            if (previousTraffic != null) {
                Number previousWifiRx = previousTraffic.wifiRxBytes;
                if (previousWifiRx != null) {
                    long previousValue = previousWifiRx.longValue();
                    Long currentWifiRx = currentStats.read(wifiInterface, rx, bytes);
                    if (currentWifiRx != null) {
                        wifiRxSincePrevious = currentWifiRx - previousValue;
                    } else {
                        wifiRxSincePrevious = null;
                    }
                } else {
                    wifiRxSincePrevious = null;
                }
            } else {
                wifiRxSincePrevious = null;
            }
            Long cellRxSincePrevious;
            if (previousTraffic != null) {
                Number previousCellRx = previousTraffic.cellRxBytes;
                if (previousCellRx != null) {
                    long previousValue = previousCellRx.longValue();
                    Long currentCellRx = currentStats.read(cellInterface, rx, bytes);
                    if (currentCellRx != null) {
                        cellRxSincePrevious = currentCellRx - previousValue;
                    } else {
                        cellRxSincePrevious = null;
                    }
                } else {
                    cellRxSincePrevious = null;
                }
            } else {
                cellRxSincePrevious = null;
            }
            // The previous snapshot's label and timestamp are passed with the deltas so the
            // baseline they were measured from is known.
            TrafficTotals trafficTotals = new TrafficTotals(previousLabel, previousTimestamp, totalTxSincePrevious,
                    wifiTxSincePrevious, cellTxSincePrevious, totalRxSincePrevious, wifiRxSincePrevious,
                    cellRxSincePrevious);
            StorageInfo storage = storageInfo;
            // Used storage is total minus available; for example 64000000000 minus 20000000000
            // gives 44000000000. It is null if either query returns null.
            Number availableStorage = StorageInfo.query(new AvailableStorageQuery(storage));
            Long usedStorage;
            if (availableStorage != null) {
                long available = availableStorage.longValue();
                Long totalStorage = StorageInfo.query(new TotalStorageQuery(storage));
                if (totalStorage != null) {
                    usedStorage = totalStorage - available;
                } else {
                    usedStorage = null;
                }
            } else {
                usedStorage = null;
            }
            StorageInfo storage1 = storageInfo;
            // Available storage is queried again for the reported field, separately from the query
            // used for the used-storage figure.
            Long availableStorageBytes = StorageInfo.query(new AvailableStorageQuery(storage1));
            RamInfo ram = ramInfo;
            // Memory is read three times into fresh MemoryInfo objects. Used memory comes from the
            // second read and available memory from the third, so the two can fail to add up to
            // the total exactly.
            ActivityManager.MemoryInfo totalMemoryInfo = new ActivityManager.MemoryInfo();
            ram.activityManager.getMemoryInfo(totalMemoryInfo);
            long totalMem = totalMemoryInfo.totalMem;
            ActivityManager.MemoryInfo usedMemoryInfo = new ActivityManager.MemoryInfo();
            ram.activityManager.getMemoryInfo(usedMemoryInfo);
            long usedMem = totalMem - usedMemoryInfo.availMem;
            RamInfo ram1 = ramInfo;
            ActivityManager.MemoryInfo availableMemoryInfo = new ActivityManager.MemoryInfo();
            ram1.activityManager.getMemoryInfo(availableMemoryInfo);
            Long availMem = availableMemoryInfo.availMem;
            Long usedMemBoxed = usedMem;
            DeviceStorageInfo deviceStorageInfo = new DeviceStorageInfo(availableStorageBytes, usedStorage, availMem,
                    usedMemBoxed);
            // Light readings older than five seconds are not reported
            Float lux = System.currentTimeMillis() - sensorReader.lastReadingTime <= 5000L ? sensorReader.lux : null;
            // Accuracy uses the same five-second window but takes its own clock reading, so at the
            // boundary lux and accuracy can differ in whether they are null.
            Integer luxAccuracy = System.currentTimeMillis() - sensorReader.lastReadingTime <= 5000L
                    ? sensorReader.accuracy : null;
            SensorInfo sensorInfo = new SensorInfo(luxAccuracy, lux);
            // The active network state is reported as the ordinal of NetworkInfo.State, so its
            // numbers depend on that enum's declaration order. It is null without an active
            // network.
            NetworkInfo activeNetworkInfo = connectivity.connectivityManager.getActiveNetworkInfo();
            NetworkInfo.State activeState;
            Integer activeNetworkState;
            if (activeNetworkInfo != null && (activeState = activeNetworkInfo.getState()) != null) {
                activeNetworkState = activeState.ordinal();
            } else {
                activeNetworkState = null;
            }
            Integer activeNetworkSubtype = connectivity.activeNetworkSubtype();
            Long elapsedRealtimeBoxed = elapsedRealtime;
            String type = taskType;
            String versionName = sdkVersionName;
            int build = buildNumber;
            // All measurements share the task id, run id, name, type and the timestamp taken
            // before the loop; only the subscription-specific blocks differ.
            measurements.add(new CoreMeasurement(id, runId, name, type, jobNameValue, currentTimeMillis, sdkIntText,
                    previewSdkInt, versionCodeText, versionCode, versionName, release, build, configId, configVersion,
                    configName, configHash, serviceStateInfo, permissionInfo, locationInfo, locationEnabledInfo,
                    subscriptionInfo, telephonyInfo, deviceSettingsInfo, cellsInfo, networkType, deviceStateInfo,
                    fiveGData, wifiInfo, dhcpInfo, capabilityInfo, batteryInfo, gsmCellInfo, lteCellInfo,
                    cdmaCellInfo, wcdmaCellInfo, simInfo, identityInfo, esimInfo, signalInfo, displayInfo,
                    publicIpInfo, dataTrafficInfo, rateInfo, elapsedRealtimeBoxed, mode, trafficTotals,
                    deviceStorageInfo, sensorInfo, vpnConnected, activeNetworkState, activeNetworkSubtype));
        }
        long id = taskId();
        String jobNameValue = jobName;
        String type = taskType;
        // The result is stored in coreResult before any callback, so a listener that reads the
        // task sees it already set.
        CoreResult result = coreResult = new CoreResult(id, runId, name, type, jobNameValue, currentTimeMillis,
                measurements);
        TaskListener resultListener = listener;
        // The listener field is read separately for each callback, and either callback is skipped
        // when it is null at that moment.
        if (resultListener != null) {
            resultListener.onResult(taskType, result);
        }
        // lastRunId and the finished state are set after onResult and before the sensor is
        // unregistered and onFinished runs. An exception thrown during collection skips both
        // updates and the unregister.
        lastRunId = runId;
        state = TaskState.FINISHED;
        sensorReader.unregister();
        TaskListener finishListener = listener;
        if (finishListener != null) {
            finishListener.onFinished(taskType, coreResult);
        }
    }

    @Override
    public final String getTaskType() {
        return taskType;
    }
}
