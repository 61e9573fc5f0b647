/*
 * Posts a FailureNotification to the executor for each event that neither succeeded nor was
 * canceled, provided a failure listener is set; successes and cancellations are ignored.
 */
package app.core;

import java.util.concurrent.Executor;

public final class ResultNotifier2 implements CompletionListener {
    public final Object lock = new Object();
    public final Executor executor;
    public final FailureListener listener;

    public ResultNotifier2(Executor executor, FailureListener failureListener) {
        this.executor = executor;
        this.listener = failureListener;
    }

    @Override
    public final void onResult(Event2 event) {
        if (!event.isSuccessful() && !event.isCanceled()) {
            // The null check runs under the lock, but the notification is posted after the lock
            // has been released.
            synchronized (this.lock) {
                if (this.listener == null) {
                    return;
                }
            }
            this.executor.execute(new FailureNotification(this, event));
        }
    }
}
