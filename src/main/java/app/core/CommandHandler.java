/*
 * Contract for checking whether a WorkSpec can be handled and run, and for starting execution from
 * a Constraints value.
 */
package app.core;
import androidx.work.Constraints;
import androidx.work.impl.model.WorkSpec;

public interface CommandHandler {

    boolean canHandle(WorkSpec spec);

    ExecutionFuture execute(Constraints foregroundInfo);

    boolean canRun(WorkSpec spec);
}
