/*
 * Compares two lists by their largest RankedEntry, found with Collections.max; an empty list
 * throws NoSuchElementException.
 */
package app.core;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class MaxElementComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        RankedEntry list = (RankedEntry) Collections.max((List) obj);
        RankedEntry list2 = (RankedEntry) Collections.max((List) obj2);
        return list.compareRank(list2);
    }
}
