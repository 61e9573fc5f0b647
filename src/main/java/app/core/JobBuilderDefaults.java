package app.core;

import android.app.job.JobInfo;

public final class JobBuilderDefaults {

    public static void apply(JobInfo.Builder builder) {
        // The job runs as soon as the content changes; JobInfoHelper caps the wait.
        builder.setTriggerContentUpdateDelay(0L);
    }
}
