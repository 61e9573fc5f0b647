/*
 * Compares a Map with any object by entry sets: the same instance is equal, a non-Map never is.
 */
package app.core;

import java.util.Map;

public final class MapEquality {
    public static boolean entrySetEquals(Object obj, Map map) {
        if (map == obj) {
            return true;
        }
        if (obj instanceof Map) {
            return map.entrySet().equals(((Map) obj).entrySet());
        }
        return false;
    }
}
