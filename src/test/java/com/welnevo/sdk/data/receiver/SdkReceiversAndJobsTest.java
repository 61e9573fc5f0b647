/*
 * Fires the SDK's broadcasts and job services under Robolectric and checks what each leaves
 * behind. The upgrade broadcast schedules a JobScheduler job carrying the poke action, and running
 * that job stores a timestamp. Repeated call-state broadcasts reach the phone-state store once per
 * change, and the job library's platform service fails while initialising its class. Broadcasts
 * are delivered only when the main looper is idled, so each send is followed by idle.
 */
package com.welnevo.sdk.data.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.welnevo.sdk.domain.SdkContainerKt.EXTRA_ACTION;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.PersistableBundle;
import android.telephony.TelephonyManager;

import co.valvilio.com.evernote.android.job.JobManager;
import co.valvilio.com.evernote.android.job.JobRequest;
import co.valvilio.com.evernote.android.job.v21.PlatformJobService;

import com.welnevo.sdk.data.task.JobSchedulerTaskExecutorService;
import com.welnevo.sdk.domain.SdkSettings;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The SDK's receivers and job services, fired as the manifest declares them.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkReceiversAndJobsTest {

    /**
     * Only the job id and extras are taken from the JobInfo; every other argument is null, 0 or
     * false.
     */
    private static JobParameters params(JobInfo job) {
        return new JobParameters(null, null, job.getId(), job.getExtras(), null, null, 0,
                false, false, false, null, null, null);
    }

    @Test
    public void upgradeBroadcastSchedulesThePokeAndTheJobServiceRunsIt() {
        Application app = RuntimeEnvironment.getApplication();
        // Naming the package makes the broadcast explicit to this app, so its manifest receiver
        // gets it.
        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();

        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo job = null;
        // Keeps the last pending job run by JobSchedulerTaskExecutorService; if none matches, job
        // stays null and the next line fails.
        for (JobInfo pending : scheduler.getAllPendingJobs()) {
            if (pending.getService().getClassName().equals(JobSchedulerTaskExecutorService.class.getName())) {
                job = pending;
            }
        }
        System.out.println("SdkUpgradedReceiver scheduled: " + job + " " + job.getExtras());
        // The scheduled job must carry the poke action in its extras under EXTRA_ACTION.
        assertEquals("POKE_SDK_AFTER_UPGRADE", job.getExtras().getString(EXTRA_ACTION));

        JobSchedulerTaskExecutorService service =
                Robolectric.buildService(JobSchedulerTaskExecutorService.class).create().get();
        // Runs the job directly with parameters built from the scheduled JobInfo instead of
        // waiting for the scheduler.
        service.onStartJob(params(job));
        SharedPreferences prefs = app.getSharedPreferences(SdkSettings.PREFERENCES, Context.MODE_PRIVATE);
        System.out.println("JobSchedulerTaskExecutorService stored: " + prefs.getAll());
        // A stored time above zero shows the poke ran; the default of 0 means nothing was written.
        assertTrue(prefs.getLong("LAST_UPGRADE_POKE", 0) > 0);
    }

    @Test
    public void callStateBroadcastUpdatesTheStoreOncePerChange() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> heard = new ArrayList<>();
        // The listener is a Kotlin function type, so the lambda must return Unit.INSTANCE.
        ServiceLocator.phoneStateStore().addListener(state -> {
            heard.add(state);
            return kotlin.Unit.INSTANCE;
        });
        // RINGING twice, then OFFHOOK: the repeat must not reach the listener, so three broadcasts
        // yield two heard states.
        for (String state : new String[] {TelephonyManager.EXTRA_STATE_RINGING,
                TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_OFFHOOK}) {
            app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE")
                    .setPackage(app.getPackageName())
                    .putExtra(TelephonyManager.EXTRA_STATE, state));
            // Idling after each send ensures each broadcast is handled before the next.
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("CallStateReceiver passed on: " + heard);
        assertEquals(List.of(TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_OFFHOOK), heard);
        // The store keeps the last state it passed on.
        assertEquals(TelephonyManager.EXTRA_STATE_OFFHOOK, ServiceLocator.phoneStateStore().getState());
    }

    @Test
    public void platformJobServiceCannotStartWithoutItsHiddenLogTag() {
        Application app = RuntimeEnvironment.getApplication();
        JobManager.create(app);
        // Scheduling through the job library's JobManager creates a platform job whose service is
        // PlatformJobService.
        int jobId = new JobRequest("poke", new PersistableBundle()).schedule();
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo job = scheduler.getPendingJob(jobId);
        assertNotNull(job);
        assertEquals(PlatformJobService.class.getName(), job.getService().getClassName());

        // The service's log tag is a hidden string whose table is not in the sources, so the class
        // cannot be initialised and the platform job never runs.
        Throwable failure = null;
        try {
            Robolectric.buildService(PlatformJobService.class).create().get().onStartJob(params(job));
        } catch (Throwable t) {
            failure = t;
        }
        System.out.println("PlatformJobService for " + job + ": " + failure);
        // The class initialiser's failure arrives wrapped, with the index error as its cause.
        assertTrue(failure instanceof ExceptionInInitializerError);
        assertTrue(failure.getCause() instanceof ArrayIndexOutOfBoundsException);
    }
}
