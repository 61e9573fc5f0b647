/*
 * Abstract base typed by its result, with a nested no-argument completion callback.
 */
package app.core;

public abstract class PendingOperation<R extends OperationResult> {
    public interface CompletionListener {
        void onComplete();
    }
}
