/*
 * Holds twenty final references, one per measurement area, and gives them value semantics.
 * DefaultConfigFactory.createDefault builds each sub-config from literals and shared constants,
 * then hands them to the constructor in field order. equals, hashCode and toString walk the fields
 * in that same order. The fields cannot be repointed after construction, but the sub-config
 * objects are stored as passed and are not copied.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The main measurement config class.
 *
 * Wraps all configs/settings used during measurements.
 *
 */
public final class MeasurementConfig {

    public final BackgroundConfig backgroundConfig;
    public final LocationConfig locationConfig;
    public final UdpConfig udpConfig;
    public final UdpVerificationConfig udpVerificationConfig;
    public final SpeedTestConfig speedTestConfig;
    public final VideoConfig videoConfig;
    public final TraceRouteConfig traceRouteConfig;
    public final DataLimitsConfig dataLimitsConfig;
    public final ThroughputTestConfig throughputTestConfig;
    public final ServerTestConfig serverResponseTestConfig;
    public final IcmpTestConfig icmpTestConfig;
    public final ArfcnRange cellConfig;
    public final SdkDataUsageLimitsConfig sdkDataUsageLimits;
    public final WifiScanConfig2 wifiScanConfig;
    public final AssistantConfig assistantConfig;
    public final SdkInSdkConfig sdkInSdkConfig;
    public final MlvisConfig mlvisConfig;
    public final HttpHeadLatencyConfig httpHeadLatencyConfig;
    public final NetworkRestrictionsConfig networkRestrictionsConfig;
    public final RegionRestrictionsConfig regionRestrictionsConfig;

