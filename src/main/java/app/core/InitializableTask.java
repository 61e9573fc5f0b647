/*
 * Base for tasks that must be initialized exactly once. The constructor counts each creation in
 * the shared context, initialize runs onInitialize and then counts it and sets the flag, and
 * checkInitialized lets later code require that step.
 */
package app.core;
import kotlinx.coroutines.scheduling.TaskContext;

public abstract class InitializableTask extends BaseTask {
    public boolean initialized;

    public InitializableTask(TaskContext taskContext) {
        super(taskContext);
        this.context.createdCount++;
    }

    public final void initialize() {
        if (this.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        // If onInitialize throws, neither the count nor the flag changes, so initialize can be
        // called again.
        this.onInitialize();
        this.context.initializedCount++;
        this.initialized = true;
    }

    public abstract void onInitialize();

    public final void checkInitialized() {
        if (!this.initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }
}
