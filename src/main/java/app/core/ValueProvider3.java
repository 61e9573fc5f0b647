/*
 * Generic one-method interface whose get returns a value of type T.
 */
package app.core;

public interface ValueProvider3<T> {

    T get();
}
