/*
 * Runnable that, when run, reports its task to its owner as finished, passing the UnitValue
 * singleton as the result.
 */
package app.core;

public final class DispatchTask2 implements Runnable {
    public final TaskOwner owner;
    public final Task task;

    public DispatchTask2(TaskOwner owner, Task task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        Task taskLocal = this.task;
        UnitValue complete = UnitValue.INSTANCE;
        this.owner.onTaskFinished(taskLocal, complete);
    }
}
