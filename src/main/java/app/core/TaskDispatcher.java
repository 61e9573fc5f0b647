/*
 * Runs one of four actions chosen by an integer kind fixed at construction, treating the stored
 * target as a different type for each.
 */
package app.core;

public final class TaskDispatcher implements Runnable {
    // kind selects how target is cast and which action runs on it
    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ((ScheduledWork) this.target).perform();
                return;
            case 1:
                ((WorkHolder) this.target).owner.handler.handle();
                return;
            case 2:
                ExecutorOwner executorOwner = (ExecutorOwner) this.target;
                // Kind 2 runs no work directly; it hands a new QueuedTask for the same owner to
                // the owner's executor.
                executorOwner.executor.execute(new QueuedTask(2, executorOwner));
                return;
            default:
                ((CallbackHolder) this.target).callback.deliver(Statuses.create(6, null, null));
                return;
        }
    }

    public TaskDispatcher(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    public final int kind;
    public final Object target;
}
