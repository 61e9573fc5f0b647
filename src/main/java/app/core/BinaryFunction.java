/*
 * Declares a two-argument function type that also serves as a ResultCallback3 of its result type.
 */
package app.core;

public interface BinaryFunction<P1, P2, R> extends ResultCallback3<R> {

    R invoke(P1 p1, P2 p2);

}
