/*
 * Immutable sample record whose constructor takes flags first, then the timestamp, then the
 * key-frame flag.
 */
package app.core;

public final class TimedSample {
    public final int flags;
    public final boolean isKeyFrame;
    public final long timestamp;

    public TimedSample(int i, long j, boolean z) {
        this.timestamp = j;
        this.isKeyFrame = z;
        this.flags = i;
    }
}
