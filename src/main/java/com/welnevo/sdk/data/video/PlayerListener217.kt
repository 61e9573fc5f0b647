/*
 * Reacts to ExoPlayer events for the ExoPlayerVideoPlayerSource passed in at construction, and
 * uses that source in three ways: it reads playerCallback, calls mapPlaybackState and calls
 * stopTimer. Player errors are logged and handed to playerCallback when one is set. Two-argument
 * state changes are mapped to a PlayerState; ENDED stops the source's timer and the other states
 * only log. All other events either forward through super or have empty bodies, and the class
 * keeps no state of its own.
 */
package com.welnevo.sdk.data.video

import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.ExoPlaybackException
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
import com.raltatia.sdk.data.video.ExoPlayerVideoPlayerSource
import com.welnevo.sdk.common.Logger
import com.raltatia.sdk.data.video.PlayerState
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.video.VideoSize

/**
 * Player.Listener for the source. Most events are forwarded to the Player.Listener defaults. Error
 * reporting and end-of-playback handling call the source directly.
 */
class PlayerListener217(
    private val source: ExoPlayerVideoPlayerSource
) : Player.Listener {

    /**
     * Forwarded only. This callback never calls stopTimer; the end of playback reaches the
     * source only through onPlayerStateChanged.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        super.onMediaItemTransition(mediaItem, reason)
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

    /**
     * isPlaying changes are only forwarded, so pauses and resumes never reach the source's timer;
     * the timer is stopped only on ENDED.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
        super.onRepeatModeChanged(repeatMode)
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
        super.onShuffleModeEnabledChanged(shuffleModeEnabled)
    }

    /**
     * A null error is forwarded like any other value; only onPlayerError below reports to
     * playerCallback.
     */
    override fun onPlayerErrorChanged(error: PlaybackException?) {
        super.onPlayerErrorChanged(error)
    }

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

    override fun onVolumeChanged(volume: Float) {
        super.onVolumeChanged(volume)
    }

    override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {
        super.onAvailableCommandsChanged(availableCommands)
    }

    /**
     * Empty body; loading changes reach the default only through onIsLoadingChanged further down.
     */
    override fun onLoadingChanged(isLoading: Boolean) {}

    override fun onEvents(player: Player, events: Player.Events) {
        super.onEvents(player, events)
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        super.onPlayWhenReadyChanged(playWhenReady, reason)
    }

    /**
     * Declared without override for ExoPlaybackException, and does the same logging and reporting
     * as the override below.
     */
    fun onPlayerError(error: ExoPlaybackException) {
        Logger.e(
            "ExoPlayerVideoPlayerSource",
            "Video did not complete due to error: $error")

        // With playerCallback null, the ?. skips onError and the error is only logged.
        source.playerCallback?.onError(error)
    }

    /**
     * The log line embeds the exception's toString through the string template, and playerCallback
     * receives the same exception object.
     */
    override fun onPlayerError(error: PlaybackException) {
        Logger.e(
            "ExoPlayerVideoPlayerSource",
            "Video did not complete due to error: $error")

        source.playerCallback?.onError(error)
    }

    /**
     * Only ENDED changes anything: it calls source.stopTimer(). IDLE, BUFFERING and READY only
     * log, and only while an error listener is set. Removing this override would stop the source
     * from being told that playback ended.
     */
    override fun onPlayerStateChanged(
        playWhenReady: Boolean,
        playbackState: Int
    ) {
        // Logged for every state before mapping, so UNKNOWN values also leave their raw number in
        // the log. For playWhenReady true and playbackState 3 the line reads "Video playWhenReady:
        // true  playbackState: 3", with two spaces before playbackState.
        Logger.d(
            "ExoPlayerVideoPlayerSource",
            "Video playWhenReady: $playWhenReady  playbackState: $playbackState"
        )
        // Any value that mapPlaybackState maps to UNKNOWN is logged as a warning and otherwise
        // ignored.
        when (source.mapPlaybackState(playbackState)) {
            PlayerState.IDLE -> {
                if (source.playerCallback != null) {
                    Logger.d(
                        "HeadlessVideoPlayer",
                        "onPlayerIdle"
                    )
                }
            }
            PlayerState.BUFFERING -> {
                if (source.playerCallback != null) {
                    Logger.d(
                        "HeadlessVideoPlayer",
                        "onPlayerBuffering"
                    )
                }
            }
            PlayerState.READY -> {
                if (source.playerCallback != null) {
                    Logger.d(
                        "HeadlessVideoPlayer",
                        "onPlayerReady"
                    )
                }
            }
            PlayerState.ENDED -> {
                // Not guarded by playerCallback, and nothing here tracks an earlier ENDED, so each
                // ENDED report calls stopTimer again.
                source.stopTimer()
            }
            PlayerState.UNKNOWN -> {
                Logger.w("ExoPlayerVideoPlayerSource", "Unknown player state. Do nothing")
            }
        }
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

    override
    fun onTimelineChanged(timeline: Timeline, reason: Int) {
        super.onTimelineChanged(timeline, reason)
    }

    override fun onIsLoadingChanged(isLoading: Boolean) {
        super.onIsLoadingChanged(isLoading)
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        super.onPlaybackParametersChanged(playbackParameters)
    }

    /**
     * More empty members. onSeekProcessed and the two-argument onTracksChanged lack override, so
     * track changes reach super only through the Tracks overload above.
     */
    override fun onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs: Long) {}
    fun onSeekProcessed() {}
    fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {}
    override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) {}
    override fun onPositionDiscontinuity(reason: Int) {}
    /**
     * First-frame events are only forwarded and the source is not told, unlike FirstFrameListener,
     * which invokes its callback here.
     */
    override fun onRenderedFirstFrame() {
        super.onRenderedFirstFrame()
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        super.onVideoSizeChanged(videoSize)
    }

    override fun onAudioSessionIdChanged(audioSessionId: Int) {
        super.onAudioSessionIdChanged(audioSessionId)
    }

    override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) {
        super.onAudioAttributesChanged(audioAttributes)
    }

    override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {
        super.onDeviceInfoChanged(deviceInfo)
    }

    override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {
        super.onDeviceVolumeChanged(volume, muted)
    }

    /**
     * Surface size is forwarded without logging, unlike FirstFrameListener.
     */
    override fun onSurfaceSizeChanged(width: Int, height: Int) {
        super.onSurfaceSizeChanged(width, height)
    }
}
