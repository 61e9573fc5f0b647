/*
 * Subclasses do their work in onRunJob and report one of three results.
 */
package co.valvilio.com.evernote.android.job;

/**
 * A piece of background work that a JobRequest runs; JobManager.JobCreator makes it from the
 * request's tag.
 */
public abstract class Job {
    public enum Result { SUCCESS, FAILURE, RESCHEDULE }

    /**
     * volatile, so a cancel made on another thread is seen by the job's thread; the job stops only
     * if it checks isCanceled.
     */
    private volatile boolean canceled;

    protected abstract Result onRunJob(JobRequest request);

    /** Asks the running job to stop; the job reads it through isCanceled(). */
    public final void cancel() {
        canceled = true;
    }

    public final boolean isCanceled() {
        return canceled;
    }
}
