/*
 * Wraps a uri into a trigger that a JobInfo builder can take.
 */
package app.core;

import android.app.job.JobInfo;
import android.net.Uri;

/**
 * Content-change triggers for the alarm jobs: a change to the uri or below it wakes the job.
 */
public final class ContentTriggers {

    public static JobInfo.TriggerContentUri forUri(Uri uri) {
        // Without the descendants flag, only a change to the exact uri would fire the job.
        return new JobInfo.TriggerContentUri(uri, JobInfo.TriggerContentUri.FLAG_NOTIFY_FOR_DESCENDANTS);
    }
}
