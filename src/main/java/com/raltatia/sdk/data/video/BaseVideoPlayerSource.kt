/*
 * Support types for a video playback test, and the abstract player base that subclasses extend.
 * recordEvent stamps each event with the DateTimeRepository clock and the current videoResourceId,
 * then passes it to the EventRecorder. timerRunnable adds to elapsedSeconds once a second on the
 * given Handler, and resetTimer or stopTimer take it off the queue. ExoPlayerVersionChecker tells
 * subclasses which listener API the linked ExoPlayer library has.
 */
package com.raltatia.sdk.data.video

import android.os.Handler
import android.os.SystemClock
import com.google.android.exoplayer2.ExoPlayerLibraryInfo
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import java.util.concurrent.Executor

/** States of the test player. */
enum class PlayerState { IDLE, BUFFERING, READY, ENDED, UNKNOWN }

/** The video a test plays. */
class VideoResource(val id: String, val url: String)

/** Clock of the video test. */
open class DateTimeRepository {
    /**
     * Elapsed realtime counts from boot, includes deep sleep and is not moved by wall-clock
     * changes; the method is open, so a subclass can return other times.
     */
    open fun elapsedRealtime(): Long = SystemClock.elapsedRealtime()
}

/** Takes the events of a video test. */
fun interface EventRecorder {
    fun record(videoResourceId: String?, event: String, elapsedRealtime: Long)
}

/** Finds the address of the video host. */
class IpHostDetector

/** Which ExoPlayer API the served library has, from its version. */
open class ExoPlayerVersionChecker(private val versionInt: Int = ExoPlayerLibraryInfo.VERSION_INT) {
    /**
     * VERSION_INT is major*1000000 + minor*1000 + patch, so 2.13.3 is 2013003, which is below
     * 2014000, while 2.14.0 is exactly 2014000 and is not below.
     */
    open fun isBelow214(): Boolean = versionInt < 2014000

    open fun isBelow217(): Boolean = versionInt < 2017000
}

class PlayerVideoEventListenerFactory(val exoPlayerVersionChecker: ExoPlayerVersionChecker)

/** First-frame listener of the players below 2.14. */
class RenderedFirstFrameVideoListener(
    private val onRenderedFirstFrameCallback: () -> Unit
) : Player.Listener {
    override fun onRenderedFirstFrame() {
        onRenderedFirstFrameCallback.invoke()
    }
}

/** Receives the error that ends a test. */
fun interface PlayerCallback {
    fun onError(error: PlaybackException)
}

/**
 * A player the video test drives: records its events and runs a timer that ticks once a second
 * from the first frame on.
 */
abstract class BaseVideoPlayerSource<T>(
    private val dateTimeRepository: DateTimeRepository,
    private val eventRecorder: EventRecorder,
    timerHandler: Handler,
    private val ipHostDetector: IpHostDetector,
    private val executor: Executor
) {
    var playerCallback: PlayerCallback? = null
    /**
     * recordEvent reads this every time; a null id is passed to the recorder as it is.
     */
    var videoResourceId: String? = null
    var startTime = 0L
    /**
     * Only timerRunnable adds to it and only resetTimer sets it back to zero; stopTimer keeps the
     * count.
     */
    var elapsedSeconds = 0
        private set
    protected val handler: Handler = timerHandler

    /**
     * Each run adds one and posts itself again 1000 ms later, so once posted it keeps ticking
     * until removeCallbacks. Posting it twice starts two chains, and the count then rises twice a
     * second.
     */
    protected val timerRunnable: Runnable = object : Runnable {
        override fun run() {
            elapsedSeconds++
            handler.postDelayed(this, 1000)
        }
    }

    fun recordEvent(event: String) {
        eventRecorder.record(videoResourceId, event, dateTimeRepository.elapsedRealtime())
    }

    fun resetTimer() {
        // Removing the callbacks first means no queued tick runs after the count is zeroed.
        handler.removeCallbacks(timerRunnable)
        elapsedSeconds = 0
    }

    fun stopTimer() {
        handler.removeCallbacks(timerRunnable)
    }

    abstract fun release()
}
