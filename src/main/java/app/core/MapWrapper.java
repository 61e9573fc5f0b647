/*
 * Base class whose string form is the string form of the map returned by asMap.
 */
package app.core;

import java.util.Map;

public abstract class MapWrapper {
    @Override
    public final String toString() {
        return asMap().toString();
    }

    public abstract Map asMap();
}
