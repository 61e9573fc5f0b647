/*
 * Holds a value range and a time window and derives a value from time by linear interpolation with
 * a downward bias, clamped into the range.
 */
package app.core;

public final class ScrollValueCalculator {
    public final long startValue;
    public final long startTime;
    public long offset;
    public long minValue;
    public long maxValue;
    public final long step;
    public long endTime;
    public long currentValue;

    public ScrollValueCalculator(long startValue, long startTime, long endTime, long minValue, long maxValue, long step) {
        this.startValue = startValue;
        this.startTime = startTime;
        this.offset = 0;
        this.endTime = endTime;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.step = step;
        // The initial value is computed at startTime over a window running from 0 to endTime, not
        // from startValue.
        this.currentValue = computeValue(startTime, 0, endTime, minValue, maxValue, step);
    }

    /**
     * Example: range 0 to 1000, window 0 to 100, time 50 and step 10 give an estimate of 500 and a
     * result of 0+500-10-25=465. A range or window at most one unit wide returns minValue.
     */
    public static long computeValue(long time, long minTime, long maxTime, long minValue, long maxValue, long step) {
        if ((minValue + 1) >= maxValue || (minTime + 1) >= maxTime) {
            return minValue;
        }
        long elapsedTime = time - minTime;
        long timeRange = maxTime - minTime;
        // Linear estimate of the value at the given time
        long estimate = (long) ((float) (maxValue - minValue) / timeRange * elapsedTime);
        // Calculate the target value
        long targetValue = minValue + estimate - step - estimate / 20;
        // Apply bounds checking
        return Math.max(minValue, Math.min(targetValue, maxValue - 1));
    }
}
