/*
 * Converts between playback time and byte offset for a stream with a fixed bitrate, where
 * microseconds = bytes × 8,000,000 / bitrate. Seek points are rounded down to whole blocks, and an
 * end position of -1 makes the stream unseekable.
 */
package app.core;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.SeekPoint;

public final class ConstantBitrateSeekMap implements SeekMap, PositionMap {
    public final long averageBitrate;
    public final int bitrate;
    public final int bitsPerSecond;
    public final int blockSize;
    public final int bytesPerFrame;
    public final long dataEndPosition;
    public final long dataSize;
    public final long dataStartPosition;
    public final long durationUs;
    public final long firstFramePosition;

    public ConstantBitrateSeekMap(int i, int i2, long j, long j2) {
        this.dataEndPosition = j;
        this.dataStartPosition = j2;
        // A block size of -1 becomes 1, so seek positions are not rounded.
        this.blockSize = i2 == -1 ? 1 : i2;
        this.bitrate = i;
        if (j == -1) {
            this.dataSize = -1L;
            this.averageBitrate = -9223372036854775807L;
        } else {
            long j4 = j - j2;
            this.dataSize = j4;
            // Example: 1,000,000 data bytes at bitrate 128,000 give 62,500,000 µs; a negative data
            // size clamps to 0.
            this.averageBitrate = ((Math.max(0L, j4) * 8000000) / i) + 0;
        }
        this.firstFramePosition = j2;
        this.bytesPerFrame = i;
        this.bitsPerSecond = i2;
        this.durationUs = this.averageBitrate;
    }

    @Override
    public final long getAverageBitrate() {
        return this.averageBitrate;
    }

    @Override
    public final int getBitsPerSecond() {
        // Returns bytesPerFrame, which holds the same constructor argument as bitrate.
        return this.bytesPerFrame;
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public final long getTimeUsForPosition(long j) {
        // Example: start 100, position 16,100 and bitrate 128,000 give 16,000 × 8,000,000 /
        // 128,000 = 1,000,000 µs; positions before the start give 0.
        return (Math.max(0L, j - this.dataStartPosition) * 8000000) / this.bitrate;
    }

    @Override
    public final Pair2 getSeekPoints(long j) {
        long j2 = this.dataStartPosition;
        long j3 = this.dataSize;
        if (j3 != -1) {
            int i = this.bitrate;
            long j4 = (j * i) / 8000000;
            long j5 = this.blockSize;
            // Example: 1,000,000 µs at bitrate 128,000 is 16,000 bytes, which block size 418
            // rounds down to 15,884; the min below keeps the point at least one block before the
            // data end.
            long j6 = (j4 / j5) * j5;
            if (j3 != -1) {
                j6 = Math.min(j6, j3 - j5);
            }
            long max = j2 + Math.max(j6, 0L);
            long timeUsForPosition = getTimeUsForPosition(max);
            SeekPoint seekPoint = new SeekPoint(timeUsForPosition, max);
            // A point earlier than the requested time is paired with the next block when that
            // block starts before the end position; otherwise the same point is returned twice.
            if (this.dataSize != -1 && timeUsForPosition < j) {
                long j7 = this.blockSize + max;
                if (j7 < this.dataEndPosition) {
                    return new Pair2(seekPoint, new SeekPoint(getTimeUsForPosition(j7), j7));
                }
            }
            return new Pair2(seekPoint, seekPoint);
        }
        SeekPoint seekPoint2 = new SeekPoint(0L, j2);
        return new Pair2(seekPoint2, seekPoint2);
    }

    @Override
    public final boolean isSeekable() {
        return this.dataSize != -1;
    }
}
