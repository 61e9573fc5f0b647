/*
 * Singleton ordering that compares values with their own compareTo; reverse returns the matching
 * reverse singleton.
 */
package app.core;

import java.io.Serializable;

public final class NaturalOrdering extends BaseOrdering implements Serializable {
    public static final NaturalOrdering INSTANCE = new NaturalOrdering();

    @Override
    public final BaseOrdering reverse() {
        return ReverseNaturalOrder.INSTANCE;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        Comparable comparable = (Comparable) obj;
        Comparable comparable2 = (Comparable) obj2;
        // getClass throws NullPointerException for a null argument on either side before compareTo
        // is called.
        comparable.getClass();
        comparable2.getClass();
        return comparable.compareTo(comparable2);
    }

    @Override
    public final String toString() {
        return "Ordering.natural()";
    }

    /**
     * Deserialization resolves to INSTANCE, so only the one shared instance is ever used.
     */
    private Object readResolve() {
        return INSTANCE;
    }
}
