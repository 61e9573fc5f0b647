/*
 * Thread factory that names each thread with a prefix chosen at construction and a counter that
 * starts at 1 for each factory.
 */
package app.core;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    public final boolean useWmPrefix;

    public final AtomicInteger threadCount;

    public NamedThreadFactory(boolean useWmPrefix) {
        this.useWmPrefix = useWmPrefix;

        this.threadCount = new AtomicInteger(0);
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Preconditions.checkNotNull(runnable, "runnable");

        String prefix = useWmPrefix ? "WM.task-" : "androidx.work-";

        // incrementAndGet keeps numbers unique across concurrent callers, so the first thread is
        // "WM.task-1" or "androidx.work-1".
        Thread thread = new Thread(runnable, new StringBuilder(prefix).append(threadCount.incrementAndGet()).toString());
        return thread;
    }
}
