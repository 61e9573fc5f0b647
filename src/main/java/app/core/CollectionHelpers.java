/*
 * Records one column under its name, replacing any column already stored there, and returns an
 * empty HashSet whose initial capacity is the foreign-key count.
 */
package app.core;

import java.util.HashSet;
import java.util.Map;

/** Helpers used by the generated database code. */
public final class CollectionHelpers {
    /** Puts the last column into the table's column map and returns a foreign-key set of the given size. */
    public static <K, V, E> HashSet<E> putAndCreateSet(Map<K, V> columns, K name, V column, int foreignKeys) {
        columns.put(name, column);
        return new HashSet<E>(foreignKeys);
    }
}
