/*
 * Adds a type parameter to Provider3 without declaring any members of its own.
 */
package app.core;

public interface GenericMarker<T> extends Provider3 {
}
