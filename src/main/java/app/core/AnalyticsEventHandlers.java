/*
 * Static entry points, one per player analytics event, each taking an AnalyticsListener and
 * usually an event time plus that event's data. Every body is empty: no argument is read, the
 * listener is not called, no state is kept and nothing is thrown, so calls can be made in any
 * order and any number of times with no effect. Several events exist both in a deprecated form and
 * as a newer overload with more arguments.
 */
package app.core;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.metadata.Metadata;

import java.io.IOException;
import java.util.List;

public final class AnalyticsEventHandlers {
    /**
     * The exception is only received: it is not rethrown, logged or stored, so the caller's own
     * error handling goes on unaffected.
     */
    public static void notifyAudioFailure(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Exception error) {
    }

    /**
     * Deprecated two-value form; notifyAudioDecoderStarted below adds a duration and is equally
     * empty, so using either gives the same runtime behaviour.
     */
    @Deprecated
    public static void notifyAudioDecoderInitialized(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, String name, long time) {
    }

    public static void notifyAudioDecoderStarted(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, String name, long time, long duration) {
    }

    /**
     * Shares its LoadEventData and MediaLoadDetails parameters with notifyLoadStarted and
     * notifyLoadCompleted; none of the three reads either object.
     */
    public static void notifyLoadCanceled(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, LoadEventData loadEvent, MediaLoadDetails loadData) {
    }

