package com.raltatia.sdk.common.measurements.videotest.exoplayer;

import android.view.Surface;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import app.core.AbstractAnalyticsListener;
import app.core.AnalyticsEventHandlers;
import app.core.AudioAttributesConfig;
import app.core.Cues;
import app.core.DecoderCounters;
import app.core.ActivityResultHandler;
import app.core.ListenerContext;
import app.core.LoadEventData;
import app.core.LoadEventInfo;
import app.core.LoadEventInfoWrapper;
import app.core.MediaLoadData;
import app.core.MediaLoadDataImpl;
import app.core.MediaLoadDataWrapper;
import app.core.MediaLoadEvent;
import app.core.PlaybackSpeedInfo;
import app.core.SourceListener;
import app.core.TimelineInfo;
import app.core.VideoFormatInfo;
import app.core.VideoSizeInfo;

/**
 * Adapts ExoPlayer's AnalyticsListener callbacks to AbstractAnalyticsListener. Non-final callbacks
 * convert the ExoPlayer arguments into app.core types and call the superclass overload of the same
 * name. Final callbacks hand the raw arguments, with this listener, to AnalyticsEventHandlers, so
 * subclasses cannot reroute them.
 */
public class ExoPlayerAnalyticsListener extends AbstractAnalyticsListener implements AnalyticsListener {

    private static final String TAG = "ExoPlayerAnalyticsListener";
    private static final long serialVersionUID = 8895625645709092032L;

    public ExoPlayerAnalyticsListener(ListenerContext listenerContext) {
        super(listenerContext);
    }

    /**
     * Two overloads share this name and differ only in parameter type. The caller's static
     * argument type picks the wrapper: MediaSourceEventListener.LoadEventInfo becomes a
     * LoadEventInfoWrapper.
     */
    private static LoadEventInfoWrapper getEventInfo(MediaSourceEventListener.LoadEventInfo eventInfo) {
        return new LoadEventInfoWrapper(eventInfo);
    }

    /**
     * An app.core LoadEventInfo is wrapped in an ActivityResultHandler, not a
     * LoadEventInfoWrapper, so the two onLoad* overload families hand the superclass different
     * LoadEventData implementations.
     */
    private static LoadEventData getEventInfo(LoadEventInfo eventInfo) {
        return new ActivityResultHandler(eventInfo);
    }

    /**
     * Copies the player's event-time fields positionally into app.core.EventTime, wrapping only ʻ
     * in a TimelineInfo. Constructor argument order must match the field order used here. Every
     * forwarding method needs this conversion: passing the raw EventTime instead would resolve to
     * the calling method itself and recurse until the stack overflows.
     */
    private static app.core.EventTime getEventTime(AnalyticsListener.EventTime eventTime) {
        return new app.core.EventTime(eventTime.ˊ, new TimelineInfo(eventTime.ʻ), eventTime.ʼ, eventTime.ᐝ, eventTime.ͺ, eventTime.ι);
    }

    private static MediaLoadDataWrapper getMediaLoadData(MediaSourceEventListener.MediaLoadData eventInfo) {
        return new MediaLoadDataWrapper(eventInfo);
    }

    /**
     * Same naming pattern as getEventInfo: an app.core MediaLoadData gets a MediaLoadDataImpl,
     * while the MediaSourceEventListener variant gets a MediaLoadDataWrapper.
     */
    private static MediaLoadEvent getMediaLoadData(MediaLoadData eventInfo) {
        return new MediaLoadDataImpl(eventInfo);
    }

    private static VideoFormatInfo getVideoFormat(Format eventInfo) {
        return new VideoFormatInfo(eventInfo);
    }

    /**
     * Tells the superclass which ExoPlayer track-type constant identifies video tracks.
     */
    @Override
    public int getVideoTrackType() {
        return C.TRACK_TYPE_VIDEO;
    }


    @Override
    public String getTAG() {
        return TAG;
    }


