/*
 * Sets the calling thread's priority and then runs the wrapped task on that same thread. Nothing
 * here restores the earlier priority, so a pooled thread keeps it for whatever it runs next.
 */
package app.core;

import android.os.Process;

/**
 * Runs a task on its thread after setting that thread's priority.
 */
public final class PriorityRunnable implements Runnable {
    public final int priority;
    public final Runnable runnable;

    public PriorityRunnable(int priority, Runnable runnable) {
        this.priority = priority;
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        Process.setThreadPriority(this.priority);
        this.runnable.run();
    }
}
