/*
 * Keeps all samples in one list and re-sorts it only when needed: by indexComparator before
 * trimming in addSample, and by valueComparator before the scan in getPercentile. Trimmed Sample
 * objects are parked in a five-slot pool and reused by later adds.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Keeps weighted samples up to a total weight, dropping the oldest first, and
 * reports the weighted median of their values.
 */
@Deprecated
public final class PercentileEstimator {
    public static final IntValueComparator indexComparator = new IntValueComparator();
    public static final SampleValueComparator valueComparator = new SampleValueComparator();
    public final int maxWeight;
    public int nextIndex;
    public final Sample[] pool;
    public int totalWeight;
    public final ArrayList<Sample> samples = new ArrayList<>();
    public int freeCount = 0;
    /**
     * Records which comparator last sorted samples: 1 for indexComparator, 0 for valueComparator,
     * -1 before any sort.
     */
    public int sortedBy = -1;

    public static final class Sample {
        public int index;
        public float value;
        public int weight;
    }

    public PercentileEstimator(int i) {
        this.maxWeight = i;
        this.pool = new Sample[5];
    }

    public final void addSample(int i, float f) {
        int i2 = this.sortedBy;
        ArrayList<Sample> arrayList = this.samples;
        if (i2 != 1) {
            // After getPercentile the list is in value order, so it must be sorted by index again
            // before the trim loop takes position 0.
            Collections.sort(arrayList, indexComparator);
            this.sortedBy = 1;
        }
        Sample sample = null;
        if (this.freeCount > 0) {
            Sample[] sampleArr = this.pool;
            int i3 = this.freeCount - 1;
            this.freeCount = i3;
            sample = sampleArr[i3];
        }
        if (sample != null) {
            sample.index = this.nextIndex++;
        } else {
            Sample sample2 = new Sample();
            sample2.index = this.nextIndex++;
            sample = sample2;
        }
        sample.weight = i;
        sample.value = f;
        arrayList.add(sample);
        this.totalWeight += i;
        // Trim the oldest samples until the total weight fits again
        while (this.totalWeight > this.maxWeight) {
            int i4 = (this.totalWeight - this.maxWeight);
            Sample sample3 = arrayList.get(0);
            if (sample3.weight <= i4) {
                this.totalWeight -= sample3.weight;
                arrayList.remove(0);
                // Only five trimmed samples are kept for reuse; any beyond that are dropped.
                if (this.freeCount < 5) {
                    Sample[] sampleArr2 = this.pool;
                    int i5 = this.freeCount;
                    this.freeCount = i5 + 1;
                    sampleArr2[i5] = sample3;
                }
            } else {
                // Example: maxWeight 10 and totalWeight 13 give an excess of 3. A first sample of
                // weight 2 is removed, leaving total 11 and excess 1. A first sample of weight 4
                // is then cut to 3, leaving total 10.
                int i6 = sample3.weight - i4;
                sample3.weight = i6;
                this.totalWeight -= i4;
            }
        }
    }

    public final float getPercentile() {
        int i = this.sortedBy;
        ArrayList<Sample> arrayList = this.samples;
        if (i != 0) {
            Collections.sort(arrayList, valueComparator);
            this.sortedBy = 0;
        }
        // Sums weights in value order until the running sum reaches half the total. With weights
        // 2, 3, 5 (total 10, half 5) the sums are 2 then 5, so the second value is returned.
        float f = this.totalWeight * 0.5f;
        int i2 = 0;
        for (int i3 = 0; i3 < arrayList.size(); i3++) {
            Sample sample = arrayList.get(i3);
            int i4 = i2 + sample.weight;
            if (i4 >= f) {
                return sample.value;
            }
            i2 = i4;
        }
        if (arrayList.isEmpty()) {
            return Float.NaN;
        }
        return arrayList.get(arrayList.size() - 1).value;
    }
}
