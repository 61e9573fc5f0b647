/*
 * Creates threads from the default executor factory, each running its task wrapped in a
 * PriorityRunnable built with 0. Every thread gets the same name, "EnhancedIntentService", so
 * names do not tell threads apart.
 */
package app.core;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory2 implements ThreadFactory {
    public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    public final String threadName;

    public NamedThreadFactory2() {
        this.threadName = "EnhancedIntentService";
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(final Runnable runnable) {
        Thread thread = this.defaultFactory.newThread(new PriorityRunnable(0, runnable));
        thread.setName(this.threadName);
        return thread;
    }
}
