/*
 * Seek index for one stream. It pairs chunk numbers in timeIndex with byte offsets in offsets and
 * turns a target time into the entries around it. Time per chunk is durationUs / sampleCount. With
 * no entries, every seek resolves to time 0 at fallbackOffset. The constructor also derives header
 * tags from the stream number and track type.
 */
package app.core;

public final class TimeIndex {

    public final long durationUs;
    public final int headerTag;
    public final TrackOutput2 source;
    public final int altHeaderTag;
    public final int sampleCount;
    public long[] offsets;
    public int[] timeIndex;
    public int entryCount;
    public long fallbackOffset;
    public int lastIndex;
    public int pendingFlags;
    public int readIndex;
    public int seekCount;

    public TimeIndex(int itag, int trackType, long durationUs, int sampleCount, TrackOutput2 source) {
        // Any track type other than 1 is treated as 2.
        if (trackType != 1) {
            trackType = 2;
        }
        this.durationUs = durationUs;
        this.sampleCount = sampleCount;
        this.source = source;
        int typeTag = trackType == 2 ? 1667497984 : 1651965952;
        // the stream number as two ASCII digits
        int digits = ((itag % 10 + 48) << 8) | (itag / 10 + 48);
        // The digit bytes fill the low half, for example itag 12 gives 0x32 then 0x31. This only
        // yields two digits for itag 0 to 99.
        this.headerTag = typeTag | digits;
        // Only type 2 tracks get a second tag; other tracks get -1.
        this.altHeaderTag = trackType == 2 ? digits | 0x62640000 : -1;
        this.fallbackOffset = -1L;
        // Both arrays start with room for 512 entries.
        this.offsets = new long[512];
        this.timeIndex = new int[512];
    }

    public final TimedOffset getPointAt(int i) {
        // Integer division happens before the multiply. For example, 10,000,000 us over 250
        // samples is 40,000 us per chunk, so entry value 5 maps to 200,000 us.
        return new TimedOffset(this.durationUs * 1 / this.sampleCount * ((long) this.timeIndex[i]), this.offsets[i]);
    }

    public final Pair2 getSeekPoints(long timeUs) {
        // Nothing indexed yet, so both bounds are the fallback offset at time 0.
        if (entryCount == 0) {
            TimedOffset point = new TimedOffset(0L, fallbackOffset);
            return new Pair2(point, point);
        }
        // For example, at 40,000 us per chunk a target of 130,000 us gives chunk 3.
        int chunk = (int) (timeUs / (this.durationUs * 1 / this.sampleCount));
        int index = SearchUtils.binarySearchFloor(this.timeIndex, chunk, true, true);
        // An exact hit returns the same point as both bounds.
        if (this.timeIndex[index] == chunk) {
            TimedOffset point = getPointAt(index);
            return new Pair2(point, point);
        }
        TimedOffset point = getPointAt(index);
        // Otherwise the found entry is paired with the next one. This is checked against array
        // capacity, not entryCount.
        int index2 = index + 1;
        return index2 < offsets.length ? new Pair2(point, getPointAt(index2)) : new Pair2(point, point);
    }
}
