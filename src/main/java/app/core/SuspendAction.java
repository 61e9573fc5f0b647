/*
 * Suspending action that receives a value collector and a continuation and returns its result
 * object.
 */
package app.core;

public interface SuspendAction<T> {
    Object invoke(ValueCollector collector, SuspendContinuation continuation);
}
