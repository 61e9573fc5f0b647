/*
 * Executor that wraps each task before handing it to the delegate, so exceptions the task throws
 * are caught inside the delegate's thread instead of propagating.
 */
package app.core;
import androidx.work.Logger;

import android.util.Log;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class WrappingExecutor implements Executor {
    public final Executor delegate;

    public WrappingExecutor(ExecutorService delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void execute(Runnable runnable) {
        SafeRunnable safeRunnable = new SafeRunnable(runnable);
        this.delegate.execute(safeRunnable);
    }

    public static final class SafeRunnable implements Runnable {
        public final Runnable task;

        public SafeRunnable(Runnable task) {
            this.task = task;
        }

        @Override
        public final void run() {
            try {
                // Only Exception is caught; Error and other throwables still escape the task.
                this.task.run();
            } catch (Exception e) {
                // exceptions from the task are swallowed
                String tag = Logger.tagWithPrefix("Executor");
                Log.isLoggable(tag, 6);
            }
        }
    }
}
