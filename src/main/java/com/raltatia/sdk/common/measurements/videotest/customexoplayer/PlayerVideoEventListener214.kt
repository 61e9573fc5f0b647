/*
 * Turns the player's listener interface into a single no-argument callback: when the player
 * reports that the first video frame has been rendered, the callback given at construction runs,
 * and every other event here has an empty body. ExoPlayerVideoPlayerSource creates this listener
 * when isBelow214() is false.
 */
package com.raltatia.sdk.common.measurements.videotest.customexoplayer

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters

class PlayerVideoEventListener214(
    private val onRenderedFirstFrameCallback: () -> Unit
) : Player.Listener {

    /**
     * Runs the callback on every such report, not only the first one.
     */
    override fun onRenderedFirstFrame() {
        onRenderedFirstFrameCallback.invoke()
    }

    override fun onSurfaceSizeChanged(width: Int, height: Int) {
        "Video size changed. W: $width H: $height"
    }

    override fun onLoadingChanged(isLoading: Boolean) {
    }

    override fun onPositionDiscontinuity(reason: Int) {
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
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

    override fun onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs: Long) {
    }

}
