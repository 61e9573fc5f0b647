/*
 * Wraps a continuation with a substituted coroutine context. getContext returns the given context,
 * while resumeWith forwards each result unchanged to the delegate.
 */
package app.core;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class ContinuationWrapper<T> implements Continuation<T>, CallerFrame {
    public final CoroutineContext context;
    public final Continuation<T> delegate;

    public ContinuationWrapper(Continuation<? super T> continuation, CoroutineContext coroutineContext) {
        this.delegate = (Continuation<T>) continuation;
        this.context = coroutineContext;
    }

    @Override
    public final CoroutineContext getContext() {
        return this.context;
    }

    @Override
    public final CallerFrame getCallerFrame() {
        // The delegate serves as the caller frame only when it implements CallerFrame; otherwise
        // null is returned.
        Continuation<T> continuation = this.delegate;
        if (continuation instanceof CallerFrame) {
            return (CallerFrame) continuation;
        }
        return null;
    }

    @Override
    public final void resumeWith(Object obj) {
        this.delegate.resumeWith(obj);
    }
}