    /**
     * Static nested factory, so callers need no MeasurementConfig instance to get the built-in
     * defaults. Each createDefault call allocates a new MeasurementConfig and new top-level
     * sub-config objects.
     */
    public static final class DefaultConfigFactory {
        public static MeasurementConfig createDefault() {
            // The shared device list is passed to checkNotNullExpressionValue, labelled with its
            // constant's name, before BackgroundConfig receives it.
            ArrayList deviceExcluded = AppConstants.devicesExcludedFromSentryLogging;
            Preconditions.checkNotNullExpressionValue(deviceExcluded, "DEFAULT_DEVICES_EXCLUDED_FROM_SENTRY_LOGGING");

            // The first argument is a regex that captures the text after "nrState=" up to the next
            // non-word character, so "nrState=CONNECTED," yields "CONNECTED". A value at the very
            // end of the input does not match, because a non-word character must follow. The other
            // arguments are positional flags and counts, so they must follow BackgroundConfig's
            // parameter order exactly.
            BackgroundConfig backgroundConfig = new BackgroundConfig("(?<=nrState=)(.*?)(?=\\W)", true, "https://api64.ipify.org?format=txt", 500, 400, 1, 3600000L, 604800000L, true, false, false, 0, false, false, false, false, 1, true, 0, deviceExcluded, false, false, true, false, true, true, true, false, false);

            // Every argument here is positional. Swapping two long values would still compile, so
            // check LocationConfig's parameter order when editing.
            LocationConfig locationConfig = new LocationConfig(600000L, 30L, 10000L, 2000L, 10000L, 2000L, 1, 300L, false, 10000L, 5L, 0, -1, 600000L);
            UdpConfig udpConfig = new UdpConfig(ListUtils.listOf(new UdpConfigItem[]{UdpConfigItems.udpItemOne, UdpConfigItems.udpItemTwo}), true, 0, false);

            UdpVerificationConfig udpVerificationConfig = new UdpVerificationConfig(1, 10, 62);

            // Three server pools feed ServerSelectionConfig: three entries from WifiServerOptions,
            // two from CellServerOptions and five from LatencyServerOptions.
            List defaultServers = ListUtils.listOf(new ServerOption[]{WifiServerOptions.serverOne, WifiServerOptions.serverTwo, WifiServerOptions.serverThree});
            List defaultServers2 = ListUtils.listOf(new ServerOption[]{CellServerOptions.serverOne, CellServerOptions.serverTwo});
            List defaultServers3 = ListUtils.listOf(new ServerOption[]{LatencyServerOptions.serverOne, LatencyServerOptions.serverTwo, LatencyServerOptions.serverThree, LatencyServerOptions.serverFour, LatencyServerOptions.serverFive});
            // The pools are passed after the six integers and the "max_latency_threshold" string,
            // in wifi, cell, latency order.
            ServerSelectionConfig serverSelectionConfig = new ServerSelectionConfig(90, 415, 415, 95, 80, 50, "max_latency_threshold", defaultServers, defaultServers2, defaultServers3);

            // serverSelectionConfig is built first because SpeedTestConfig takes it as its last
            // argument.
            SpeedTestConfig speedTestConfig = new SpeedTestConfig(5000, 10000, 5000, 5000, 4, 0L, 5000, 30L, 5, 20000, 3000, 50L, false, 5000, 10000, 4, 0L, 5000, false, 30L, 0, 1024, 0, 1024, serverSelectionConfig);

            // The quality presets, YoutubeConfig and VideoTestSettings are built before
            // VideoConfig because they are its arguments.
            List qualityPresets = ListUtils.listOf(new QualityPreset[]{QualityPresets.presetOne, QualityPresets.presetTwo});
            YoutubeConfig youtubeConfig = new YoutubeConfig("https://www.youtube.com/youtubei/v1/player", "", "WEB", "2.20200720.00.02", "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/91.0.4472.120 Mobile Safari/537.36");
            VideoTestSettings videoTestSettings = new VideoTestSettings(10000, 25000, 25000, 0.7f, 10000000L, 2000, 0, 3900000L, 160000L, 1300000L, 1500000L, 5000000L, 5000000L, 5000000L, 10000000L, 3000L, 0L, 58000L, false, 0.97f, 1.03f);
            // The get_video_info URL has a %s slot for the video id. The first regex captures the
            // JSON object assigned to ytInitialPlayerResponse; the match ends at a following "var
            // meta =" or at a closing script tag. The second regex captures the name and the value
            // of each hidden input as groups 1 and 2.
            VideoConfig videoConfig = new VideoConfig(4000, 4000, 30000, 15000, 30000L, 0L, 30000L, 30000L, 30000L, qualityPresets, 0L, "https://www.youtube.com/get_video_info?html5=1&c=TVHTML5&cver=7.20201028&video_id=%s", false, 3, youtubeConfig, "https://consent.youtube.com/s", "var\\s+ytInitialPlayerResponse\\s*=\\s*(\\{.*\\});(\\s*var\\s+meta\\s*=|</script>)", "<input type=\"hidden\"\\sname=\"(\\w+)\"\\svalue=\"([^\"]*)\">", videoTestSettings, "", "exoplayer", 30L);

            // The trace route list starts as the shared EmptyCollections.EMPTY rather than a new
            // list.
            TraceRouteConfig traceRouteConfig = new TraceRouteConfig(EmptyCollections.EMPTY, 30, 3, 100L, 1000L);

            DataLimitsConfig dataLimitsConfig = new DataLimitsConfig(0L, 0L, 500L);

            // One DEFAULT_TEST_SIZE instance is shared by the download entry and the upload entry.
            TestSize DEFAULT_TEST_SIZE = TestDefaults.DEFAULT_TEST_SIZE;
            Preconditions.checkNotNullExpressionValue(DEFAULT_TEST_SIZE, "DEFAULT_TEST_SIZE");
            // arrayListOf is used here because ThroughputTestConfig's constructor takes ArrayList
            // parameters. The download list and the upload list each hold one entry.
            ArrayList downloadConfig = ListUtils.arrayListOf(new DownloadTestConfig[]{new DownloadTestConfig("http://127.0.0.1/source_code=@EXAMPLEUSER/", 25000L, 0L, DEFAULT_TEST_SIZE, -1)});

            ArrayList uploadConfig = ListUtils.arrayListOf(new ThroughputUploadTestConfig[]{new ThroughputUploadTestConfig("http://127.0.0.1/source_code=@EXAMPLEUSER/", "PUT", 25000L, 0, 0L, 2L, false, false, false, false, DEFAULT_TEST_SIZE, -1)});
            ThroughputTestConfig throughputTestConfig = new ThroughputTestConfig(downloadConfig, uploadConfig);

            // The first argument is a new empty ArrayList on every call, so adding servers to one
            // default config leaves other default configs unchanged.
            ServerTestConfig responseTestConfig = new ServerTestConfig(new ArrayList(), 1, 20, 10000L, 20, 10050, "test.measurement.example", false, null, null, null, null);

            // The ICMP server list gets the same named null check as the device list above.
            ArrayList icmpTestServers = TestDefaults.DEFAULT_ICMP_TEST_SERVERS;
            Preconditions.checkNotNullExpressionValue(icmpTestServers, "ICMP_TEST_SERVERS");
            IcmpTestConfig icmpTestConfig = new IcmpTestConfig("www.google.com", icmpTestServers, 5, 10000L, 56, 1000, "", false, 200, 5000, 30, 60000, 3, 0, "255.255.255.255", "/128", 1, 1, false, false, false, false);

            ArfcnRange cellConfig = new ArfcnRange(0L, 0L, 10000L);

            DataUsageLimitType defaultLimitType = DataUsageLimitDefaults.defaultLimitType;
            SdkDataUsageLimitsConfig sdkDataUsageLimits = new SdkDataUsageLimitsConfig(0L, 0L, defaultLimitType);

            WifiScanConfig2 wifiScanConfig = new WifiScanConfig2(10, 600000L, false, -1, -1);

            AssistantConfig assistantConfig = new AssistantConfig(WifiScanDefaults.defaultScanList);

            SdkInSdkConfig sdkInSdkConfig = new SdkInSdkConfig(null);

            // MlvisConfig's first argument comes from AppConstants.DEFAULT_MAX_LOGS, so changing
            // that constant also changes this default.
            int defaultMaxLogs = AppConstants.DEFAULT_MAX_LOGS;

            MlvisConfig mlvisConfig = new MlvisConfig(defaultMaxLogs, 10, "MLVisLogs", "warning", "http://127.0.0.1/source_code=@EXAMPLEUSER/", false);

            HttpHeadLatencyConfig httpHeadLatencyConfig = new HttpHeadLatencyConfig(LocationDefaults.defaultLocations);

            NetworkRestrictionsConfig networkRestrictionsConfig = new NetworkRestrictionsConfig(7000L, true, false);

            RegionRestrictionsConfig regionRestrictionsConfig = new RegionRestrictionsConfig(EmptyCollections.EMPTY);

            // The arguments follow the constructor's parameter order, which is also the field
            // order.
            return new MeasurementConfig(backgroundConfig, locationConfig, udpConfig, udpVerificationConfig, speedTestConfig, videoConfig, traceRouteConfig, dataLimitsConfig, throughputTestConfig, responseTestConfig, icmpTestConfig, cellConfig, sdkDataUsageLimits, wifiScanConfig, assistantConfig, sdkInSdkConfig, mlvisConfig, httpHeadLatencyConfig, networkRestrictionsConfig, regionRestrictionsConfig);
        }
    }

