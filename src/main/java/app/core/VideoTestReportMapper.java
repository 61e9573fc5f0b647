/*
 * Flattens a video test result into a map keyed by VT_, EXOPLAYER_ and MEDIA3_ names. The VT_
 * fields from initialisation time through screen info are always put, with whatever value each
 * field holds. The player library versions, the availability flags and the ignore-screen flag are
 * optional and are written only when present. Each Boolean shown is turned into 1 or 0, so the
 * flags in the map are numeric.
 */
package app.core;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class VideoTestReportMapper implements MapConverter {
    @Override // app.core.MapConverter
    public final Object toMap(Object obj) {
        VideoTestData.VideoTestResult videoTestResult = (VideoTestData.VideoTestResult)obj;
        // A wrong type fails at the cast and a null fails at checkNotNull, both before any map is
        // built.
        Intrinsics.checkNotNull(videoTestResult, "input");
        HashMap map = new HashMap();
        // Unlike the optional keys below, these puts have no null check. HashMap accepts null
        // values, so an unset field shows up as a key mapped to null rather than a missing key.
        map.put("VT_INITIALISATION_TIME", videoTestResult.initialisationTime);
        map.put("VT_TIME_TO_FIRST_FRAME", videoTestResult.timeToFirstFrame);
        map.put("VT_BUFFERING_TIME", videoTestResult.bufferingTime);
        map.put("VT_BUFFERING_COUNTER", videoTestResult.bufferingCounter);
        map.put("VT_SEEKING_TIME", videoTestResult.seekingTime);
        map.put("VT_SEEKING_COUNTER", videoTestResult.seekingCounter);
        map.put("VT_EVENTS", videoTestResult.events);
        map.put("VT_TRAFFIC", videoTestResult.traffic);
        map.put("VT_PLATFORM_TESTED", videoTestResult.platformTested);
        map.put("VT_INTERFACE_USED", videoTestResult.interfaceUsed);
        map.put("VT_RESOURCE_USED", videoTestResult.resourceUsed);
        map.put("VT_RESOURCE_DURATION", videoTestResult.resourceDuration);
        // This flag and qualityChanged are turned into 1 for true and 0 for false, and neither key
        // is ever left out.
        map.put("VT_NETWORK_CHANGED", videoTestResult.networkChanged ? 1 : 0);
        map.put("VT_REQUESTED_QUALITY", videoTestResult.requestedQuality);
        map.put("VT_QUALITY_CHANGED", videoTestResult.qualityChanged ? 1 : 0);
        map.put("VT_HOST", videoTestResult.host);
        map.put("VT_IP", videoTestResult.ip);
        map.put("VT_TEST_DURATION", videoTestResult.testDuration);
        map.put("VT_BITRATE", videoTestResult.bitrate);
        map.put("VT_MIME", videoTestResult.mime);
        map.put("VT_VIDEO_HEIGHT", videoTestResult.videoHeight);
        map.put("VT_VIDEO_WIDTH", videoTestResult.videoWidth);
        map.put("VT_CODEC", videoTestResult.codec);
        map.put("VT_PROFILE", videoTestResult.profile);
        map.put("VT_LEVEL", videoTestResult.level);
        map.put("VT_INITIAL_BUFFER_TIME", videoTestResult.initialBufferTime);
        map.put("VT_STALLING_RATIO", videoTestResult.stallingRatio);
        map.put("VT_VIDEO_PLAY_DURATION", videoTestResult.videoPlayDuration);
        map.put("VT_VIDEO_RESOLUTION", videoTestResult.videoResolution);
        map.put("VT_VIDEO_CODE", videoTestResult.videoCode);
        map.put("VT_VIDEO_CODE_PROFILE", videoTestResult.videoCodeProfile);
        map.put("VT_BUFFERING_UPDATES", videoTestResult.bufferingUpdates);
        map.put("VT_TIMEOUT_REASON", videoTestResult.timeoutReason);
        map.put("VT_REQUESTED_VIDEO_LENGTH", videoTestResult.requestedVideoLength);
        map.put("VT_SCREEN_INFO", videoTestResult.screenInfo);
        // Version strings are stored as given and skipped when null.
        String exoplayerVersion = videoTestResult.exoplayerVersion;
        if(exoplayerVersion != null) {
            map.put("EXOPLAYER_VERSION", exoplayerVersion);
        }
        Boolean exoplayerDash = videoTestResult.exoplayerDashAvailable;
        // The nested ternary keeps three states: null stays null and skips the put, true gives 1,
        // and false gives 0. So false is still reported as 0, and only an unknown value drops the
        // key.
        Integer exoplayerDashFlag = exoplayerDash != null ? exoplayerDash ? 1 : 0 : null;
        if(exoplayerDashFlag != null) {
            map.put("EXOPLAYER_DASH_AVAILABLE", exoplayerDashFlag);
        }
        String dashVersion = videoTestResult.exoplayerDashInferredVersion;
        if(dashVersion != null) {
            map.put("EXOPLAYER_DASH_INFERRED_VERSION", dashVersion);
        }
        Boolean exoplayerHls = videoTestResult.exoplayerHlsAvailable;
        Integer exoplayerHlsFlag = exoplayerHls != null ? exoplayerHls ? 1 : 0 : null;
        if(exoplayerHlsFlag != null) {
            map.put("EXOPLAYER_HLS_AVAILABLE", exoplayerHlsFlag);
        }
        String hlsVersion = videoTestResult.exoplayerHlsInferredVersion;
        if(hlsVersion != null) {
            map.put("EXOPLAYER_HLS_INFERRED_VERSION", hlsVersion);
        }
        Boolean ignoreScreen = videoTestResult.ignoreScreenResolution;
        // The same three-state conversion applies here. This key carries the VT_ prefix but is
        // optional, unlike the VT_ keys above.
        Integer ignoreScreenFlag = ignoreScreen != null ? ignoreScreen ? 1 : 0 : null;
        if(ignoreScreenFlag != null) {
            map.put("VT_IGNORE_SCREEN_RESOLUTION", ignoreScreenFlag);
        }
        String media3Version = videoTestResult.media3Version;
        if(media3Version != null) {
            map.put("MEDIA3_VERSION", media3Version);
        }
        Boolean media3Dash = videoTestResult.media3DashAvailable;
        Integer media3DashFlag = media3Dash != null ? media3Dash ? 1 : 0 : null;
        if(media3DashFlag != null) {
            map.put("MEDIA3_DASH_AVAILABLE", media3DashFlag);
        }
        Boolean media3Hls = videoTestResult.media3HlsAvailable;
        Integer media3HlsFlag = media3Hls != null ? media3Hls ? 1 : 0 : null;
        if(media3HlsFlag != null) {
            map.put("MEDIA3_HLS_AVAILABLE", media3HlsFlag);
        }
        // Nulls can reach the map through the unconditional keys, so consumers must handle both a
        // missing key and a key mapped to null.
        return map;
    }
}
