/*
 * All times are milliseconds since the object was built, measured with elapsedRealtime, and each
 * stays -1 until set.
 */
package com.welnevo.sdk.common.measurements.videotest;

import android.os.SystemClock;

/**
 * Base of the video tests: counts the buffering phases, keeps the first error and the times at
 * which the player and the test became ready and the test finished.
 */
public abstract class VideoTestBase implements VideoTest {
    /**
     * elapsedRealtime keeps counting through deep sleep and never jumps with the wall clock, so
     * the differences stay valid.
     */
    protected final long startTime = SystemClock.elapsedRealtime();
    protected int bufferingCount;
    protected long playerReadyTime = -1;
    protected long testReadyTime = -1;
    protected long finishTime = -1;
    protected String error;

    @Override
    public void onBuffering() {
        bufferingCount++;
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onPlayerReady() {
        // Each call overwrites the time, so after several ready events the last one counts.
        // onTestReady works the same way.
        playerReadyTime = SystemClock.elapsedRealtime() - startTime;
    }

    /** The test is ready to measure: the player was ready for the first time. */
    public void onTestReady() {
        testReadyTime = SystemClock.elapsedRealtime() - startTime;
    }

    @Override
    public void onError(String error) {
        if (this.error == null) {
            this.error = error;
        }
    }

    @Override
    public void finish() {
        // Only the first call sets the time. For an object built at 1000 ms and finished at 3500
        // and again at 4000, finishTime stays 2500.
        if (finishTime < 0) {
            finishTime = SystemClock.elapsedRealtime() - startTime;
        }
    }
}
