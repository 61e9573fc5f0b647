/*
 * Comparator for PrioritizedItem that sorts lower values first on both keys.
 */
package app.core;

import java.util.Comparator;

/**
 * Orders items by priority, then by time.
 */
public final class PriorityTimeComparator implements Comparator {
    public final int compare(Object obj, Object obj2) {
        // For example, priorities 2 and 5 give -3, so the first sorts earlier; equal priorities
        // fall through to Long.compare on time.
        int i = ((PrioritizedItem) obj).priority - ((PrioritizedItem) obj2).priority;
        if (i != 0) {
            return i;
        }
        return Long.compare(((PrioritizedItem) obj).time, ((PrioritizedItem) obj2).time);
    }
}
