/*
 * Orders PercentileEstimator samples by ascending index. Both arguments must be Sample instances.
 */
package app.core;

import java.util.Comparator;

public final class IntValueComparator implements Comparator
{
    @Override
    public final int compare(final Object o, final Object o2) {
        return ((PercentileEstimator.Sample)o).index - ((PercentileEstimator.Sample)o2).index;
    }
}
