/*
 * Pairs a tag with extras; the extras become the platform job's extras when JobManager schedules
 * it.
 */
package co.valvilio.com.evernote.android.job;

import android.os.PersistableBundle;

/**
 * A job to run: its tag picks the Job, its id is the platform job's id.
 */
public final class JobRequest {
    private final String tag;
    private final PersistableBundle extras;
    /**
     * 0 until schedule assigns an id, so toString shows id=0 before scheduling.
     */
    private int jobId;

    public JobRequest(String tag, PersistableBundle extras) {
        this.tag = tag;
        this.extras = extras;
    }

    public String getTag() {
        return tag;
    }

    public PersistableBundle getExtras() {
        return extras;
    }

    public int getJobId() {
        return jobId;
    }

    void setJobId(int jobId) {
        this.jobId = jobId;
    }

    /** Hands the request to the JobManager, which plans it with the platform; returns its id. */
    public int schedule() {
        // Throws IllegalStateException if JobManager.create has not run.
        return JobManager.instance().schedule(this);
    }

    @Override
    public String toString() {
        return "request{id=" + jobId + ", tag=" + tag + "}";
    }
}
