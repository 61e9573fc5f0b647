/*
 * Marker type that ties five parameter types and a result type to ResultCallback3.
 */
package app.core;

public interface FiveArgFunction<P1, P2, P3, P4, P5, R> extends ResultCallback3<R> {
}
