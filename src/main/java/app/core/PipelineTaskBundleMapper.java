/*
 * Converts between a PipelineTask and an Android Bundle in both directions. convert reads the
 * pipeline id, the task name and, when present, the schedule fields. reverse writes them back
 * under the same keys. A missing task name becomes an empty string. The schedule is rebuilt only
 * if key_initial_delay is present, and Schedule.DEFAULT is used otherwise. Because reverse always
 * writes that key, a bundle it produced always yields a rebuilt Schedule.
 */
package app.core;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public final class PipelineTaskBundleMapper implements TwoWayMapper {

    @Override
    public final Object convert(final Object input) {
        final Bundle bundle = (Bundle) input;
        NullChecks.checkParameterNotNull(bundle, "input");
        // Bundle.getLong returns 0 when the id key is absent.
        final long pipelineId = bundle.getLong("com.raltatia.sdk.data.receiver.SDK_INTENT_EXTRA_PIPELINE_ID");
        final String taskName = bundle.getString("com.raltatia.sdk.data.receiver.SDK_INTENT_EXTRA_PIPELINE_TASK");
        return new PipelineTask(
            pipelineId,
            taskName == null ? "" : taskName,
            bundle.containsKey("key_initial_delay")
                ? new Schedule(
                    null,
                    bundle.getLong("key_initial_delay"),
                    bundle.getLong("key_repeat_period"),
                    bundle.getInt("key_repeat_count"),
                    bundle.getLong("key_last_successful_execution_time"),
                    bundle.getLong("key_schedule_execution_time"),
                    0L,
                    bundle.getInt("key_current_execution_count"),
                    false,
                    false,
                    7459
                )
                : Schedule.DEFAULT
        );
    }

    @Override
    public final Object reverse(final Object input) {
        final PipelineTask pipelineTask = (PipelineTask) input;
        // The null check runs before any Bundle is created.
        NullChecks.checkParameterNotNull(pipelineTask, "input");
        final Bundle bundle = new Bundle();
        bundle.putLong("com.raltatia.sdk.data.receiver.SDK_INTENT_EXTRA_PIPELINE_ID", pipelineTask.pipelineId);
        bundle.putString("com.raltatia.sdk.data.receiver.SDK_INTENT_EXTRA_PIPELINE_TASK", pipelineTask.taskName);
        final Schedule schedule = pipelineTask.schedule;
        // Every schedule field that convert reads is written here, so those fields survive a round
        // trip. The arguments that convert passes as constants are not stored.
        bundle.putLong("key_initial_delay", schedule.initialDelayInMillis);
        bundle.putLong("key_repeat_period", schedule.repeatPeriodInMillis);
        bundle.putLong("key_last_successful_execution_time", schedule.lastSuccessfulExecutionTime);
        bundle.putInt("key_repeat_count", schedule.repeatCount);
        bundle.putLong("key_schedule_execution_time", schedule.scheduleExecutionTime);
        bundle.putInt("key_current_execution_count", schedule.currentExecutionCount);
        return bundle;
    }
}
