/*
 * Holds counters, a five-slot Sample array and a pending list for weighted index ranges, next to
 * shared codec singletons. The constructor only stores the capacity and sets current to -1.
 */
package app.core;

import java.util.ArrayList;

public final class SampleBuffer {
    public static final Lock defaultCodec = new Lock();
    public static final TrackSelectionComparator zeroCodec = new TrackSelectionComparator(0);
    public final Sample[] buckets;
    public final int capacity;
    public int current;
    public int droppedCount;
    public final ArrayList<Sample> pending;
    public int sampleCount;
    public int writeIndex;

    public static final class Sample {
        public int endIndex;
        public int startIndex;
        public float weight;
    }

    public SampleBuffer(int i) {
        this.capacity = i;
        // The bucket array always has five slots, whatever capacity is passed.
        this.buckets = new Sample[5];
        this.pending = new ArrayList<>();
        this.current = -1;
    }
}
