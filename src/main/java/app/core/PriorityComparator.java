/*
 * Sorts u2c8 objects in descending order of their ⁱ field by subtracting the first value from the
 * second.
 */
package app.core;

import java.util.Comparator;

public final class PriorityComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ((com.google.android.exoplayer2.u2c8) obj2).ⁱ - ((com.google.android.exoplayer2.u2c8) obj).ⁱ;
    }
}
