package app.core;

import java.util.LinkedHashMap;

/**
 * Hash steps of the value classes (the caller has already multiplied by 31), and maps sized for
 * an expected number of entries.
 */
public final class HashCombiner {
    private HashCombiner() {
    }

    public static int combine(int hash, long value) {
        return hash + Long.hashCode(value);
    }

    public static int hash(int hash, long value) {
        return combine(hash, value);
    }

    public static int hashLong(int hash, long value) {
        return combine(hash, value);
    }

    public static LinkedHashMap newLinkedHashMap(int expectedSize) {
        return new LinkedHashMap(expectedSize < 3 ? expectedSize + 1 : (int) (expectedSize / 0.75f + 1.0f));
    }

    public static LinkedHashMap createMap(int expectedSize) {
        return newLinkedHashMap(expectedSize);
    }
}
