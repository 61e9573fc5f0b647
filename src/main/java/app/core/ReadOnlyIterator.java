/*
 * Subclasses supply hasNext and next, and remove is final, so no subclass can allow removal.
 */
package app.core;

import java.util.Iterator;

/**
 * An iterator that cannot remove: the read-only list iterators build on it.
 */
public abstract class ReadOnlyIterator implements Iterator {
    @Override
    @Deprecated
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
