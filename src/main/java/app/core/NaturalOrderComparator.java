/*
 * compare casts the first argument to Comparable, so a non-comparable value throws
 * ClassCastException. reversed returns the shared ReverseComparator instance rather than building
 * a new one.
 */
package app.core;

import java.util.Comparator;

/**
 * Orders comparables from smallest to greatest; reversed, it is ReverseComparator.
 */
public final class NaturalOrderComparator implements Comparator {
    public static final NaturalOrderComparator INSTANCE = new NaturalOrderComparator();

    @Override
    public int compare(Object o1, Object o2) {
        return ((Comparable<Object>) o1).compareTo(o2);
    }

    @Override
    public Comparator reversed() {
        return ReverseComparator.INSTANCE;
    }
}