    /**
     * Stores each argument as given, with no null check and no copy. hashCode calls a method on
     * every field, so a null argument makes hashCode throw NullPointerException later.
     */
    public MeasurementConfig(BackgroundConfig backgroundConfig, LocationConfig locationConfig, UdpConfig udpConfig, UdpVerificationConfig udpVerificationConfig, SpeedTestConfig speedTestConfig, VideoConfig videoConfig, TraceRouteConfig traceRouteConfig, DataLimitsConfig dataLimitsConfig, ThroughputTestConfig throughputTestConfig, ServerTestConfig serverResponseTestConfig, IcmpTestConfig icmpTestConfig, ArfcnRange cellConfig, SdkDataUsageLimitsConfig sdkDataUsageLimits, WifiScanConfig2 wifiScanConfig, AssistantConfig assistantConfig, SdkInSdkConfig sdkInSdkConfig, MlvisConfig mlvisConfig, HttpHeadLatencyConfig httpHeadLatencyConfig, NetworkRestrictionsConfig networkRestrictionsConfig, RegionRestrictionsConfig regionRestrictionsConfig) {
        this.backgroundConfig = backgroundConfig;
        this.locationConfig = locationConfig;
        this.udpConfig = udpConfig;
        this.udpVerificationConfig = udpVerificationConfig;
        this.speedTestConfig = speedTestConfig;
        this.videoConfig = videoConfig;
        this.traceRouteConfig = traceRouteConfig;
        this.dataLimitsConfig = dataLimitsConfig;
        this.throughputTestConfig = throughputTestConfig;
        this.serverResponseTestConfig = serverResponseTestConfig;
        this.icmpTestConfig = icmpTestConfig;
        this.cellConfig = cellConfig;
        this.sdkDataUsageLimits = sdkDataUsageLimits;
        this.wifiScanConfig = wifiScanConfig;
        this.assistantConfig = assistantConfig;
        this.sdkInSdkConfig = sdkInSdkConfig;
        this.mlvisConfig = mlvisConfig;
        this.httpHeadLatencyConfig = httpHeadLatencyConfig;
        this.networkRestrictionsConfig = networkRestrictionsConfig;
        this.regionRestrictionsConfig = regionRestrictionsConfig;
    }