    @Override
    public final void onIsLoadingChanged(EventTime eventTime, boolean isLoading) {
        AnalyticsEventHandlers.onIsLoadingChanged(this, eventTime, isLoading);
    }

    @Override
    public void onLoadingChanged(EventTime eventTime, boolean isLoading) {
        onLoadingChanged(getEventTime(eventTime), isLoading);
    }

    @Override
    public void onPlaybackStateChanged(EventTime eventTime, int state) {
        onPlaybackStateChanged(getEventTime(eventTime), state);
    }

    /**
     * Only playbackState is forwarded; playWhenReady is dropped here, and play-when-ready changes
     * reach the handlers through onPlayWhenReadyChanged instead.
     */
    @Override
    public void onPlayerStateChanged(EventTime eventTime, boolean playWhenReady, int playbackState) {
        onPlayerStateChanged(getEventTime(eventTime), playbackState);
    }

    @Override
    public final void onPlayWhenReadyChanged(EventTime eventTime, boolean playWhenReady, int reason) {
        AnalyticsEventHandlers.onPlayWhenReadyChanged(this, eventTime, playWhenReady, reason);
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(EventTime eventTime, int playbackSuppressionReason) {
        AnalyticsEventHandlers.onPlaybackSuppressionReasonChanged(this, eventTime, playbackSuppressionReason);
    }

    @Override
    public void onIsPlayingChanged(EventTime eventTime, boolean isPlaying) {
        onIsPlayingChanged(getEventTime(eventTime), isPlaying);
    }

    @Override
    public final void onRepeatModeChanged(EventTime eventTime, int repeatMode) {
        AnalyticsEventHandlers.onRepeatModeChanged(this, eventTime, repeatMode);
    }

    @Override
    public final void onShuffleModeChanged(EventTime eventTime, boolean shuffleModeEnabled) {
        AnalyticsEventHandlers.onShuffleModeChanged(this, eventTime, shuffleModeEnabled);
    }

    /**
     * Only the error's numeric errorCode reaches the superclass, not the exception itself.
     */
    @Override
    public void onPlayerError(EventTime eventTime, PlaybackException error) {
        onPlayerError(getEventTime(eventTime), error.errorCode);
    }

    /**
     * Not an interface override, so only callers that hold the ExoPlaybackException type reach it.
     * The event time is converted first. A null error then throws NullPointerException before
     * anything is forwarded. Otherwise the fixed code 1 is passed, whatever the error's contents.
     */
    public void onPlayerError(EventTime eventTime, ExoPlaybackException error) {
        app.core.EventTime time = getEventTime(eventTime);
        Objects.requireNonNull(error);
        onPlayerError(time, 1);
    }

    @Override
    public final void onPlayerErrorChanged(EventTime eventTime, PlaybackException error) {
        AnalyticsEventHandlers.onPlayerErrorChanged(this, eventTime, error);
    }

    @Override
    public final void onPlayerReleased(EventTime eventTime) {
        AnalyticsEventHandlers.onPlayerReleased(this, eventTime);
    }

    @Override
    public final void onPositionDiscontinuity(EventTime eventTime, Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        AnalyticsEventHandlers.onPositionDiscontinuity(this, eventTime, oldPosition, newPosition, reason);
    }

    /**
     * The speed info is built from the י and ՙ fields in that order. Swapping them changes what
     * the superclass receives.
     */
    @Override
    public void onPlaybackParametersChanged(EventTime eventTime, PlaybackParameters playbackParameters) {
        onPlaybackParametersChanged(getEventTime(eventTime), new PlaybackSpeedInfo(playbackParameters.י, playbackParameters.ՙ));
    }

    @Override
    public final void onPlaylistMetadataChanged(EventTime eventTime, MediaMetadata mediaMetadata) {
        AnalyticsEventHandlers.onPlaylistMetadataChanged(this, eventTime, mediaMetadata);
    }

    @Override
    public final void onAvailableCommandsChanged(EventTime eventTime, Player.Commands availableCommands) {
        AnalyticsEventHandlers.onAvailableCommandsChanged(this, eventTime, availableCommands);
    }

    @Override
    public final void onTrackSelectionParametersChanged(EventTime eventTime, TrackSelectionParameters trackSelectionParameters) {
        AnalyticsEventHandlers.onTrackSelectionParametersChanged(this, eventTime, trackSelectionParameters);
    }

    @Override
    public final void onMediaItemTransition(EventTime eventTime, MediaItem mediaItem, int reason) {
        AnalyticsEventHandlers.onMediaItemTransition(this, eventTime, mediaItem, reason);
    }

    @Override
    public final void onEvents(Player player, Events events) {
        AnalyticsEventHandlers.onEvents(this, player, events);
    }

    @Override
    public final void onTracksChanged(EventTime eventTime, Tracks tracks) {
        AnalyticsEventHandlers.onTracksChanged(this, eventTime, tracks);
    }

    @Override
    public final void onSeekStarted(EventTime eventTime) {
        AnalyticsEventHandlers.onSeekStarted(this, eventTime);
    }

    @Override
    public void onPositionDiscontinuity(EventTime eventTime, int reason) {
        onPositionDiscontinuity(getEventTime(eventTime), reason);
    }

    @Override
    public final void onTimelineChanged(EventTime eventTime, int reason) {
        AnalyticsEventHandlers.onTimelineChanged(this, eventTime, reason);
    }

    @Override
    public final void onSeekBackIncrementChanged(EventTime eventTime, long seekBackIncrementMs) {
        AnalyticsEventHandlers.onSeekBackIncrementChanged(this, eventTime, seekBackIncrementMs);
    }

    @Override
    public final void onSeekForwardIncrementChanged(EventTime eventTime, long seekForwardIncrementMs) {
        AnalyticsEventHandlers.onSeekForwardIncrementChanged(this, eventTime, seekForwardIncrementMs);
    }

    @Override
    public final void onMaxSeekToPreviousPositionChanged(EventTime eventTime, long maxSeekToPreviousPositionMs) {
        AnalyticsEventHandlers.onMaxSeekToPreviousPositionChanged(this, eventTime, maxSeekToPreviousPositionMs);
    }

    @Override
    public final void onSkipSilenceEnabledChanged(EventTime eventTime, boolean skipSilenceEnabled) {
        AnalyticsEventHandlers.onSkipSilenceEnabledChanged(this, eventTime, skipSilenceEnabled);
    }

    @Override
    public final void onAudioSessionIdChanged(EventTime eventTime, int audioSessionId) {
        AnalyticsEventHandlers.onAudioSessionIdChanged(this, eventTime, audioSessionId);
    }

    @Override
    public final void onAudioAttributesChanged(EventTime eventTime, AudioAttributesConfig audioAttributes) {
        AnalyticsEventHandlers.onAudioAttributesChanged(this, eventTime, audioAttributes);
    }

    @Override
    public final void onVolumeChanged(EventTime eventTime, float volume) {
        AnalyticsEventHandlers.onVolumeChanged(this, eventTime, volume);
    }

    @Override
    public final void onDeviceInfoChanged(EventTime eventTime, DeviceInfo deviceInfo) {
        AnalyticsEventHandlers.onDeviceInfoChanged(this, eventTime, deviceInfo);
    }

    @Override
    public final void onDeviceVolumeChanged(EventTime eventTime, int volume, boolean muted) {
        AnalyticsEventHandlers.onDeviceVolumeChanged(this, eventTime, volume, muted);
    }

    @Override
    public final void onSurfaceSizeChanged(EventTime eventTime, int width, int height) {
        AnalyticsEventHandlers.onSurfaceSizeChanged(this, eventTime, width, height);
    }

    @Override
    public final void onMetadata(EventTime eventTime, Metadata metadata) {
        AnalyticsEventHandlers.onMetadata(this, eventTime, metadata);
    }

    @Override
    public final void onCues(EventTime eventTime, Cues cues) {
        AnalyticsEventHandlers.onCues(this, eventTime, cues);
    }

    /**
     * Overload for callers that deliver cues as a raw List rather than a Cues object; both reach
     * the same handler name.
     */
    @Override
    public final void onCues(EventTime eventTime, List cues) {
        AnalyticsEventHandlers.onCues(this, eventTime, cues);
    }

    @Override
    public final void onAudioSinkError(EventTime eventTime, Exception error) {
        AnalyticsEventHandlers.onAudioSinkError(this, eventTime, error);
    }

    @Override
    public final void onAudioUnderrun(EventTime eventTime, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
        AnalyticsEventHandlers.onAudioUnderrun(this, eventTime, bufferSize, bufferSizeMs, elapsedSinceLastFeedMs);
    }

    @Override
    public final void onVideoEnabled(EventTime eventTime, DecoderCounters decoderCounters) {
        AnalyticsEventHandlers.onVideoEnabled(this, eventTime, decoderCounters);
    }

    @Override
    public final void onVideoDisabled(EventTime eventTime, DecoderCounters decoderCounters) {
        AnalyticsEventHandlers.onVideoDisabled(this, eventTime, decoderCounters);
    }

    /**
     * This two-argument form converts and forwards. The three-argument form below goes to
     * AnalyticsEventHandlers instead, so the two variants take different paths.
     */
    @Override
    public void onVideoInputFormatChanged(EventTime eventTime, Format format) {
        onVideoInputFormatChanged(getEventTime(eventTime), getVideoFormat(format));
    }

    @Override
    public final void onVideoInputFormatChanged(EventTime eventTime, Format format, SourceListener encodingInfo) {
        AnalyticsEventHandlers.onVideoInputFormatChanged(this, eventTime, format, encodingInfo);
    }

    @Override
    public void onVideoFrameProcessingOffset(EventTime eventTime, long totalProcessingOffsetUs, int frameCount) {
        onVideoFrameProcessingOffset(getEventTime(eventTime), totalProcessingOffsetUs, frameCount);
    }

    @Override
    public void onDroppedVideoFrames(EventTime eventTime, int droppedFrames, long elapsedMs) {
        onDroppedVideoFrames(getEventTime(eventTime), droppedFrames, elapsedMs);
    }

    @Override
    public void onVideoSizeChanged(EventTime eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        onVideoSizeChanged(getEventTime(eventTime), width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
    }

    @Override
    public final void onVideoSizeChanged(EventTime eventTime, VideoSizeInfo videoSize) {
        AnalyticsEventHandlers.onVideoSizeChanged(this, eventTime, videoSize);
    }

    /**
     * Final and takes the output as Object, so all overrides of this signature go to
     * AnalyticsEventHandlers.
     */
    @Override
    public final void onRenderedFirstFrame(EventTime eventTime, Object output, long renderTimeMs) {
        AnalyticsEventHandlers.onRenderedFirstFrame(this, eventTime, output, renderTimeMs);
    }

    public void onRenderedFirstFrame(EventTime eventTime, Surface surface) {
        onRenderedFirstFrame(getEventTime(eventTime), surface);
    }

    @Override
    public final void onVideoDecoderReleased(EventTime eventTime, String decoderName) {
        AnalyticsEventHandlers.onVideoDecoderReleased(this, eventTime, decoderName);
    }

    /**
     * Not an interface override. The trackType is passed through unchanged alongside the decoder
     * name and initialization duration.
     */
    public void onDecoderInitialized(EventTime eventTime, int trackType, String decoderName, long initializationDurationMs) {
        onDecoderInitialized(getEventTime(eventTime), trackType, decoderName, initializationDurationMs);
    }

    @Override
    public final void onVideoDecoderInitialized(EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        AnalyticsEventHandlers.onVideoDecoderInitialized(this, eventTime, decoderName, initializedTimestampMs, initializationDurationMs);
    }

    /**
     * The three-argument form is converted and forwarded. The four-argument form above, with
     * initializedTimestampMs, goes to AnalyticsEventHandlers.
     */
    @Override
    public void onVideoDecoderInitialized(EventTime eventTime, String decoderName, long initializationDurationMs) {
        onVideoDecoderInitialized(getEventTime(eventTime), decoderName, initializationDurationMs);
    }

    /**
     * Whatever trackType says, the format is wrapped with getVideoFormat, so audio and other track
     * formats also arrive as VideoFormatInfo. The receiver must use trackType to tell them apart.
     */
    public void onDecoderInputFormatChanged(EventTime eventTime, int trackType, Format format) {
        onDecoderInputFormatChanged(getEventTime(eventTime), trackType, getVideoFormat(format));
    }

    @Override
    public final void onVideoCodecError(EventTime eventTime, Exception decoderException) {
        AnalyticsEventHandlers.onVideoCodecError(this, eventTime, decoderException);
    }

    @Override
    public final void onAudioEnabled(EventTime eventTime, DecoderCounters decoderCounters) {
        AnalyticsEventHandlers.onAudioEnabled(this, eventTime, decoderCounters);
    }

    @Override
    public final void onAudioDisabled(EventTime eventTime, DecoderCounters decoderCounters) {
        AnalyticsEventHandlers.onAudioDisabled(this, eventTime, decoderCounters);
    }

    @Override
    public final void onAudioInputFormatChanged(EventTime eventTime, Format format) {
        AnalyticsEventHandlers.onAudioInputFormatChanged(this, eventTime, format);
    }

    @Override
    public final void onAudioInputFormatChanged(EventTime eventTime, Format format, SourceListener encodingInfo) {
        AnalyticsEventHandlers.onAudioInputFormatChanged(this, eventTime, format, encodingInfo);
    }

    @Override
    public final void onAudioPositionAdvancing(EventTime eventTime, long positionUs) {
        AnalyticsEventHandlers.onAudioPositionAdvancing(this, eventTime, positionUs);
    }

    @Override
    public final void onAudioDecoderInitialized(EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        AnalyticsEventHandlers.onAudioDecoderInitialized(this, eventTime, decoderName, initializedTimestampMs, initializationDurationMs);
    }

    @Override
    public final void onAudioDecoderInitialized(EventTime eventTime, String decoderName, long initializationDurationMs) {
        AnalyticsEventHandlers.onAudioDecoderInitialized(this, eventTime, decoderName, initializationDurationMs);
    }

    @Override
    public final void onAudioDecoderReleased(EventTime eventTime, String decoderName) {
        AnalyticsEventHandlers.onAudioDecoderReleased(this, eventTime, decoderName);
    }

    @Override
    public final void onAudioCodecError(EventTime eventTime, Exception decoderException) {
        AnalyticsEventHandlers.onAudioCodecError(this, eventTime, decoderException);
    }

    public void onLoadStarted(EventTime eventTime, MediaSourceEventListener.LoadEventInfo loadEventInfo, MediaSourceEventListener.MediaLoadData mediaLoadData) {
        onLoadStarted(getEventTime(eventTime), getEventInfo(loadEventInfo), getMediaLoadData(mediaLoadData));
    }

    @Override
    public void onLoadStarted(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        onLoadStarted(getEventTime(eventTime), getEventInfo(loadEventInfo), getMediaLoadData(mediaLoadData));
    }

    @Override
    public void onBandwidthEstimate(EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
        onBandwidthEstimate(getEventTime(eventTime), totalLoadTimeMs, totalBytesLoaded, bitrateEstimate);
    }

    public void onLoadCompleted(EventTime eventTime, MediaSourceEventListener.LoadEventInfo loadEventInfo, MediaSourceEventListener.MediaLoadData mediaLoadData) {
        onLoadCompleted(getEventTime(eventTime), getEventInfo(loadEventInfo), getMediaLoadData(mediaLoadData));
    }

    @Override
    public void onLoadCompleted(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        onLoadCompleted(getEventTime(eventTime), getEventInfo(loadEventInfo), getMediaLoadData(mediaLoadData));
    }

    public void onLoadCanceled(EventTime eventTime, MediaSourceEventListener.LoadEventInfo loadEventInfo, MediaSourceEventListener.MediaLoadData mediaLoadData) {
        onLoadCanceled(getEventTime(eventTime), getEventInfo(loadEventInfo), getMediaLoadData(mediaLoadData));
    }

    @Override
    public void onLoadCanceled(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        onLoadCanceled(getEventTime(eventTime), getEventInfo(loadEventInfo), getMediaLoadData(mediaLoadData));
    }

    /**
     * The IOException and wasCanceled flag are passed through untouched; only the time, info and
     * data are wrapped.
     */
    public void onLoadError(EventTime eventTime, MediaSourceEventListener.LoadEventInfo loadEventInfo, MediaSourceEventListener.MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
        onLoadError(getEventTime(eventTime), getEventInfo(loadEventInfo), getMediaLoadData(mediaLoadData), error, wasCanceled);
    }

    @Override
    public void onLoadError(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
        onLoadError(getEventTime(eventTime), getEventInfo(loadEventInfo), getMediaLoadData(mediaLoadData), error, wasCanceled);
    }

    /**
     * The downstream format change is converted and forwarded to the superclass.
     * onUpstreamDiscarded below instead passes its unconverted MediaLoadData to
     * AnalyticsEventHandlers.
     */
    public void onDownstreamFormatChanged(EventTime eventTime, MediaSourceEventListener.MediaLoadData mediaLoadData) {
        onDownstreamFormatChanged(getEventTime(eventTime), getMediaLoadData(mediaLoadData));
    }

    @Override
    public void onDownstreamFormatChanged(EventTime eventTime, MediaLoadData mediaLoadData) {
        onDownstreamFormatChanged(getEventTime(eventTime), getMediaLoadData(mediaLoadData));
    }

    @Override
    public final void onUpstreamDiscarded(EventTime eventTime, MediaLoadData mediaLoadData) {
        AnalyticsEventHandlers.onUpstreamDiscarded(this, eventTime, mediaLoadData);
    }

    @Override
    public final void onMediaMetadataChanged(EventTime eventTime, MediaMetadata mediaMetadata) {
        AnalyticsEventHandlers.onMediaMetadataChanged(this, eventTime, mediaMetadata);
    }

    @Override
    public final void onDrmSessionManagerError(EventTime eventTime, Exception ex) {
        AnalyticsEventHandlers.onDrmSessionManagerError(this, eventTime, ex);
    }

    @Override
    public final void onDrmSessionAcquired(EventTime eventTime) {
        AnalyticsEventHandlers.onDrmSessionAcquired(this, eventTime);
    }

    @Override
    public final void onDrmKeysLoaded(EventTime eventTime) {
        AnalyticsEventHandlers.onDrmKeysLoaded(this, eventTime);
    }

    @Override
    public final void onDrmKeysRestored(EventTime eventTime) {
        AnalyticsEventHandlers.onDrmKeysRestored(this, eventTime);
    }

    @Override
    public final void onDrmKeysRemoved(EventTime eventTime) {
        AnalyticsEventHandlers.onDrmKeysRemoved(this, eventTime);
    }

    @Override
    public final void onDrmSessionReleased(EventTime eventTime) {
        AnalyticsEventHandlers.onDrmSessionReleased(this, eventTime);
    }

    /**
     * Overload carrying a state value; the no-argument onDrmSessionAcquired above is routed
     * separately, and both are final.
     */
    @Override
    public final void onDrmSessionAcquired(EventTime eventTime, int state) {
        AnalyticsEventHandlers.onDrmSessionAcquired(this, eventTime, state);
    }
}
