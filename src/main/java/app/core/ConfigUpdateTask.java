/*
 * Builds a JSON description of the device and app, posts it to the config endpoint, and then
 * reports the run to the task listener. runTask first runs the base task. It derives the URL from
 * the stored API secret's host and checks the last sync time that preferences keep under the
 * syncer's type. When a sync is due and a client secret is available, it fills the JSON from the
 * updater's collaborators, encrypts it if needed, and sends it with credential headers. Whether or
 * not anything was sent, it records a TaskResult, advances lastRunMs and sets the status to
 * FINISHED.
 */
package app.core;

import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigUpdateTask extends TaskBase {
    public final ConfigUpdater configUpdater;
    public final DateFormatHolder sessionStore;
    /**
     * Result of the latest run. It is null until runTask reaches its end, and the completion
     * callback reads it.
     */
    public TaskResult lastResult;
    public final String taskName;

    public ConfigUpdateTask(ConfigUpdater configUpdater, DateFormatHolder sessionStore, TaskDependencies dependencies, String taskName) {
        super(dependencies, taskName);
        Preconditions.checkNotNullParameter(configUpdater, "configUpdater");
        Preconditions.checkNotNullParameter(taskName, "taskName");
        this.configUpdater = configUpdater;
        this.sessionStore = sessionStore;
        // The name passed to the constructor goes only to the base class; getTaskName and both
        // listener callbacks always report this fixed value.
        this.taskName = "UPDATE_CONFIG";
    }

    @Override
    public final String getTaskName() {
        return this.taskName;
    }

    @Override
    public final void runTask(long time, String dataEndpoint, boolean flag) {
        Preconditions.checkNotNullParameter(dataEndpoint, "dataEndpoint");
        super.runTask(time, dataEndpoint, flag);
        this.sessionStore.getClass();
        // Start time of this run, captured before any network work; it becomes the third value of
        // the TaskResult.
        long currentTimeMillis = System.currentTimeMillis();
        // Read once into a local, so the body encryption and the X-Encrypted header always agree
        // within one run.
        boolean encrypted = getSettings().state.config.encryptionEnabled;
        ConfigUpdater configUpdater = this.configUpdater;
        VersionProvider versionProvider = configUpdater.versionProvider;
        PrivacyConfig privacyConfig = configUpdater.privacyConfig;
        CellOptions cellOptions = configUpdater.cellOptions;
        HttpClient httpClient = configUpdater.httpClient;
        SignalCollector signalCollector = configUpdater.signalCollector;
        DeviceInfo deviceInfo = configUpdater.deviceInfo;
        AndroidEventStore androidEventStore = configUpdater.eventStore;
        String url;
        // With no stored secret the URL stays empty, but the request is still built and sent below
        // if secretSource yields a secret.
        ApiSecret apiSecret = ((SdkSettings) androidEventStore.sdkSettings).getApiSecret();
        if (apiSecret != null) {
            StringBuilder sb = new StringBuilder();
            ApiSecret currentSecret = ((SdkSettings) androidEventStore.sdkSettings).getApiSecret();
            String host = currentSecret != null ? currentSecret.host : null;
            sb.append(host);
            sb.append("/config/back");
            url = sb.toString();
            Preconditions.checkNotNullExpressionValue(url, "toString(...)");
        } else {
            url = "";
        }
        ConfigSyncer configSyncer = configUpdater.configSyncer;
        PrivacyConfig syncedConfig = (PrivacyConfig) configSyncer.privacyConfig;
        long now = System.currentTimeMillis();
        String type = configSyncer.type;
        Preconditions.checkNotNullParameter(type, "type");
        // The last sync time comes from preferences keyed by type and defaults to -1 when absent,
        // so sinceLastSync becomes now + 1 and always passes the 86400000 ms test. Example: a sync
        // stored 23 hours ago gives 82800000, below the limit, so nothing is sent while
        // isAllowed() returns true.
        long sinceLastSync = now - syncedConfig.usageLimiterPersistent.getPrefs().getLong(type, -1L);
        // Sync at most once a day unless the config does not allow it yet
        if (!syncedConfig.isAllowed() || sinceLastSync >= 86400000L) {
            // A null secret skips the whole request, but the result and the listener callbacks
            // below still run.
            ApiSecret secret = configUpdater.secretSource.getSecret();
            if (secret != null) {
                JSONObject json;
                try {
                    // Any JSONException thrown while filling fields discards all of them, and an
                    // empty JSON object is sent instead.
                    json = new JSONObject();
                    json.put("platform", "android");
                    JsonUtils.putSafe(json, "dc_vrs_code", "91.5.0");
                    json.put("android_sdk", cellOptions.androidSdk);
                    Integer androidSdkFull = cellOptions.androidSdkFull;
                    if (androidSdkFull != null) {
                        json.put("android_sdk_full", androidSdkFull);
                    }
                    configUpdater.buildInfo.getClass();
                    String model = Build.MODEL;
                    Preconditions.checkNotNullExpressionValue(model, "MODEL");
                    JsonUtils.putSafe(json, "model", model);
                    // The package name is cached on deviceInfo after the first lookup, so later
                    // runs skip the context call.
                    if (StringUtils.isEmpty(deviceInfo.packageName)) {
                        String packageName = deviceInfo.context.getPackageName();
                        Preconditions.checkNotNullExpressionValue(packageName, "getPackageName(...)");
                        deviceInfo.packageName = packageName;
                    }
                    JsonUtils.putSafe(json, "package_name", deviceInfo.packageName);
                    json.put("android_target_sdk", deviceInfo.getApiLevel());
                    json.put("client_vrs_code", deviceInfo.getVersionCode());
                    // The same version code goes out under both client_vrs_code and app_vrs_code.
                    json.put("app_vrs_code", deviceInfo.getVersionCode());
                    // Telephony signals are created lazily and kept on the updater, and each of
                    // the three reads repeats this check. If the value is still null after
                    // creation, an exception escapes runTask, because only JSONException is
                    // caught.
                    if (configUpdater.telephony == null) {
                        configUpdater.telephony = signalCollector.createSignals();
                    }
                    TelephonyInfo telephonyInfo = configUpdater.telephony;
                    if (telephonyInfo == null) {
                        Preconditions.throwUninitializedPropertyAccessException("_telephony");
                        throw null;
                    }
                    TelephonyManager telephonyManager = telephonyInfo.telephonyManager;
                    // A missing TelephonyManager gives null, which is passed to putSafe like any
                    // other value.
                    JsonUtils.putSafe(json, "network_id_sim", telephonyManager != null ? telephonyManager.getSimOperator() : null);
                    if (configUpdater.telephony == null) {
                        configUpdater.telephony = signalCollector.createSignals();
                    }
                    telephonyInfo = configUpdater.telephony;
                    if (telephonyInfo == null) {
                        Preconditions.throwUninitializedPropertyAccessException("_telephony");
                        throw null;
                    }
                    telephonyManager = telephonyInfo.telephonyManager;
                    JsonUtils.putSafe(json, "network_id", telephonyManager != null ? telephonyManager.getNetworkOperator() : null);
                    json.put("sdk_generation", 4);
                    // config_hash is sent only when the stored hash is non-empty.
                    if (privacyConfig.hashSource.configHash.length() > 0) {
                        JsonUtils.putSafe(json, "config_hash", privacyConfig.hashSource.configHash);
                    }
                    if (configUpdater.extras.isEnabled()) {
                        configUpdater.addExtras(json);
                    }
                    JsonUtils.putSafe(json, "exoplayer_version", versionProvider.getVersion(ExoPlayerDependencies.EXOPLAYER));
                    Dependency dependency = ExoPlayerDependencies.EXOPLAYER_DASH;
                    Preconditions.checkNotNullParameter(dependency, "dependency");
                    // Availability flags are 1 when SqlTaskDao.isClassPresent returns true for the
                    // dependency's class name and 0 otherwise; version strings go through putSafe
                    // instead.
                    json.put("exoplayer_dash_available", SqlTaskDao.isClassPresent(dependency.getClassName()) ? 1 : 0);
                    Dependency hlsDependency = ExoPlayerDependencies.EXOPLAYER_HLS_MEDIA_SOURCE;
                    Preconditions.checkNotNullParameter(hlsDependency, "dependency");
                    json.put("exoplayer_hls_available", SqlTaskDao.isClassPresent(hlsDependency.getClassName()) ? 1 : 0);
                    JsonUtils.putSafe(json, "media3_version", versionProvider.getVersion(Media3Dependencies.MEDIA3));
                    dependency = Media3Dependencies.MEDIA3_DASH;
                    Preconditions.checkNotNullParameter(dependency, "dependency");
                    json.put("media3_dash_available", SqlTaskDao.isClassPresent(dependency.getClassName()) ? 1 : 0);
                    dependency = Media3Dependencies.MEDIA3_HLS;
                    Preconditions.checkNotNullParameter(dependency, "dependency");
                    json.put("media3_hls_available", SqlTaskDao.isClassPresent(dependency.getClassName()) ? 1 : 0);
                    if (configUpdater.telephony == null) {
                        configUpdater.telephony = signalCollector.createSignals();
                    }
                    telephonyInfo = configUpdater.telephony;
                    if (telephonyInfo == null) {
                        Preconditions.throwUninitializedPropertyAccessException("_telephony");
                        throw null;
                    }
                    JsonUtils.putSafe(json, "apn", telephonyInfo.getApnName());
                    JsonUtils.putSafe(json, "locale", configUpdater.localeProvider.getLocale());
                    JsonUtils.putSafe(json, "sdk_package_name", "com.raltatia.sdk");
                    JsonUtils.putSafe(json, "registration_key", configUpdater.preferences.getString("registration_key", null));
                } catch (JSONException e) {
                    json = new JSONObject();
                }
                String payload = json.toString();
                Preconditions.checkNotNullExpressionValue(payload, "toString(...)");
                // When encryption is on, the UTF-8 JSON bytes are encrypted and the encryptor's
                // string output replaces the payload. That string is then itself encoded as UTF-8
                // bytes to form the body.
                if (encrypted) {
                    AesCbcEncryptor aesCbcEncryptor = configUpdater.encryptor;
                    byte[] bytes = payload.getBytes(CharsetConstants.UTF_8);
                    Preconditions.checkNotNullExpressionValue(bytes, "getBytes(...)");
                    payload = aesCbcEncryptor.encrypt(bytes);
                }
                byte[] body = payload.getBytes(CharsetConstants.UTF_8);
                Preconditions.checkNotNullExpressionValue(body, "getBytes(...)");
                // The updater is attached to the client only around this send and detached
                // immediately after it, so the client sees it only during the call.
                httpClient.configUpdater = configUpdater;
                HashMap headers = new HashMap<>();
                headers.put("X-CLIENT-ID", secret.clientId);
                headers.put("X-CLIENT-SECRET", secret.clientSecret);
                // Carries the same local flag that decided whether the body was encrypted.
                headers.put("X-Encrypted", String.valueOf(encrypted));
                headers.put("X-Encryption-Version", "2");
                headers.put("Accept", "application/json; version=1.0");
                headers.put("Content-Type", "application/json; charset=utf-8");
                httpClient.send(url, body, headers, 0, true);
                httpClient.configUpdater = null;
            }
        }
        // Built from the endpoint, the previous lastRunMs (before it is overwritten below) and
        // this run's start time.
        this.lastResult = new TaskResult(this.endpoint, this.lastRunMs, currentTimeMillis);
        TaskStatusListener taskStatusListener = this.listener;
        if (taskStatusListener != null) {
            taskStatusListener.onUpdated(this.taskName, this.lastResult);
        }
        // Only now does lastRunMs take the time argument, so onUpdated saw the older value.
        this.lastRunMs = time;
        this.status = VideoTestState.FINISHED;
        taskStatusListener = this.listener;
        if (taskStatusListener != null) {
            TaskResult taskResult = this.lastResult;
            if (taskResult != null) {
                taskStatusListener.onCompleted(this.taskName, taskResult);
            } else {
                Preconditions.throwUninitializedPropertyAccessException("updateConfigResult");
                throw null;
            }
        }
    }
}
