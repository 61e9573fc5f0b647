package com.welnevo.sdk.data.video

import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.ExoPlaybackException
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
import o.ExoPlayerVideoPlayerSource
import o.Logger
import o.PlayerEventForwarder
import o.PlayerState
import o.TrackGroupArray
import o.TrackSelectionArray
import o.VideoSize

/**
 * Player.Listener for the source. Most events are forwarded to PlayerEventForwarder. Error
 * reporting and end-of-playback handling call the source directly.
 */
class PlayerListener217(
    private val source: ExoPlayerVideoPlayerSource
) : Player.Listener {

    /**
     * Forwarded only. This callback never calls handleEnded; the end of playback reaches the
     * source only through onPlayerStateChanged.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        PlayerEventForwarder.onPlaybackStateChanged(this, playbackState)
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        PlayerEventForwarder.onMediaItemTransition(this, mediaItem, reason)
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

    override fun onVolumeChanged(volume: Float) {
        PlayerEventForwarder.onVolumeChanged(this, volume)
    }

    override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {
        PlayerEventForwarder.onAvailableCommandsChanged(this, availableCommands)
    }

    /**
     * Empty body. Loading changes are forwarded through onIsLoadingChanged instead.
     */
    override fun onLoadingChanged(isLoading: Boolean) {}

    override fun onEvents(player: Player, events: Player.Events) {
        PlayerEventForwarder.onEvents(this, player, events)
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        PlayerEventForwarder.onPlayWhenReadyChanged(this, playWhenReady, reason)
    }

    /**
     * Has no override modifier, so the player's listener dispatch never calls it. It runs only
     * when called directly, and it logs and reports the same way as the PlaybackException version.
     */
    fun onPlayerError(error: ExoPlaybackException) {
        Logger.e(
            "ExoPlayerVideoPlayerSource",
            "Video did not complete due to error: $error")

        source.errorListener?.onError(error)
    }

    /**
     * The error is logged first, then handed to the source's error listener. When no error
     * listener is set, the error is only logged.
     */
    override fun onPlayerError(error: PlaybackException) {
        Logger.e(
            "ExoPlayerVideoPlayerSource",
            "Video did not complete due to error: $error")

        source.errorListener?.onError(error)
    }

    /**
     * Only ENDED changes anything: it calls source.handleEnded(). IDLE, BUFFERING and READY only
     * log, and only while an error listener is set. Removing this override would stop the source
     * from being told that playback ended.
     */
    override fun onPlayerStateChanged(
        playWhenReady: Boolean,
        playbackState: Int
    ) {
        Logger.d(
            "ExoPlayerVideoPlayerSource",
            "Video playWhenReady: $playWhenReady  playbackState: $playbackState"
        )
        // Any value that toPlayerState maps to UNKNOWN is logged as a warning and otherwise
        // ignored.
        when (source.toPlayerState(playbackState)) {
            PlayerState.IDLE -> {
                if (source.errorListener != null) {
                    Logger.d(
                        "HeadlessVideoPlayer",
                        "onPlayerIdle"
                    )
                }
            }
            PlayerState.BUFFERING -> {
                if (source.errorListener != null) {
                    Logger.d(
                        "HeadlessVideoPlayer",
                        "onPlayerBuffering"
                    )
                }
            }
            PlayerState.READY -> {
                if (source.errorListener != null) {
                    Logger.d(
                        "HeadlessVideoPlayer",
                        "onPlayerReady"
                    )
                }
            }
            PlayerState.ENDED -> {
                source.handleEnded()
            }
            PlayerState.UNKNOWN -> {
                Logger.w("ExoPlayerVideoPlayerSource", "Unknown player state. Do nothing")
            }
        }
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

    override
    fun onTimelineChanged(timeline: Timeline, reason: Int) {
        PlayerEventForwarder.onTimelineChanged(this, timeline, reason)
    }

    override fun onIsLoadingChanged(isLoading: Boolean) {
        PlayerEventForwarder.onIsLoadingChanged(this, isLoading)
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        PlayerEventForwarder.onPlaybackParametersChanged(this, playbackParameters)
    }

    override fun onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs: Long) {}
    override fun onSeekProcessed() {}
    override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {}
    override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) {}
    override fun onPositionDiscontinuity(reason: Int) {}
    /**
     * Forwarded only. This class takes no first-frame action of its own.
     */
    override fun onRenderedFirstFrame() {
        PlayerEventForwarder.onRenderedFirstFrame(this)
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        PlayerEventForwarder.onVideoSizeChanged(this, videoSize)
    }

    override fun onAudioSessionIdChanged(audioSessionId: Int) {
        PlayerEventForwarder.onAudioSessionIdChanged(this, audioSessionId)
    }

    override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) {
        PlayerEventForwarder.onAudioAttributesChanged(this, audioAttributes)
    }

    override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {
        PlayerEventForwarder.onDeviceInfoChanged(this, deviceInfo)
    }

    override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {
        PlayerEventForwarder.onDeviceVolumeChanged(this, volume, muted)
    }

    /**
     * Forwarded here, while FirstFrameListener only logs surface size changes.
     */
    override fun onSurfaceSizeChanged(width: Int, height: Int) {
        PlayerEventForwarder.onSurfaceSizeChanged(this, width, height)
    }
}
