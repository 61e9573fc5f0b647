/*
 * Shared helper for platform job services: it looks up a job id's request and runs that request
 * through JobManager.
 */
package co.valvilio.com.evernote.android.job;

import android.content.Context;

/**
 * The platform side of the job library.
 */
public interface JobProxy {

    /** What every platform job service does with the job id it was started for. */
    final class Common {
        private final Context context;
        private final int jobId;

        public Common(Context context, int jobId) {
            this.context = context;
            this.jobId = jobId;
        }

        /** The request this job id was planned for, taken out of the pending ones when cleanUp. */
        public JobRequest getPendingRequest(boolean cleanUp) {
            // Needs JobManager.create to have run, or instance throws IllegalStateException.
            return JobManager.instance().getPendingRequest(jobId, cleanUp);
        }

        /** Runs the request's Job on this thread; FAILURE when no creator makes one. */
        public Job.Result executeJobRequest(JobRequest request) {
            JobManager manager = JobManager.instance();
            Job job = manager.createJob(request);
            if (job == null) {
                return Job.Result.FAILURE;
            }
            try {
                return job.onRunJob(request);
            } finally {
                manager.jobDone(request.getJobId());
            }
        }
    }
}
