/*
 * Declares what every playback controller must report (track info, play and buffer state,
 * positions and duration in microseconds, repeat mode, volume, frame size and count) plus reset
 * and release hooks; the base class itself only creates the event bus.
 */
package app.core;

public abstract  class AbstractPlaybackController {

    public final EventBus eventBus;

    public AbstractPlaybackController() {
        // Each controller gets its own bus at construction, so subclasses always find the final
        // field set.
        this.eventBus = new EventBus();
    }

    public abstract TrackInfo getTrackInfo();

    public abstract boolean isPlaying();

    public abstract BufferState getBufferState();

    public abstract int getCurrentIndex();

    public abstract long getPositionUs();

    public abstract long getDurationUs();

    public abstract long getBufferedPositionUs();

    public abstract boolean isBuffering();

    public abstract void resetState();

    public abstract void releaseResources();

    public abstract int getRepeatMode();

    public abstract int getVolume();

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract int getFrameCount();
}
