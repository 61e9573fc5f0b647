/*
 * Runs a supplier and reports its value, or any Throwable it throws, to a listener, doing nothing
 * when the shared cancel flag is already set.
 */
package app.core;

import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskRunnable2 implements Runnable {
    public final AtomicBoolean cancelled;
    public final AsyncResult.Listener listener;
    public final ValueSupplier task;

    public TaskRunnable2(AtomicBoolean cancelled, AsyncResult.Listener listener, ValueSupplier task) {
        this.cancelled = cancelled;
        this.listener = listener;
        this.task = task;
    }

    @Override
    public final void run() {
        AsyncResult.Listener listener = this.listener;
        ValueSupplier task = this.task;
        // The flag is checked only once, before the task starts; setting it later does not stop
        // the task or its callback.
        if (!this.cancelled.get()) {
            try {
                Object invoke = task.invoke();
                // onSuccess sits inside the try, so a Throwable it throws also reaches onFailure.
                listener.onSuccess(invoke);
            } catch (Throwable th) {
                listener.onFailure(th);
            }
        }
    }
}
