/*
 * Holds one process-wide static InstanceMap; clearAll is synchronized on the class, so concurrent
 * calls cannot interleave while it walks the map's values.
 */
package app.core;

import java.util.Iterator;

public final class InstanceRegistry {
    public static final InstanceMap registry = new InstanceMap<>();
    
    public static synchronized void clearAll() {
        InstanceMap map = registry;
        Iterator iterator = ((InstanceMap.ValuesCollection) map.values()).iterator();
        if (iterator.hasNext()) {
            ((InstanceRegistry) iterator.next()).getClass();
            throw null;
        } else {
            map.clear();
        }
    }
}
