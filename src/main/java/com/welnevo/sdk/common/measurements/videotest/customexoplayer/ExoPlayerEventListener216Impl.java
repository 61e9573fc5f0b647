/*
 * Bridges ExoPlayer listener callbacks to a VideoTest: the player calls these methods, and only
 * three kinds of event reach the test. A combined state change to buffering calls onBuffering. A
 * change to ready calls onReady, after a once-only ready notification. Either player error
 * overload reports the error text and then finishes the test. The boolean flag is the only mutable
 * state and gates the once-only notification for the life of the instance. Every other callback is
 * either logged through Logger or handed to the Player.Listener default.
 */
package com.welnevo.sdk.common.measurements.videotest.customexoplayer;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;

import java.io.Serializable;
import java.util.List;

import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoSize;
import com.welnevo.sdk.common.Logger;
import com.welnevo.sdk.common.StringFormatter2;
import com.welnevo.sdk.common.measurements.videotest.VideoTest;
import com.welnevo.sdk.common.measurements.videotest.VideoTestBase;

/**
 * Player listener that turns playback state changes and errors into calls on the owning VideoTest.
 * Most other callbacks are either logged or handed to the Player.Listener defaults of this
 * instance. Instances are not shared between tests, because the ready latch is per instance.
 */
public class ExoPlayerEventListener216Impl implements Serializable, Player.Listener {

    private static final long serialVersionUID = 8390172846971245712L;

    private static final String TAG = "ExoPlayerEventListener216Impl";

    /**
     * Receives every test-facing call; it is set once in the constructor and never null-checked,
     * so a null test makes the first buffering, ready or error event throw NullPointerException.
     */
    private final VideoTest mVideoTest;

    /**
     * Starts false and becomes true on the first ready state; nothing here resets it, so later
     * ready states skip the one-time notifications.
     */
    private boolean mIsPlayerReady = false;

    public ExoPlayerEventListener216Impl(VideoTest videoTest) {
        mVideoTest = videoTest;
    }

    /**
     * Like the other final overrides in this class, this only defers to the Player.Listener
     * default; final keeps subclasses from replacing it.
     */
    @Override
    public final void onAvailableCommandsChanged(
            Player.Commands commands) {
        Player.Listener.super.onAvailableCommandsChanged(commands);
    }

    @Override
    public final void onMediaItemTransition(
            MediaItem mediaItem, int i) {
        Player.Listener.super.onMediaItemTransition(mediaItem, i);
    }

    @Override
    public final void onMediaMetadataChanged(
            MediaMetadata mediaMetadata) {
        Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
    }

    @Override
    public final void onPlaylistMetadataChanged(
            MediaMetadata mediaMetadata) {
        Player.Listener.super.onPlaylistMetadataChanged(mediaMetadata);
    }

    /**
     * Only logs; buffering and ready handling is driven by onPlayerStateChanged below, not by this
     * callback.
     */
    @Override
    public void onPlaybackStateChanged(int i) {
        Logger.log(TAG, StringFormatter2.format(i, "onPlaybackStateChanged() called with: state = [", "]"));
    }

    @Override
    public void onIsPlayingChanged(boolean z) {
        Logger.log(TAG, "onIsPlayingChanged() called with: isPlaying = [" + z + "]");
    }

    @Override
    public void onRepeatModeChanged(int i) {
        Logger.log(TAG, StringFormatter2.format(i, "onRepeatModeChanged() called with: repeatMode = [", "]"));
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean z) {
        Logger.log(TAG, "onShuffleModeEnabledChanged() called with: shuffleModeEnabled = [" + z + "]");
    }

    @Override
    public final void onPlayerErrorChanged(
            PlaybackException playbackException) {
        Player.Listener.super.onPlayerErrorChanged(playbackException);
    }

    @Override
    public final void onPositionDiscontinuity(
            Player.PositionInfo positionInfo, Player.PositionInfo positionInfo2, int i) {
        Player.Listener.super.onPositionDiscontinuity(positionInfo, positionInfo2, i);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int i) {
        Logger.log(TAG, StringFormatter2.format(i, "onPlaybackSuppressionReasonChanged() called with: playbackSuppressionReason = [", "]"));
    }

    @Override
    public void onIsLoadingChanged(boolean z) {
        Logger.log(TAG, "onIsLoadingChanged() called with: isLoading = [" + z + "]");
    }

    @Override
    public final void onDeviceInfoChanged(
            DeviceInfo deviceInfo) {
        Player.Listener.super.onDeviceInfoChanged(deviceInfo);
    }

    @Override
    public final void onDeviceVolumeChanged(int i, boolean z) {
        Player.Listener.super.onDeviceVolumeChanged(i, z);
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean z) {
        Player.Listener.super.onSkipSilenceEnabledChanged(z);
    }

    @Override
    public final void onEvents(Player player, Player.Events events) {
        Player.Listener.super.onEvents(player, events);
    }

    @Override
    public final void onMetadata(Metadata metadata) {
        Player.Listener.super.onMetadata(metadata);
    }

    /**
     * Left empty and not final, so a subclass may override it; nothing is logged for this event.
     */
    @Override
    public void onMaxSeekToPreviousPositionChanged(long j) {
    }

