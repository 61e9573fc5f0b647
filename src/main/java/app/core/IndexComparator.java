/*
 * Orders IndexedItem objects in ascending order of info.index; any other object type causes a
 * ClassCastException.
 */
package app.core;

import java.util.Comparator;

public final class IndexComparator implements Comparator {

    public IndexComparator() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int i = ((IndexedItem) obj).info.index;
        int i2 = ((IndexedItem) obj2).info.index;

        // Integer.compare avoids the overflow that subtracting the two indexes could cause.
        int result = Integer.compare(i, i2);
        return result;
    }
}
