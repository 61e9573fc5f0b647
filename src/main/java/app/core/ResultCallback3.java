/*
 * Generic marker interface with one result type parameter and no methods.
 */
package app.core;

public interface ResultCallback3<R> {
}
