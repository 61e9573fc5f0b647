/*
 * Turns ExoPlayer's report of a rendered first video frame into a call of the callback given at
 * construction, after logging it. The player drives every method here, and the class keeps no
 * state beyond that callback, so calls can arrive in any order and any number of times. Surface
 * size changes and the first frame are logged under one tag. Most remaining events are handed on
 * to the Player.Listener defaults through super, and a few bodies stay empty.
 */
package com.welnevo.sdk.common.measurements.videotest.customexoplayer

import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.audio.AudioAttributes
import com.welnevo.sdk.common.Callback
import com.welnevo.sdk.common.Logger
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.video.VideoSize
import com.welnevo.sdk.common.VoidResult

/**
 * Player listener whose only action of its own is to invoke the supplied callback when a first
 * video frame is rendered. Most other events go to the Player.Listener defaults together with this
 * listener, and a few overrides have empty bodies.
 */
class FirstFrameListener(
    private val onRenderedFirstFrameCallback: Callback<VoidResult>
) : Player.Listener {

    /**
     * Loading changes are forwarded in this form; the empty onLoadingChanged further down does not
     * call super.
     */
    override fun onIsLoadingChanged(isLoading: Boolean) {
        super.onIsLoadingChanged(isLoading)
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        super.onPlaybackParametersChanged(playbackParameters)
    }

    /**
     * Empty body, so changes to this seek limit never reach the default from this listener.
     */
    override fun onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs: Long) {}
    /**
     * onSeekProcessed and the two-argument onTracksChanged carry no override modifier, so they are
     * plain members of this class with empty bodies; track changes that reach super go through the
     * Tracks form further down.
     */
    fun onSeekProcessed() {}
    fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {}

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        super.onTimelineChanged(timeline, reason)
    }

    /**
     * Errors are only forwarded. No error path touches the first-frame callback, so a failure
     * before any frame is drawn leaves that callback uncalled.
     */
    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        super.onPlayWhenReadyChanged(playWhenReady, reason)
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
    }

    /**
     * Empty body, like onLoadingChanged below. Playback state reaches the Player.Listener defaults only
     * through onPlaybackStateChanged.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {}
    /**
     * The single-argument discontinuity and the track-parameter hook do nothing; the
     * three-argument onPositionDiscontinuity below is the form that forwards.
     */
    override fun onPositionDiscontinuity(reason: Int) {}
    override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) {}

    /**
     * Only logs and does not call super, unlike most overrides here. With width 1920 and height
     * 1080 the message reads "Video size changed. W: 1920 H: 1080", because Kotlin's String plus
     * turns each Int into its decimal text.
     */
    override fun onSurfaceSizeChanged(width: Int, height: Int) {

        Logger.d(
            "PlayerVideoEventListenerFactory",
            "Video size changed. W: " + width + " H: " + height
        )
    }

    /**
     * The log line is written before the callback, so it appears even if the callback throws.
     * Nothing records that the callback already fired, so each call the player makes to this
     * method invokes it again.
     */
    override fun onRenderedFirstFrame() {
        Logger.d("PlayerVideoEventListenerFactory", "Video rendered first frame")
        onRenderedFirstFrameCallback.invoke()
    }

    override fun onTracksChanged(tracks: Tracks) {
        super.onTracksChanged(tracks)
    }

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
        super.onMediaMetadataChanged(mediaMetadata)
    }

    override fun onPlaylistMetadataChanged(mediaMetadata: MediaMetadata) {
        super.onPlaylistMetadataChanged(mediaMetadata)
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
        super.onRepeatModeChanged(repeatMode)
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
        super.onShuffleModeEnabledChanged(shuffleModeEnabled)
    }

    override fun onPlayerErrorChanged(error: PlaybackException?) {
        super.onPlayerErrorChanged(error)
    }

    /**
     * The three-argument form carries the old and new positions and is forwarded, unlike the empty
     * single-argument form above.
     */
    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
        super.onPositionDiscontinuity(oldPosition,
            newPosition,
            reason
        )
    }

    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {
        super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason
        )
    }

    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {
        super.onSkipSilenceEnabledChanged(skipSilenceEnabled
        )
    }

    override fun onAudioSessionIdChanged(audioSessionId: Int) {
        super.onAudioSessionIdChanged(audioSessionId)
    }

    override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) {
        super.onAudioAttributesChanged(audioAttributes)
    }

    override fun onVolumeChanged(volume: Float) {
        super.onVolumeChanged(volume)
    }

    /**
     * Video size changes are forwarded without logging; in this class only onSurfaceSizeChanged
     * logs dimensions.
     */
    override fun onVideoSizeChanged(videoSize: VideoSize) {
        super.onVideoSizeChanged(videoSize)
    }

    override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {
        super.onDeviceInfoChanged(deviceInfo)
    }

    override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {
        super.onDeviceVolumeChanged(volume, muted)
    }

    override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {
        super.onAvailableCommandsChanged(availableCommands)
    }

    override fun onLoadingChanged(isLoading: Boolean) {}

    /**
     * The batched onEvents call is forwarded as well as the individual callbacks, so one change
     * can reach the Player.Listener defaults twice: once on its own and once inside the batch.
     */
    override fun onEvents(player: Player, events: Player.Events) {
        super.onEvents(player, events)
    }

    override fun onCues(cues: List<Cue>) {
        super.onCues(cues)
    }

    override fun onMetadata(metadata: Metadata) {
        super.onMetadata(metadata)
    }

    override fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) {
        super.onSeekBackIncrementChanged(seekBackIncrementMs
        )
    }

    override fun onSeekForwardIncrementChanged(seekForwardIncrementMs: Long) {
        super.onSeekForwardIncrementChanged(seekForwardIncrementMs
        )
    }

    /**
     * Forwarded only. A new media item resets nothing, because the class holds no state besides
     * the callback.
     */
    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        super.onMediaItemTransition(mediaItem, reason)
    }
}