    /**
     * The one-argument discontinuity overload logs the reason, while the three-argument one above
     * only calls the interface default.
     */
    @Override
    public void onPositionDiscontinuity(int r) {
        Logger.log(TAG, StringFormatter2.format(r, "onPositionDiscontinuity() called with: reason = [", "]"));
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Logger.log(TAG, "onTimelineChanged() called with: timeline = [" + timeline + "], reason = [" + reason + "]");
    }

    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        Logger.log(TAG, StringFormatter2.appendAndBuild(new StringBuilder("onTimelineChanged() called with: timeline = [").append(timeline)
                .append("], manifest = [").append(manifest).append("], reason = ["), reason, "]"));
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Logger.log(TAG, "onLoadingChanged() called with: isLoading = [" + isLoading + "]");
    }

    public void onSeekProcessed() {
        Logger.log(TAG, "onSeekProcessed() called");
    }

    /**
     * Reports the error text before finishing, so the failure is recorded on the test by the time
     * finish runs; a null error would throw on toString before either call.
     */
    @Override
    public void onPlayerError(PlaybackException error) {
        mVideoTest.onError(error.toString());
        mVideoTest.finish();
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Logger.log(TAG, "onPlayWhenReadyChanged() called with: playWhenReady = [" + playWhenReady + "], reason = [" + reason + "]");
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Logger.log(TAG, "onPlaybackParametersChanged() called with: playbackParameters = [" + playbackParameters + "]");
    }

    public void onExperimentalOffloadSchedulingEnabledChanged(boolean offloadSchedulingEnabled) {
        Logger.log(TAG, "onExperimentalOffloadSchedulingEnabledChanged() called with: offloadSchedulingEnabled = [" + offloadSchedulingEnabled + "]");
    }

    /**
     * Logs every call, then acts only on buffering and ready; other states such as idle or ended
     * fall through the switch with no test call.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Logger.log(TAG, "onPlayerStateChanged() called with: playWhenReady = [" + playWhenReady + "], playbackState = [" + playbackState + "]");

        switch (playbackState) {
            // 2 is Player.STATE_BUFFERING; onBuffering is reported on each entry into buffering,
            // not just the first.
            case 2:
                mVideoTest.onBuffering();
                break;
            // 3 is Player.STATE_READY. onStateReady runs before onReady, so for the states
            // buffering, ready, buffering, ready the test sees onBuffering, onPlayerReady,
            // onTestReady, onReady, onBuffering, onReady.
            case 3:
                onStateReady();
                mVideoTest.onReady();
                break;
        }
    }

    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        Logger.log(TAG, "onTracksChanged() called with: trackGroups = [" + trackGroups + "], trackSelections = [" + trackSelections + "]");
    }

    /**
     * Overload for ExoPlaybackException, a PlaybackException subclass; Java picks it when the
     * argument's static type is ExoPlaybackException, and it does the same report-then-finish as
     * the overload above.
     */
    public void onPlayerError(ExoPlaybackException error) {
        mVideoTest.onError(error.toString());
        mVideoTest.finish();
    }


    // Notifies the test only on the first transition to the ready state.
    private void onStateReady() {
        if (mIsPlayerReady) {
            return;
        }
        // The flag is set before the callbacks, so a ready state delivered again while they run
        // returns early instead of notifying twice.
        mIsPlayerReady = true;
        // The cast on the next line requires the test to be a VideoTestBase; any other VideoTest
        // implementation throws ClassCastException there, after onPlayerReady has already run and
        // the flag is already set.
        mVideoTest.onPlayerReady();
        ((VideoTestBase) mVideoTest).onTestReady();
    }



    /**
     * Rendering, audio, surface and seek-increment events from here on are final and reach only
     * the interface defaults, never the test.
     */
    @Override
    public final void onRenderedFirstFrame() {
        Player.Listener.super.onRenderedFirstFrame();
    }

    @Override
    public final void onAudioSessionIdChanged(int i) {
        Player.Listener.super.onAudioSessionIdChanged(i);
    }

    @Override
    public final void onVolumeChanged(float f) {
        Player.Listener.super.onVolumeChanged(f);
    }

    @Override
    public final void onSurfaceSizeChanged(int i, int i2) {
        Player.Listener.super.onSurfaceSizeChanged(i, i2);
    }

    @Override
    public final void onVideoSizeChanged(
            VideoSize videoSize) {
        Player.Listener.super.onVideoSizeChanged(videoSize);
    }

    @Override
    public final void onAudioAttributesChanged(
            AudioAttributes audioAttributes) {
        Player.Listener.super.onAudioAttributesChanged(audioAttributes);
    }

    @Override
    public final void onSeekForwardIncrementChanged(long j) {
        Player.Listener.super.onSeekForwardIncrementChanged(j);
    }

    @Override
    public final void onSeekBackIncrementChanged(long j) {
        Player.Listener.super.onSeekBackIncrementChanged(j);
    }

    @Override
    public final void onTracksChanged(Tracks tracksInfo) {
        Player.Listener.super.onTracksChanged(tracksInfo);
    }

    /**
     * Empty and overridable, like onMaxSeekToPreviousPositionChanged; track selection parameter
     * changes are neither logged nor passed on.
     */
    @Override
    public void onTrackSelectionParametersChanged(
            TrackSelectionParameters trackSelectionParameters) {
    }

    /**
     * Takes a raw List; cues are only handed to the interface default and never reach the test.
     */
    @Override
    public final void onCues(List list) {
        Player.Listener.super.onCues(list);
    }
}
