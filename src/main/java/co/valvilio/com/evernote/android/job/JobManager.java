/*
 * Holds one process-wide registry of creators, pending requests and running jobs, all kept in
 * memory and guarded by the instance's lock. schedule files a request under a new id and asks
 * JobScheduler to run PlatformJobService for it. The service side then fetches the request, makes
 * its Job through createJob and reports the end through jobDone.
 */
package co.valvilio.com.evernote.android.job;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import co.valvilio.com.evernote.android.job.v21.PlatformJobService;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the scheduled requests and the running jobs, and plans each request as a platform job
 * that PlatformJobService runs.
 */
public final class JobManager {
    /** Makes the Job for a request's tag, or null when the tag is not its own. */
    public interface JobCreator {
        Job create(String tag);
    }

    private static final int JOB_ID_START = 0x4E20;

    private static volatile JobManager instance;

    private final Context context;
    private final Map<Integer, JobRequest> pending = new HashMap<>();
    private final Map<Integer, Job> running = new HashMap<>();
    private final Map<String, JobCreator> creators = new HashMap<>();
    /**
     * Counts up from JOB_ID_START and is not stored, so ids start over when the process restarts.
     */
    private int nextJobId = JOB_ID_START;

    private JobManager(Context context) {
        // Keeps the application context, so the manager never holds on to a passed-in Activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized JobManager create(Context context) {
        // Only the first call's context is used; later calls get the same instance.
        if (instance == null) {
            instance = new JobManager(context);
        }
        return instance;
    }

    public static JobManager instance() {
        // Reading the volatile field without the lock still sees an instance made by create on any
        // thread.
        if (instance == null) {
            throw new IllegalStateException("JobManager.create() was not called");
        }
        return instance;
    }

    public synchronized void addJobCreator(String tag, JobCreator creator) {
        // A second creator for the same tag replaces the first.
        creators.put(tag, creator);
    }

    synchronized int schedule(JobRequest request) {
        int jobId = nextJobId++;
        request.setJobId(jobId);
        pending.put(jobId, request);
        JobInfo jobInfo = new JobInfo.Builder(jobId, new ComponentName(context, PlatformJobService.class))
                .setExtras(request.getExtras())
                .setOverrideDeadline(0)
                .build();
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.schedule(jobInfo);
        return jobId;
    }

    synchronized JobRequest getPendingRequest(int jobId, boolean remove) {
        return remove ? pending.remove(jobId) : pending.get(jobId);
    }

    synchronized Job createJob(JobRequest request) {
        JobCreator creator = creators.get(request.getTag());
        // A missing creator or a null Job gives null, and nothing is marked running.
        Job job = creator == null ? null : creator.create(request.getTag());
        if (job != null) {
            running.put(request.getJobId(), job);
        }
        return job;
    }

    synchronized void jobDone(int jobId) {
        running.remove(jobId);
    }

    /** The job that runs for this id now, or null. */
    public synchronized Job getJob(int jobId) {
        return running.get(jobId);
    }
}
