package app.core;

import java.util.concurrent.Executor;

/**
 * Runs each task on the calling thread.
 */
public final class DirectExecutor implements Executor {
    public static final DirectExecutor INSTANCE = new DirectExecutor();

    /**
     * The task runs synchronously. Any exception it throws reaches the caller of execute.
     */
    public final void execute(Runnable runnable) {
        runnable.run();
    }
}
