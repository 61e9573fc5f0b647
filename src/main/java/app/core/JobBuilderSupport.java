package app.core;

import android.app.job.JobInfo;

public final class JobBuilderSupport {

    public static void addContentTrigger(JobInfo.Builder builder, JobInfo.TriggerContentUri trigger) {
        builder.addTriggerContentUri(trigger);
    }
}
