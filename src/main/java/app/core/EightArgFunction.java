package app.core;

/**
 * Declares no methods; the eight parameter types are not used in this interface.
 */
public interface EightArgFunction<P1, P2, P3, P4, P5, P6, P7, P8, R> extends ResultCallback3<R> {}
