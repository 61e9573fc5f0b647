/*
 * Handles ExoPlayer events for an ExoPlayerVideoPlayerSource with the same error and state logic
 * as PlayerListener217. Every other callback has an empty body, so none of them reaches the
 * Player.Listener defaults through super. Errors are logged and passed to the source's
 * playerCallback if one is set. State changes are mapped through mapPlaybackState; ENDED calls
 * stopTimer and the remaining states only log. The class holds only the source reference.
 */
package com.welnevo.sdk.data.video

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.raltatia.sdk.data.video.ExoPlayerVideoPlayerSource
import com.welnevo.sdk.common.Logger
import com.raltatia.sdk.data.video.PlayerState
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray

/**
 * The source supplies playerCallback, mapPlaybackState and stopTimer to the error and state
 * handlers; the player calls the methods.
 */
class PlayerListenerBelow217(
    private val source: ExoPlayerVideoPlayerSource
) : Player.Listener {

    /**
     * Empty bodies from here down to onPlayWhenReadyChanged: these events are neither logged nor
     * forwarded.
     */
    override fun onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs: Long) {

    }

    fun onSeekProcessed() {

    }

    fun onTracksChanged(
        trackGroups: TrackGroupArray,
        trackSelections: TrackSelectionArray
    ) {

    }

    override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) {

    }

    override fun onIsLoadingChanged(isLoading: Boolean) {

    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {

    }

    override fun onPositionDiscontinuity(reason: Int) {

    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {

    }

    /**
     * Track changes in the Tracks form are dropped as well, as are the two-argument overloads
     * above that lack override.
     */
    override fun onTracksChanged(tracks: Tracks) {

    }

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {

    }

    override fun onPlaylistMetadataChanged(mediaMetadata: MediaMetadata) {

    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {

    }

    override fun onRepeatModeChanged(repeatMode: Int) {

    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {

    }

    override fun onPlayerErrorChanged(error: PlaybackException?) {

    }

    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {

    }

    override fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) {

    }

    override fun onSeekForwardIncrementChanged(seekForwardIncrementMs: Long) {

    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {

    }

    override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {

    }

    override fun onLoadingChanged(isLoading: Boolean) {

    }

    /**
     * The batched event is empty too, so these events do nothing whether they arrive one by one or
     * in a batch.
     */
    override fun onEvents(player: Player, events: Player.Events) {

    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {

    }

    /**
     * Same body as the override below, declared for ExoPlaybackException without override.
     */
    fun onPlayerError(error: ExoPlaybackException) {
        Logger.e("ExoPlayerVideoPlayerSource", "Video did not complete due to error: $error")

        // When playerCallback is null, the ?. skips onError and the error appears only in the log.
        source.playerCallback?.onError(error)
    }

    override fun onPlayerError(error: PlaybackException) {
        Logger.e("ExoPlayerVideoPlayerSource", "Video did not complete due to error: $error")

        source.playerCallback?.onError(error)
    }

    /**
     * The only place that tells this source playback ended: ENDED calls stopTimer(). The other
     * states only log.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // Logged before mapping, for every state including UNKNOWN. With playWhenReady false and
        // playbackState 2 the message is "Video playWhenReady: false  playbackState: 2".
        Logger.d(
            "ExoPlayerVideoPlayerSource",
            "Video playWhenReady: " + playWhenReady
                + "  playbackState: " + playbackState
        )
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
            // ENDED needs no playerCallback, and each ENDED report calls stopTimer again, because
            // nothing records an earlier one.
            PlayerState.ENDED -> {
                source.stopTimer()
            }
            PlayerState.UNKNOWN -> {
                Logger.w("ExoPlayerVideoPlayerSource", "Unknown player state. Do nothing")
            }
        }
    }

    /**
     * The single-argument state callback is empty, so playback state is handled only through
     * onPlayerStateChanged above.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {}

    /**
     * Media item transitions are ignored; the source's timer is untouched when a new item starts.
     */
    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {}

}
