/*
 * Declares a single method that supplies an iterator over elements of type T.
 */
package app.core;

import java.util.Iterator;

public interface IterableSource<T> {
    Iterator<T> iterator();
}
