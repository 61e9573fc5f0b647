/*
 * Sets up a muted, paused progressive ExoPlayer for one video resource and times the playback.
 * prepare() builds the media source and player and registers two listeners, which the version
 * checker picks: one reports errors and stops the timer when playback ends, and the other reacts
 * to the first rendered frame. The first-frame callback records events, stores the start time and
 * schedules timerRunnable on the handler, which BaseVideoPlayerSource provides. release() stops
 * the player and the timer and clears both fields, so a later prepare() builds everything again.
 */
package com.raltatia.sdk.data.video

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.SystemClock
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.upstream.DefaultAllocator
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.raltatia.sdk.common.measurements.videotest.customexoplayer.PlayerVideoEventListener214
import java.util.concurrent.Executor

class ExoPlayerVideoPlayerSource(
    private val context: Context,
    dateTimeRepository: DateTimeRepository,
    eventRecorder: EventRecorder,
    private val timerHandler: Handler,
    ipHostDetector: IpHostDetector,
    executor: Executor,
    playerVideoEventListenerFactory: PlayerVideoEventListenerFactory,
    private val exoPlayerVersionChecker: ExoPlayerVersionChecker
) : BaseVideoPlayerSource<ExoPlayer>(
    dateTimeRepository, eventRecorder, timerHandler, ipHostDetector, executor
) {

    /**
     * Set by prepare() and cleared by release(), so it is null before the first prepare and after
     * a release.
     */
    private var player: ExoPlayer? = null
    private var mediaSource: MediaSource? = null

    /**
     * Registered when isBelow217() is true; most of its callbacks are empty bodies and only the
     * state and error callbacks act.
     */
    private val playerEventListenerBelow217 = object : Player.Listener {
        // This overload has no override keyword, so it only runs where something calls it with an
        // ExoPlaybackException; it forwards the error to playerCallback like the override below.
        fun onPlayerError(error: ExoPlaybackException) {
            "Video did not complete due to error: $error"
            playerCallback?.onError(error)
        }

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            "Video playWhenReady: $playWhenReady  playbackState: $playbackState"
            // Only ENDED has an effect: it stops the timer that the first-frame callback started.
            // IDLE, BUFFERING, READY and UNKNOWN are ignored.
            when (mapPlaybackState(playbackState)) {
                PlayerState.ENDED -> stopTimer()
                else -> {
                }
            }
        }

        // The safe call skips reporting when no playerCallback is set.
        override fun onPlayerError(error: PlaybackException) {
            "Video did not complete due to error: $error"
            playerCallback?.onError(error)
        }

        override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        }

        override fun onTracksChanged(tracks: Tracks) {
        }

        fun onTracksChanged(
            trackGroups: TrackGroupArray,
            trackSelections: TrackSelectionArray
        ) {
        }

        override fun onLoadingChanged(isLoading: Boolean) {
        }

        override fun onPositionDiscontinuity(reason: Int) {
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
        }

        override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
        }

        override fun onRepeatModeChanged(repeatMode: Int) {
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        }

        override fun onPositionDiscontinuity(
            oldPosition: Player.PositionInfo,
            newPosition: Player.PositionInfo,
            reason: Int
        ) {
        }

        override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) {
        }

        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        }

        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        }

        fun onSeekProcessed() {
        }

        override fun onEvents(player: Player, events: Player.Events) {
        }

        override fun onIsLoadingChanged(isLoading: Boolean) {
        }

        override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {
        }

        override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
        }

        override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {
        }

        override fun onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs: Long) {
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
        }

        override fun onPlaylistMetadataChanged(mediaMetadata: MediaMetadata) {
        }

        override fun onPlayerErrorChanged(error: PlaybackException?) {
        }

        override fun onSeekForwardIncrementChanged(seekForwardIncrementMs: Long) {
        }

        override fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) {
        }
    }

    /**
     * Registered when isBelow217() is false; it reacts only to state changes and errors, in the
     * same way as the listener above.
     */
    private val playerEventListener217 = object : Player.Listener {
        fun onPlayerError(error: ExoPlaybackException) {
            "Video did not complete due to error: $error"
            playerCallback?.onError(error)
        }

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            "Video playWhenReady: $playWhenReady  playbackState: $playbackState"
            when (mapPlaybackState(playbackState)) {
                PlayerState.ENDED -> stopTimer()
                else -> {
                }
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            "Video did not complete due to error: $error"
            playerCallback?.onError(error)
        }
    }

    /**
     * Runs when the first frame is rendered. It records VIDEO_STARTED and then FIRST_FRAME, resets
     * the timer, takes the start time from elapsedRealtime, which is monotonic and does not change
     * when the wall clock is adjusted, and schedules timerRunnable for one second later.
     */
    private val onRenderedFirstFrameCallback: () -> Unit = {
        recordEvent("VIDEO_STARTED")
        recordEvent("FIRST_FRAME")
        resetTimer()
        startTime = SystemClock.elapsedRealtime()
        handler.postDelayed(timerRunnable, 1000)
    }

    /**
     * The version check picks the listener type that carries the first-frame callback. Both types
     * are Player.Listener so the registration and removal code can use this one field.
     */
    private val videoListener: Player.Listener =
        (if (playerVideoEventListenerFactory.exoPlayerVersionChecker.isBelow214()) {
            RenderedFirstFrameVideoListener(onRenderedFirstFrameCallback)
        } else {
            PlayerVideoEventListener214(onRenderedFirstFrameCallback)
        })

    /**
     * Maps the player's integer state constants to PlayerState. For example, Player.STATE_ENDED
     * gives ENDED, which makes the state listeners call stopTimer(). Any value that is not one of
     * the four constants gives UNKNOWN.
     */
    fun mapPlaybackState(i: Int): PlayerState {
        return when (i) {
            Player.STATE_IDLE -> PlayerState.IDLE
            Player.STATE_BUFFERING -> PlayerState.BUFFERING
            Player.STATE_READY -> PlayerState.READY
            Player.STATE_ENDED -> PlayerState.ENDED
            else -> {
                "Unknown state - $i"
                PlayerState.UNKNOWN
            }
        }
    }

    /**
     * Builds a new player for videoResource and leaves it prepared but paused and silent, so
     * buffering starts while playback waits for playWhenReady to be set.
     */
    fun prepare(
        videoResource: VideoResource
    ) {
        // Stores the id before the player exists, so the id is already set when any event is
        // recorded for this video.
        videoResourceId = videoResource.id
        val mediaUri = Uri.parse(videoResource.url)
        // The user agent combines the given name with library details and is sent with the HTTP
        // requests for the video.
        val userAgent = Util.getUserAgent(context, "raltatia-sdk")
        val extractorsFactory = DefaultExtractorsFactory()
        val bandwidthMeter = DefaultBandwidthMeter.Builder(context).build()
        val dataSourceFactory =
            DefaultDataSourceFactory(context, userAgent, bandwidthMeter)

        // Both branches create a progressive, single-file source for the parsed URI from the same
        // data source factory.
        mediaSource = if (exoPlayerVersionChecker.isBelow217()) {
            ProgressiveMediaSource.Factory(
                dataSourceFactory,
                DefaultExtractorsFactory()
            )
                .createMediaSource(MediaItem.fromUri(mediaUri))
        } else {
            ProgressiveMediaSource
                .Factory(dataSourceFactory, extractorsFactory)
                .createMediaSource(MediaItem.fromUri(mediaUri))
        }

        // The player runs on the timer handler's looper, so player callbacks and timerRunnable run
        // on the same thread.
        val looper = timerHandler.looper
        // The allocator trims its memory on reset and hands out buffers of 65536 bytes each.
        val loadControl = DefaultLoadControl.Builder()
            .setAllocator(DefaultAllocator(true, 65536))
            .build()
        val exoPlayerBuilder = ExoPlayer.Builder(context)
            .setLoadControl(loadControl)
        looper?.let { exoPlayerBuilder.setLooper(it) }
        val player = exoPlayerBuilder.build()

        // The state and error listener must be the same one that release() removes, so both
        // methods use the same version check.
        if (exoPlayerVersionChecker.isBelow217()) {
            player.addListener(playerEventListenerBelow217)
        } else {
            player.addListener(playerEventListener217)
        }

        // Both branches register the same object; its concrete type was chosen when this class was
        // constructed.
        if (exoPlayerVersionChecker.isBelow214()) {
            player.addListener(videoListener)
        } else {
            player.addListener(videoListener)
        }

        // Stored before the player is configured so that release() can reach it even if a later
        // call throws.
        this.player = player
        // Volume 0 mutes the audio output.
        player.volume = 0f
        player.playWhenReady = false
        // The safe call skips setMediaSource if no source was built; prepare() is then called on
        // the player without one.
        mediaSource?.let { player.setMediaSource(it) }
        player.prepare()
    }

    /**
     * Stops the player before stopping the timer and releasing it; when no player exists, only
     * stopTimer() does anything.
     */
    override fun release() {
        player?.stop()
        stopTimer()
        player?.release()

        if (exoPlayerVersionChecker.isBelow217()) {
            player?.removeListener(playerEventListenerBelow217)
        } else {
            player?.removeListener(playerEventListener217)
        }

        if (exoPlayerVersionChecker.isBelow214()) {
            player?.removeListener(videoListener)
        } else {
            player?.removeListener(videoListener)
        }

        // Clearing both fields makes a second release() do nothing except stopTimer(), and lets
        // prepare() start fresh.
        player = null
        mediaSource = null
    }
}
