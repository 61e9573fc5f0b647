/*
 * The callbacks a player listener drives while a video test runs, ending with finish.
 */
package com.welnevo.sdk.common.measurements.videotest;

/** A video playback test, told by its player listener how playback goes. */
public interface VideoTest {
    void onBuffering();

    void onReady();

    void onPlayerReady();

    void onError(String error);

    void finish();
}
