/*
 * Casts both arguments to PercentileEstimator samples and compares their floats with
 * Float.compare. That method orders NaN above every number and -0 below +0, and an argument that
 * is not a Sample throws ClassCastException.
 */
package app.core;

import java.util.Comparator;

/**
 * Orders the estimator's samples by value, smallest first.
 */
public final class SampleValueComparator implements Comparator {
    @Override
    public final int compare(final Object o, final Object o2) {
        return Float.compare(((PercentileEstimator.Sample) o).value, ((PercentileEstimator.Sample) o2).value);
    }
}
