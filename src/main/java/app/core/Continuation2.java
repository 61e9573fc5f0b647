/*
 * Declares a step that turns an Event2 of one result type into a result of another type, and it
 * may throw.
 */
package app.core;

public interface Continuation2 <TResult, TContinuationResult> {
    TContinuationResult continueWith(Event2<TResult> p) throws Exception;
}
