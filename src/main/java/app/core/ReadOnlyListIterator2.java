/*
 * Base list iterator that forbids mutation: add and set are final and always throw
 * UnsupportedOperationException, so subclasses supply only navigation.
 */
package app.core;

import java.util.ListIterator;

public abstract class ReadOnlyListIterator2 extends ReadOnlyIterator implements ListIterator {
    @Override
    @Deprecated
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