    /**
     * Compares all twenty fields in declaration order with Preconditions.equal and returns false
     * at the first mismatch.
     */
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        // Because the class is final, this instanceof test keeps equals symmetric, and it makes a
        // null argument return false.
        if (!(object instanceof MeasurementConfig)) {
            return false;
        }

        MeasurementConfig config = (MeasurementConfig) object;
        if (!Preconditions.equal(this.backgroundConfig, config.backgroundConfig)) {
            return false;
        }

        if (!Preconditions.equal(this.locationConfig, config.locationConfig)) {
            return false;
        }

        if (!Preconditions.equal(this.udpConfig, config.udpConfig)) {
            return false;
        }

        if (!Preconditions.equal(this.udpVerificationConfig, config.udpVerificationConfig)) {
            return false;
        }

        if (!Preconditions.equal(this.speedTestConfig, config.speedTestConfig)) {
            return false;
        }

        if (!Preconditions.equal(this.videoConfig, config.videoConfig)) {
            return false;
        }

        if (!Preconditions.equal(this.traceRouteConfig, config.traceRouteConfig)) {
            return false;
        }

        if (!Preconditions.equal(this.dataLimitsConfig, config.dataLimitsConfig)) {
            return false;
        }

        if (!Preconditions.equal(this.throughputTestConfig, config.throughputTestConfig)) {
            return false;
        }

        if (!Preconditions.equal(this.serverResponseTestConfig, config.serverResponseTestConfig)) {
            return false;
        }

        if (!Preconditions.equal(this.icmpTestConfig, config.icmpTestConfig)) {
            return false;
        }

        if (!Preconditions.equal(this.cellConfig, config.cellConfig)) {
            return false;
        }

        if (!Preconditions.equal(this.sdkDataUsageLimits, config.sdkDataUsageLimits)) {
            return false;
        }

        if (!Preconditions.equal(this.wifiScanConfig, config.wifiScanConfig)) {
            return false;
        }

        if (!Preconditions.equal(this.assistantConfig, config.assistantConfig)) {
            return false;
        }

