/*
 * A guarded task that asks the owner's scheduler to schedule the target context at the next index
 * when executed. For example, a task built with index 2 schedules with 3. It always returns null
 * as its result.
 */
package app.core;
import androidx.work.impl.Scheduler;
import kotlinx.coroutines.scheduling.TaskContext;

public final class ReportTask implements TaskGuard.GuardedTask {
    public final ServiceImpl2 owner;
    public final TaskContext target;
    public final int index;

    public ReportTask(ServiceImpl2 serviceImpl, TaskContext taskContext, int i) {
        this.owner = serviceImpl;
        this.target = taskContext;
        this.index = i;
    }

    @Override
    public final Object execute() {
        Scheduler scheduler = this.owner.scheduler;
        int i = this.index + 1;
        scheduler.schedule(this.target, i);
        return null;
    }
}
