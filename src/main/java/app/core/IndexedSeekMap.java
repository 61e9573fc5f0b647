/*
 * Holds parallel lists of times and positions and answers seek lookups against them. The
 * constructor fills both lists from equal-length arrays and prepends a 0/0 entry when the first
 * position is past zero. getSeekPoints binary-searches the positions list, so it expects positions
 * in ascending order. It returns the entry at or below the target, paired with the entry after it.
 */
package app.core;
import com.google.android.gms.common.internal.Preconditions;

public final class IndexedSeekMap implements SeekPointSource {
    public final long durationUs;
    public final LongList positions;
    public final LongList timesUs;

    public IndexedSeekMap(long durationUs, long[] timeValues, long[] positionValues) {
        // Index k of timesUs pairs with index k of positions, so arrays of unequal length are
        // rejected here.
        Preconditions.checkArgument(timeValues.length == positionValues.length);
        int count = positionValues.length;
        // A leading zero entry is added to both lists when the first position is past zero.
        if (count > 0 && positionValues[0] > 0) {
            // Capacity grows by one to hold the extra leading entry.
            count++;
            LongList times = new LongList(count);
            this.timesUs = times;
            this.positions = new LongList(count);
            times.add(0L);
            this.positions.add(0L);
        } else {
            this.timesUs = new LongList(count);
            this.positions = new LongList(count);
        }
        this.timesUs.addAll(timeValues);
        this.positions.addAll(positionValues);
        this.durationUs = durationUs;
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public final boolean isSeekable() {
        return this.positions.size > 0;
    }

    @Override
    public final Pair2 getSeekPoints(long target) {
        int count = this.positions.size;
        // With no entries, both halves of the pair are the origin point.
        if (count == 0) {
            SeekPosition origin = SeekPosition.ORIGIN;
            return new Pair2(origin, origin);
        }
        int i = Platform.sdkInt;
        int high = count - 1;
        int low = 0;
        // Lower-bound search: on exit, high is the last index whose position is below target, or
        // -1 if there is none.
        while (low <= high) {
            int mid = (low + high) >>> 1;
            if (this.positions.get(mid) < target) {
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        // Example with positions [0, 100, 200]: target 150 leaves high at 1, and index 2 holds 200
        // rather than 150, so index falls back to 1. Target 100 gives index 1 directly, and a
        // target below every position gives high -1 and index 0.
        int index = high + 1;
        if (index >= this.positions.size || this.positions.get(index) != target) {
            index = high != -1 ? high : 0;
        }
        long pointPosition = this.positions.get(index);
        SeekPosition first = new SeekPosition(pointPosition, this.timesUs.get(index));
        // An exact hit or the last entry gives the same point twice; otherwise the pair spans the
        // entry at index and the one after it.
        if (pointPosition == target || index == this.positions.size - 1) {
            return new Pair2(first, first);
        }
        int next = index + 1;
        return new Pair2(first, new SeekPosition(this.positions.get(next), this.timesUs.get(next)));
    }
}
