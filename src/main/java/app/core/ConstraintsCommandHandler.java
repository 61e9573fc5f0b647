/*
 * Holds what a constraints command needs: the WorkManager Processor, the start id, and a
 * ConstraintsTracker built on the request's task executor.
 */
package app.core;
import androidx.work.impl.Processor;

import android.content.Context;

public final class ConstraintsCommandHandler {
    static {
        // Registers the logger tag once, when the class is loaded.
        AppLogger.init("ConstraintsCmdHandler");
    }

    public final ConstraintsTracker constraintsTracker;
    public final Processor processor;

    public final int startId;

    public ConstraintsCommandHandler(Context context, Processor foreground, int startId, CommandRequest request) {
        this.processor = foreground;
        this.startId = startId;
        final TaskExecutor taskExecutor = request.dependencies.taskExecutor;
        this.constraintsTracker = new ConstraintsTracker(taskExecutor);
    }
}
