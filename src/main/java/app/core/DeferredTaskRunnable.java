/*
 * Holds the arguments for a deferred TaskDispatcher2.dispatch call. All five are fixed in the
 * constructor, so every run repeats the same call.
 */
package app.core;

public final class DeferredTaskRunnable implements Runnable {
    public final Task primary;
    public final Task secondary;
    public final long timeMillis;
    public final boolean forceSync;
    public final TaskDispatcher2 dispatcher;

    public DeferredTaskRunnable(
            TaskDispatcher2 dispatcher,
            Task primary,
            Task secondary,
            long timeMillis,
            boolean forceSync
    ) {
        this.primary = primary;
        this.secondary = secondary;
        this.timeMillis = timeMillis;
        this.forceSync = forceSync;
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run(){
        // Forwards the stored tasks, time and forceSync flag unchanged, and passes a null
        // TimeoutLatch.
        dispatcher.dispatch(
                primary,
                secondary,
                timeMillis,
                forceSync,
                (TimeoutLatch) null
        );
    }
}