    @Deprecated
    public static void notifyLoadingChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean flag) {
    }

    public static void notifyDrmKeysLoaded(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
    }

    /**
     * Receives the same DecoderCounterSet type as notifyAudioEnabled; the counters are neither
     * read nor reset here.
     */
    public static void notifyAudioDisabled(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, DecoderCounterSet counters) {
    }

    public static void notifyAudioEnabled(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, DecoderCounterSet counters) {
    }

    /**
     * Deprecated overload without DecoderReuseInfo; the overload further down adds it, and neither
     * one inspects the Format.
     */
    @Deprecated
    public static void notifyAudioInputFormat(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, com.google.android.exoplayer2.Format format) {
    }

    /**
     * The session id is taken without a range check, so any value, including zero or a negative
     * one, is accepted.
     */
    public static void notifyAudioSessionId(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int value) {
    }

    public static void notifyAudioSinkError(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Exception error) {
    }

    public static void notifyAudioPosition(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, long value) {
    }

    public static void notifyMediaItemTransition(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, com.google.android.exoplayer2.MediaItem mediaItem, int reason) {
    }

    /**
     * One int and two longs arrive in the same order as in notifyBandwidth; both methods ignore
     * all three.
     */
    public static void notifyAudioUnderrun(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int value, long first, long second) {
    }

    public static void notifyCommandsChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, com.google.android.exoplayer2.Player.Commands commands) {
    }

    /**
     * This CueSet and the raw List in the deprecated notifyCueList below are both ignored, so a
     * null argument raises no exception.
     */
    public static void notifyCues(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, CueSet cues) {
    }

    public static void notifyDrmError(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Exception error) {
    }

    public static void notifyBandwidth(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int value, long first, long second) {
    }

    @Deprecated
    public static void notifyCueList(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, List list) {
    }

    /**
     * Deprecated video twin of notifyAudioDecoderInitialized, with the same name and time
     * parameters and the same empty body.
     */
    @Deprecated
    public static void notifyVideoDecoderInitialized(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, String name, long time) {
    }

    public static void notifyVideoDecoderStarted(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, String name, long time, long duration) {
    }

    public static void notifyAudioDecoderReleased(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, String name) {
    }

    public static void notifyAudioAttributes(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, AudioAttributesConfig attributes) {
    }

    public static void notifyMediaMetadataChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, com.google.android.exoplayer2.MediaMetadata metadata) {
    }

    public static void notifyVideoDisabled(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, DecoderCounterSet counters) {
    }

    public static void notifyMetadata(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Metadata metadata) {
    }

    /**
     * Newer audio overload; Java picks it over the deprecated one only when a DecoderReuseInfo
     * argument is passed.
     */
    public static void notifyAudioInputFormat(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, com.google.android.exoplayer2.Format format, DecoderReuseInfo reuseInfo) {
    }

    /**
     * This hook and notifyDrmKeysLoaded, notifyDrmKeysRemoved, notifyDrmKeysRestored and
     * notifyDrmSessionReleased carry only the listener and the event time.
     */
    @Deprecated
    public static void notifyDrmSessionAcquired(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
    }

    public static void notifyVideoEnabled(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, DecoderCounterSet counters) {
    }

    /**
     * The state int is not validated, so an out-of-range value is accepted like any other.
     */
    public static void notifyPlaybackStateChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int value) {
    }

    public static void notifyPlaybackParameters(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, com.google.android.exoplayer2.u2bd value) {
    }

    public static void notifyVideoFailure(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Exception error) {
    }

    /**
     * Both the flag and the reason code are ignored; the deprecated notifyPlayerStateChanged
     * further down also pairs a boolean with an int.
     */
    public static void notifyPlayWhenReadyChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean flag, int reason) {
    }

    public static void notifyVideoFrameProcessingOffset(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, long offset, int count) {
    }

    @Deprecated
    public static void notifyVideoInputFormat(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, com.google.android.exoplayer2.Format format) {
    }

    /**
     * Video counterpart of the newer audio overload; both the Format and the DecoderReuseInfo are
     * ignored.
     */
    public static void notifyVideoInputFormat(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, com.google.android.exoplayer2.Format format, DecoderReuseInfo reuseInfo) {
    }

    public static void notifyVideoDecoderReleased(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, String name) {
    }

    /**
     * Takes both positions and a reason, but no comparison between the old and new position is
     * made; notifyPositionDiscontinuityReason below is the deprecated form that takes only the
     * reason.
     */
    public static void notifyPositionDiscontinuity(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, com.google.android.exoplayer2.Player.PositionInfo oldPosition, com.google.android.exoplayer2.Player.PositionInfo newPosition, int reason) {
    }

    public static void notifyTracksChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, com.google.android.exoplayer2.uff9e value) {
    }

    /**
     * The output is typed Object, so any value, including null, is accepted without a cast.
     */
    public static void notifyRenderedFirstFrame(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Object output, long time) {
    }

    public static void notifyPlaybackSuppressionReason(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int value) {
    }

    /**
     * Deprecated form with three ints and a ratio; notifyVideoSizeChanged takes a single
     * VideoSizeInfo instead, and notifyResize takes only width and height.
     */
    @Deprecated
    public static void notifyVideoSizeLegacy(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int first, int second, int third, float ratio) {
    }

    /**
     * Neither the int level nor the boolean is range-checked; notifyVolumeChanged takes a float
     * instead.
     */
    public static void notifyDeviceVolume(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int value, boolean flag) {
    }

    public static void notifyDownstreamFormat(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, MediaLoadDetails loadData) {
    }

    public static void notifyRepeatMode(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int value) {
    }

    /**
     * The speed arrives here as an int, not a float; since the value is never read, no conversion
     * takes place.
     */
    public static void notifyPlaybackSpeed(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int value) {
    }

    /**
     * Has the same PlaybackException parameter as notifyPlayerErrorChanged; both accept null,
     * because nothing dereferences it.
     */
    public static void notifyPlayerError(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, com.google.android.exoplayer2.PlaybackException error) {
    }

    public static void notifyVideoSizeChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, VideoSizeInfo size) {
    }

    public static void notifyVolumeChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, float value) {
    }

    /**
     * This hook, notifySeekBackIncrement and notifySeekForwardIncrement each take a single long
     * that is never read.
     */
    public static void notifyMaxSeekToPrevious(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, long value) {
    }

    public static void notifySeekBackIncrement(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, long value) {
    }

    /**
     * Deprecated seek hook with no payload; notifySeekProcessed further down has the same shape
     * and is not deprecated.
     */
    @Deprecated
    public static void notifySeekStarted(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
    }

    public static void notifyPlayerErrorChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, com.google.android.exoplayer2.PlaybackException error) {
    }

    public static void notifySkipSilence(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean flag) {
    }

    public static void notifyDrmKeysRemoved(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
    }

    /**
     * Same boolean shape as the deprecated notifyLoadingChanged above; neither one reads the flag.
     */
    public static void notifyIsLoading(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean flag) {
    }

    public static void notifyResize(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int width, int height) {
    }

    public static void notifyTimelineChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int value) {
    }

    public static void notifyTrackSelection(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, com.google.android.exoplayer2.trackselection.TrackSelectionParameters parameters) {
    }

    /**
     * The count and the elapsed time are not accumulated anywhere, so repeated calls do not add
     * up.
     */
    public static void notifyDroppedVideoFrames(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int count, long time) {
    }

    /**
     * The only hook that takes a Player and an Events set instead of an event time; neither
     * argument is queried.
     */
    public static void notifyEvents(AnalyticsListener listener, com.google.android.exoplayer2.Player player, AnalyticsListener.Events events) {
    }

    public static void notifyDrmKeysRestored(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
    }

    public static void notifyCodecInfo(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, com.google.android.exoplayer2.ufe76 value) {
    }

    public static void notifyIsPlayingChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean flag) {
    }

    @Deprecated
    public static void notifyPlayerStateChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean flag, int state) {
    }

    public static void notifySeekForwardIncrement(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, long value) {
    }

    public static void notifyShuffle(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean flag) {
    }

    public static void notifyPlaylistMetadataChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, com.google.android.exoplayer2.MediaMetadata metadata) {
    }

    @Deprecated
    public static void notifyPositionDiscontinuityReason(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int reason) {
    }

    public static void notifyDrmSessionReleased(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
    }

    public static void notifyLoadCompleted(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, LoadEventData loadEvent, MediaLoadDetails loadData) {
    }

    public static void notifyLoadStarted(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, LoadEventData loadEvent, MediaLoadDetails loadData) {
    }

    /**
     * The IOException and the wasCanceled flag are both ignored, so reporting an error here
     * neither retries nor stops a load.
     */
    public static void notifyLoadError(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, LoadEventData loadEvent, MediaLoadDetails loadData, IOException error, boolean wasCanceled) {
    }

    public static void notifySeekProcessed(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
    }

    /**
     * Takes only MediaLoadDetails, like notifyDownstreamFormat, with no LoadEventData; the details
     * are not read.
     */
    public static void notifyUpstreamDiscarded(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, MediaLoadDetails loadData) {
    }
}
