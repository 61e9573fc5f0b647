/*
 * Per-track sample table of parallel arrays holding offset, size, timestamp and flags, one entry
 * per sample, plus the format, chunk count and duration. The constructor requires equal array
 * lengths and marks the last sample, and findSyncSampleIndex searches the timestamps for a flagged
 * sample.
 */
package app.core;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.Format;

@Deprecated
public final class TrackSampleTable {
    public final int[] flags;
    public final int[] sizes;

    public final long[] offsets;

    public final int chunkCount;

    public final int sampleCount;

    public final long[] timestamps;

    public final long durationUs;

    public final Format format;

    public TrackSampleTable(Format format, long[] offsets, int[] sizes, int chunkCount, long[] timestamps,
                            int[] flags, long durationUs) {
        // Each length check throws IllegalArgumentException on mismatch, so every index is valid
        // in all four arrays.
        Assertions.checkArgument(sizes.length == timestamps.length);
        Assertions.checkArgument(offsets.length == timestamps.length);
        Assertions.checkArgument(flags.length == timestamps.length);
        this.format = format;
        this.offsets = offsets;
        this.sizes = sizes;
        this.chunkCount = chunkCount;
        this.timestamps = timestamps;
        this.flags = flags;
        this.durationUs = durationUs;
        sampleCount = offsets.length;

        // Sets flag bit 0x20000000 on the final sample.
        if (flags.length > 0) {
            // The caller's flags array is changed in place, since it is stored without copying.
            flags[flags.length - 1] |= 0x20000000;
        }
    }

    /**
     * Returns the first index at or after {@code timeUs} whose flags have bit 1 set, or -1.
     */
    public int findSyncSampleIndex(long timeUs) {
        // Starts at the first timestamp not below timeUs, which needs ascending timestamps. If
        // every timestamp is smaller, the start is the array length and -1 results. With
        // timestamps [0, 100, 200], flags [1, 0, 1] and timeUs 50, the search starts at 1, skips
        // it and returns 2.
        for (int i = Util
                .binarySearchCeil(timestamps, timeUs, true, false); i < timestamps.length; i++) {
            if ((flags[i] & 1) != 0) {
                return i;
            }
        }
        return -1;
    }
}