        if (!Preconditions.equal(this.sdkInSdkConfig, config.sdkInSdkConfig)) {
            return false;
        }

        if (!Preconditions.equal(this.mlvisConfig, config.mlvisConfig)) {
            return false;
        }

        if (!Preconditions.equal(this.httpHeadLatencyConfig, config.httpHeadLatencyConfig)) {
            return false;
        }

        if (!Preconditions.equal(this.networkRestrictionsConfig, config.networkRestrictionsConfig)) {
            return false;
        }

        return Preconditions.equal(this.regionRestrictionsConfig, config.regionRestrictionsConfig);
    }

    public final int hashCode() {
        // A 31-multiplier fold in field order. With two fields hashing to 2 and 5, the result is
        // 2*31+5 = 67. int overflow wraps silently, which does no harm to a hash.
        int hash = (this.backgroundConfig.hashCode() * 31) + this.locationConfig.hashCode();
        hash = (hash * 31) + this.udpConfig.hashCode();
        hash = (hash * 31) + this.udpVerificationConfig.hashCode();
        hash = (hash * 31) + this.speedTestConfig.hashCode();
        hash = (hash * 31) + this.videoConfig.hashCode();
        hash = (hash * 31) + this.traceRouteConfig.hashCode();
        hash = (hash * 31) + this.dataLimitsConfig.hashCode();
        hash = (hash * 31) + this.throughputTestConfig.hashCode();
        hash = (hash * 31) + this.serverResponseTestConfig.hashCode();
        hash = (hash * 31) + this.icmpTestConfig.hashCode();
        hash = (hash * 31) + this.cellConfig.hashCode();
        hash = (hash * 31) + this.sdkDataUsageLimits.hashCode();
        hash = (hash * 31) + this.wifiScanConfig.hashCode();
        // The helper already multiplies its result by 31
        hash = HashHelper.combine(hash * 31, this.assistantConfig.entries);
        hash = hash + this.sdkInSdkConfig.hashCode();
        hash = (hash * 31) + this.mlvisConfig.hashCode();
        // For assistantConfig, httpHeadLatencyConfig and regionRestrictionsConfig, only the
        // entries field feeds the hash, while equals compares the whole objects. equals and
        // hashCode stay consistent only while equal objects of those types have equal entries.
        hash = (hash * 31) + this.httpHeadLatencyConfig.entries.hashCode();
        hash = (hash * 31) + this.networkRestrictionsConfig.hashCode();
        return (hash * 31) + this.regionRestrictionsConfig.entries.hashCode();
    }

    /**
     * Prints each field as name=value in declaration order and relies on each sub-config's own
     * toString.
     */
    public final String toString() {
        return "MeasurementConfig(backgroundConfig=" + this.backgroundConfig + ", locationConfig=" + this.locationConfig + ", udpConfig=" + this.udpConfig + ", udpVerificationConfig=" + this.udpVerificationConfig + ", speedTestConfig=" + this.speedTestConfig + ", videoConfig=" + this.videoConfig + ", traceRouteConfig=" + this.traceRouteConfig + ", dataLimitsConfig=" + this.dataLimitsConfig + ", throughputTestConfig=" + this.throughputTestConfig + ", serverResponseTestConfig=" + this.serverResponseTestConfig + ", icmpTestConfig=" + this.icmpTestConfig + ", cellConfig=" + this.cellConfig + ", sdkDataUsageLimits=" + this.sdkDataUsageLimits + ", wifiScanConfig=" + this.wifiScanConfig + ", assistantConfig=" + this.assistantConfig + ", sdkInSdkConfig=" + this.sdkInSdkConfig + ", mlvisConfig=" + this.mlvisConfig + ", httpHeadLatencyConfig=" + this.httpHeadLatencyConfig + ", networkRestrictionsConfig=" + this.networkRestrictionsConfig + ", regionRestrictionsConfig=" + this.regionRestrictionsConfig + ')';
    }
}
