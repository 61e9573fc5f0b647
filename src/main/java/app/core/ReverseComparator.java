/*
 * Comparator singleton that compares its arguments in swapped order. Its reversed method hands
 * back the shared NaturalOrderComparator.
 */
package app.core;
import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

// Orders comparables from greatest to smallest.
public final class ReverseComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        Comparable<Object> other = (Comparable<Object>) o1;
        Comparable<Object> self = (Comparable<Object>) o2;
        Intrinsics.checkNotNullParameter(other, "");
        Intrinsics.checkNotNullParameter(self, "");
        // Swapping the arguments flips the sign of the result. For example, compare(1, 2)
        // evaluates 2.compareTo(1), which is positive, so 2 sorts first.
        return self.compareTo(other);
    }

    @Override
    public Comparator<Comparable<Object>> reversed() {
        // This returns the existing shared instance rather than wrapping this comparator.
        return (Comparator<Comparable<Object>>) (Comparator) NaturalOrderComparator.INSTANCE;
    }

    public static final ReverseComparator INSTANCE = new ReverseComparator();
}
