/*
 * Links a job to a CompletableDeferred: completion passes the job into the target, and
 * cancellation goes to the job with its cause.
 */
package app.core;
import kotlinx.coroutines.CompletableDeferred;

public final class DeferredCompletionHandler extends JobCompletion implements CancellationHandle {
    public final CompletableDeferred completionTarget;

    public DeferredCompletionHandler(CompletableDeferred deferred) {
        this.completionTarget = deferred;
    }

    @Override
    public final boolean cancel(Throwable th) {
        return getJob().cancelWith(th);
    }

    @Override
    public final void invoke(Throwable th) {
        // The throwable argument is not used; only the job is handed on.
        CompletableDeferred completableDeferred = this.completionTarget;
        completableDeferred.completeWith(getJob());
    }
}
