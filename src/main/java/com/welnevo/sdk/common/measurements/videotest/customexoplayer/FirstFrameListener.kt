package com.welnevo.sdk.common.measurements.videotest.customexoplayer

import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.TracksInfo
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import o.AudioAttributes
import o.Callback
import o.Logger
import o.PlayerEventForwarder
import o.TrackGroupArray
import o.TrackSelectionArray
import o.VideoSize
import o.VoidResult

/**
 * Player listener whose only action of its own is to invoke the supplied callback when a first
 * video frame is rendered. Most other events go to PlayerEventForwarder together with this
 * listener, and a few overrides have empty bodies.
 */
class FirstFrameListener(
    private val onRenderedFirstFrameCallback: Callback<VoidResult>
) : Player.Listener {

    override fun onIsLoadingChanged(isLoading: Boolean) {
        PlayerEventForwarder.onIsLoadingChanged(this, isLoading)
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        PlayerEventForwarder.onPlaybackParametersChanged(this, playbackParameters)
    }

    /**
     * These three overrides have empty bodies, so these events have no effect through this
     * listener.
     */
    override fun onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs: Long) {}
    override fun onSeekProcessed() {}
    override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {}

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        PlayerEventForwarder.onTimelineChanged(this, timeline, reason)
    }

    override fun onPlayerError(error: PlaybackException) {
        PlayerEventForwarder.onPlayerError(this, error)
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        PlayerEventForwarder.onPlayWhenReadyChanged(this, playWhenReady, reason)
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        PlayerEventForwarder.onPlaybackStateChanged(this, playbackState)
    }

    /**
     * Empty body, like onLoadingChanged below. Playback state reaches PlayerEventForwarder only
     * through onPlaybackStateChanged.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {}
    override fun onPositionDiscontinuity(reason: Int) {}
    override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) {}

    /**
     * Only logs the new surface size and passes nothing on, unlike the other listeners, which
     * forward it. The log tag is the same one used for the first-frame message.
     */
    override fun onSurfaceSizeChanged(width: Int, height: Int) {

        Logger.d(
            "PlayerVideoEventListenerFactory",
            "Video size changed. W: " + width + " H: " + height
        )
    }

    /**
     * The callback takes no result value. It runs every time the player reports a rendered first
     * frame, because nothing in this class limits it to one call per instance.
     */
    override fun onRenderedFirstFrame() {
        Logger.d("PlayerVideoEventListenerFactory", "Video rendered first frame")
        // The log line is written before the callback, so it still appears if the callback throws.
        onRenderedFirstFrameCallback.invoke()
    }

    override fun onTracksInfoChanged(tracksInfo: TracksInfo) {
        PlayerEventForwarder.onTracksInfoChanged(this, tracksInfo)
    }

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
        PlayerEventForwarder.onMediaMetadataChanged(this, mediaMetadata)
    }

    override fun onPlaylistMetadataChanged(mediaMetadata: MediaMetadata) {
        PlayerEventForwarder.onPlaylistMetadataChanged(this, mediaMetadata)
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        PlayerEventForwarder.onIsPlayingChanged(this, isPlaying)
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
        PlayerEventForwarder.onRepeatModeChanged(this, repeatMode)
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
        PlayerEventForwarder.onShuffleModeEnabledChanged(this, shuffleModeEnabled)
    }

    /**
     * The error is nullable and is handed on unchanged, including null.
     */
    override fun onPlayerErrorChanged(error: PlaybackException?) {
        PlayerEventForwarder.onPlayerErrorChanged(this, error)
    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
        PlayerEventForwarder.onPositionDiscontinuity(
            this,
            oldPosition,
            newPosition,
            reason
        )
    }

    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {
        PlayerEventForwarder.onPlaybackSuppressionReasonChanged(
            this,
            playbackSuppressionReason
        )
    }

    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {
        PlayerEventForwarder.onSkipSilenceEnabledChanged(
            this,
            skipSilenceEnabled
        )
    }

    override fun onAudioSessionIdChanged(audioSessionId: Int) {
        PlayerEventForwarder.onAudioSessionIdChanged(this, audioSessionId)
    }

    override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) {
        PlayerEventForwarder.onAudioAttributesChanged(this, audioAttributes)
    }

    override fun onVolumeChanged(volume: Float) {
        PlayerEventForwarder.onVolumeChanged(this, volume)
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        PlayerEventForwarder.onVideoSizeChanged(this, videoSize)
    }

    override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {
        PlayerEventForwarder.onDeviceInfoChanged(this, deviceInfo)
    }

    override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {
        PlayerEventForwarder.onDeviceVolumeChanged(this, volume, muted)
    }

    override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {
        PlayerEventForwarder.onAvailableCommandsChanged(this, availableCommands)
    }

    override fun onLoadingChanged(isLoading: Boolean) {}

    /**
     * The batched onEvents call is forwarded as well as the individual callbacks, so one change
     * can reach PlayerEventForwarder twice: once on its own and once inside the batch.
     */
    override fun onEvents(player: Player, events: Player.Events) {
        PlayerEventForwarder.onEvents(this, player, events)
    }

    override fun onCues(cues: List<Cue>) {
        PlayerEventForwarder.onCues(this, cues)
    }

    override fun onMetadata(metadata: Metadata) {
        PlayerEventForwarder.onMetadata(this, metadata)
    }

    override fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) {
        PlayerEventForwarder.onSeekBackIncrementChanged(
            this,
            seekBackIncrementMs
        )
    }

    override fun onSeekForwardIncrementChanged(seekForwardIncrementMs: Long) {
        PlayerEventForwarder.onSeekForwardIncrementChanged(
            this,
            seekForwardIncrementMs
        )
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        PlayerEventForwarder.onMediaItemTransition(this, mediaItem, reason)
    }
}
