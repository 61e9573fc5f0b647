/*
 * One class serves several roles, chosen by the type field and the object held in value. Type 0
 * instances are named hash constants whose toString returns the name. The type 2 instance maps a
 * speed test configuration into settings and sends failures to a crash reporter. Instances holding
 * foreground components control a foreground receiver, keeping its state in static fields shared
 * by all instances. checkAndStart clears that state and rolls the daily counter over when needed,
 * then either stops the receiver at a limit or configures it.
 */
package app.core;

import android.text.format.DateUtils;

import com.sonyericsson.digitalclockwidget2.lu.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class ForegroundReceiverHelper implements ByteSourceFactory {
    /**
     * Named constants of type 0; toString returns the algorithm name.
     */
    public static final ForegroundReceiverHelper SHA1 = new ForegroundReceiverHelper(0, "SHA1");
    public static final ForegroundReceiverHelper SHA224 = new ForegroundReceiverHelper(0, "SHA224");
    public static final ForegroundReceiverHelper SHA256 = new ForegroundReceiverHelper(0, "SHA256");
    public static final ForegroundReceiverHelper SHA384 = new ForegroundReceiverHelper(0, "SHA384");
    public static final ForegroundReceiverHelper SHA512 = new ForegroundReceiverHelper(0, "SHA512");
    // 0: hash algorithm name, 2: crash reporter for the speed test config mapping
    public final int type;
    /**
     * Holds a String name, a CrashReporter, a byte array or ForegroundComponents, depending on the
     * instance; each method casts it to the type it needs.
     */
    public final Object value;
    /**
     * Time in milliseconds of the last receiver configuration. 0 means it has not been configured
     * since checkAndStart or stopReceiver cleared it.
     */
    public static long lastConfigTime = 0;
    /**
     * Signals counted in the current session; checkAndStart sets it to 0, and isLimitReached
     * compares it with the per-session maximum.
     */
    public static int sessionSignalCount = 0;
    /**
     * Current receiver intervals in seconds. A value of 0 makes the next configureReceiver start
     * again from the stored max and min values.
     */
    public static double interval = 0.0d;
    public static double fastestInterval = 0.0d;

    public ForegroundReceiverHelper(int type, Object obj) {
        this.type = type;
        this.value = obj;
    }

    public ForegroundReceiverHelper(CrashReporter crashReporter) {
        this.type = 2;
        NullChecks.checkParameter(crashReporter, "crashReporter");
        this.value = crashReporter;
    }

    /**
     * Converts each ServerDto into a ServerModel of its address and name, keeping order. A null
     * list yields null, not an empty list.
     */
    public static ArrayList toServerModels(List list) {
        ArrayList arrayList = null;
        if (list != null) {
            arrayList = new ArrayList(CollectionUtils.capacityFor(list));
            for (ServerDto serverDto : (List<ServerDto>) list) {
                arrayList.add(new ServerModel(serverDto.address, serverDto.name));
            }
        }
        return arrayList;
    }

    public static void mapLatencySettings(SpeedTestConfig speedTestConfig, SpeedTestSettings settings) {
        SpeedTestServers servers = speedTestConfig.servers;
        settings.latencyServers = toServerModels(servers.latencyServers);
        settings.latencyEnabled = speedTestConfig.latencyEnabled;
        settings.latencyTimeout = speedTestConfig.latencyTimeout;
        settings.latencyPacketCount = speedTestConfig.latencyPacketCount;
        settings.latencyPacketInterval = speedTestConfig.latencyPacketInterval;
        settings.latencyMaxDuration = speedTestConfig.latencyMaxDuration;
        settings.latencyServerCount = speedTestConfig.latencyServerCount;
        // values per network type (0, 1, 2, 3, 8, 13)
        settings.unknownBandwidth = BandwidthResolver.bandwidthFor(0, servers);
        settings.gprsBandwidth = BandwidthResolver.bandwidthFor(1, servers);
        settings.edgeBandwidth = BandwidthResolver.bandwidthFor(2, servers);
        settings.umtsBandwidth = BandwidthResolver.bandwidthFor(3, servers);
        settings.hsdpaBandwidth = BandwidthResolver.bandwidthFor(8, servers);
        settings.lteBandwidth = BandwidthResolver.bandwidthFor(13, servers);
    }

    public static void mapUploadSettings(SpeedTestConfig speedTestConfig, SpeedTestSettings settings) {
        settings.uploadEnabled = speedTestConfig.uploadEnabled;
        settings.uploadServers = toServerModels(speedTestConfig.servers.uploadServers);
        settings.uploadTimeout = speedTestConfig.uploadTimeout;
        settings.uploadThreads = speedTestConfig.uploadThreads;
        settings.uploadDuration = speedTestConfig.uploadDuration;
        settings.uploadFileSize = speedTestConfig.uploadFileSize;
        settings.uploadMaxBytes = speedTestConfig.uploadMaxBytes;
        settings.uploadServerCount = speedTestConfig.uploadServerCount;
    }

    public static void mapDownloadSettings(SpeedTestConfig speedTestConfig, SpeedTestSettings settings) {
        settings.downloadEnabled = speedTestConfig.downloadEnabled;
        settings.downloadServers = toServerModels(speedTestConfig.servers.downloadServers);
        settings.downloadTimeout = speedTestConfig.downloadTimeout;
        settings.downloadThreads = speedTestConfig.downloadThreads;
        settings.downloadDuration = speedTestConfig.downloadDuration;
        settings.downloadFileSize = speedTestConfig.downloadFileSize;
        settings.downloadMaxBytes = speedTestConfig.downloadMaxBytes;
        settings.downloadServerCount = speedTestConfig.downloadServerCount;
    }

    @Override
    public final String toString() {
        switch (this.type) {
            case 0:
                // Only type 0 instances return their stored name; all other types fall back to
                // Object's default string.
                return (String) this.value;
            default:
                return super.toString();
        }
    }

    @Override
    public final ByteSource createSource() {
        // Wraps value as a byte array source, so the instance must hold a byte array.
        return new ByteArrayDataSource((byte[]) this.value);
    }

    /**
     * Stops the receiver and clears lastConfigTime, so the next configureReceiver call is not
     * throttled.
     */
    public final void stopReceiver() {
        Logger.Companion.debug$sdk_withServiceRelease("ForegroundReceiverHelper", "stopping foreground receiver");
        ((ForegroundComponents) this.value).receiver.stop();
        lastConfigTime = 0L;
    }

    /**
     * Builds the settings section by section. Any exception is reported, and a default
     * SpeedTestSettings is returned instead of a partly filled one; examples are a null field or
     * valueOf failing on an unknown protocol name.
     */
    public final SpeedTestSettings mapConfig(SpeedTestConfig speedTestConfig) {
        try {
            SpeedTestSettings settings = new SpeedTestSettings();
            mapDownloadSettings(speedTestConfig, settings);
            mapUploadSettings(speedTestConfig, settings);
            mapLatencySettings(speedTestConfig, settings);
            settings.testInterval = speedTestConfig.testInterval;
            settings.dailyTestLimit = speedTestConfig.dailyTestLimit;
            settings.initialDelay = speedTestConfig.initialDelay;
            settings.maxDuration = speedTestConfig.maxDuration;
            String str = speedTestConfig.servers.protocolName;
            Locale US = Locale.US;
            NullChecks.checkExpression(US, "US");
            String upperCase = str.toUpperCase(US);
            NullChecks.checkExpression(upperCase, "toUpperCase(...)");
            settings.protocol = SpeedTestProtocol.valueOf(upperCase);
            return settings;
        } catch (Exception e) {
            ((CrashReporter) this.value).getClass();
            CrashReporter.report("SpeedTestConfigMapper: Cannot mapTo speedTestConfig object", e);
            return new SpeedTestSettings();
        }
    }

    /**
     * Records j and starts the receiver, either with the initial max and min intervals or with the
     * previous ones multiplied by the stored exponent. For example, with an exponent of 2,
     * intervals of 60 and 30 become 120 and 60.
     */
    public final void configureReceiver(long j) {
        ForegroundComponents components = (ForegroundComponents) this.value;
        ForegroundConfigStore foregroundConfigStore = components.config;
        Long l = lastConfigTime == 0 ? null : Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(j - lastConfigTime));
        // Throttle: if a previous configuration exists and no more than the stored increase period
        // (default 100 seconds) has passed, nothing changes. Because the test is <=, exactly 100
        // seconds still skips. The period is re-read from preferences on each call and cached in
        // the store.
        if (l != null && l <= (foregroundConfigStore.intervalIncreaseInSeconds = foregroundConfigStore.storage.getPreferences().getInt("foreground_interval_increase_in_seconds", 100))) {
            return;
        }
        lastConfigTime = j;
        // Either interval being 0 counts as a first launch, which is the case after checkAndStart
        // resets both.
        if (interval == 0.0d || fastestInterval == 0.0d) {
            Logger.Companion.debug$sdk_withServiceRelease("ForegroundReceiverHelper", "First launch of configing receiver");
            interval = foregroundConfigStore.getMaxIntervalInSeconds();
            fastestInterval = foregroundConfigStore.getMinIntervalInSeconds();
        } else {
            Logger.Companion.debug$sdk_withServiceRelease("ForegroundReceiverHelper", "not first launch, changing config");
            interval *= foregroundConfigStore.getIntervalIncreaseExponent();
            fastestInterval *= foregroundConfigStore.getIntervalIncreaseExponent();
        }
        Logger.Companion.debug$sdk_withServiceRelease("ForegroundReceiverHelper", "setting foreground params - interval = " + interval + " , fastest interval = " + fastestInterval);
        // The casts truncate the intervals to whole seconds, so 90.7 becomes 90.
        components.receiver.start((long) interval, (long) fastestInterval);
    }

    /**
     * True when this session's count reaches the per-session maximum (default 16) or today's
     * stored count reaches the daily maximum (default 100). Both maxima are re-read from
     * preferences and cached on each call.
     */
    public final boolean isLimitReached() {
        int i = sessionSignalCount;
        ForegroundConfigStore foregroundConfigStore = ((ForegroundComponents) this.value).config;
        return i >= (foregroundConfigStore.maxSignalsPerSession = foregroundConfigStore.storage.getPreferences().getInt("foreground_max_allowed_signals_per_session", 16))
                || foregroundConfigStore.getCurrentSignalsCollectedToday() >= (foregroundConfigStore.maxSignalsPerDay = foregroundConfigStore.storage.getPreferences().getInt("foreground_max_allowed_signals_per_day", 100));
    }

    /**
     * Clears all shared static state first, so counters and intervals from a previous session play
     * no part in the decision.
     */
    public final void checkAndStart(long j) {
        sessionSignalCount = 0;
        interval = 0.0d;
        fastestInterval = 0.0d;
        lastConfigTime = 0L;
        Logger.Companion companion = Logger.Companion;
        companion.debug$sdk_withServiceRelease("ForegroundReceiverHelper", "checking if can start foreground receiver");
        ForegroundConfigStore foregroundConfigStore = ((ForegroundComponents) this.value).config;
        // When the stored collection start is not today, including the default 0, today's signal
        // count is set to 0, giving a daily rollover. The stored start is replaced with j unless
        // it already equals j.
        if (!DateUtils.isToday(foregroundConfigStore.startCollectingTime = foregroundConfigStore.storage.getPreferences().getLong("foreground_start_collecting_time", 0L))) {
            if (foregroundConfigStore.startCollectingTime != j) {
                foregroundConfigStore.startCollectingTime = j;
                LogHelper.debugWithLong(j, "Storing startCollectionTime = ", companion, "AndroidForegroundConfigDao");
                ConfigSyncerForSettings.putLong(foregroundConfigStore.storage, "foreground_start_collecting_time", j);
            }
            foregroundConfigStore.setCurrentSignalsCollectedToday(0);
        }
        if (isLimitReached()) {
            companion.debug$sdk_withServiceRelease("ForegroundReceiverHelper", "limit arrived! NOT starting foreground receiver");
            stopReceiver();
        } else {
            companion.debug$sdk_withServiceRelease("ForegroundReceiverHelper", "starting foreground receiver");
            configureReceiver(j);
        }
    }
}
