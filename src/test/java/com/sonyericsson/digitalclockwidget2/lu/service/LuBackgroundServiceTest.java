/*
 * Drives BackgroundService through Robolectric with stored timer settings and checks what one run
 * leaves behind. The foreground total grows, the run time resets, one process lifecycle observer
 * is added, and queued telemetry work succeeds. A second test sets a one-minute session cap and
 * expects the service to stop itself after one count. Both tests poll with short sleeps because
 * counting happens off the test thread.
 */
package com.sonyericsson.digitalclockwidget2.lu.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import app.core.AppComponents;
import app.core.ForegroundTime;
import com.sonyericsson.digitalclockwidget2.lu.worker.CreateTelemetryEventWorker;

import java.util.List;

/**
 * The background service counts the time the app's UI is shown: each count adds the timer's
 * interval, the run is added to the stored foreground total when the service ends, and the
 * lifecycle observer is registered again.
 */
@RunWith(RobolectricTestRunner.class)
public class LuBackgroundServiceTest {
    /**
     * The Robolectric application, kept for the WorkManager lookups in telemetryWork.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // AppComponents must be set up before sdkPreferences() is used in either test.
        AppComponents.init(app);
    }

    @Test
    public void runIsAddedToForegroundTotalAndObserverRegisteredWhenServiceEnds() throws Exception {
        // An interval of 30 and a stored total of 100 give the expected total after one count: 100
        // + 30 = 130.
        AppComponents.sdkPreferences().sharedPreferences.edit()
                .putInt("foreground_timer_interval_in_seconds", 30)
                .putLong("foreground_total_time_in_seconds", 100).commit();
        LifecycleRegistry lifecycle = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // The observer count before the service runs, so the test can check that exactly one
        // observer is added.
        int observers = lifecycle.getObserverCount();

        ServiceController<BackgroundService> controller = Robolectric.buildService(BackgroundService.class).create();
        BackgroundService service = controller.get();
        waitFor(service, 30);
        // Destroying the service is the step that folds the run into the stored total and
        // re-registers the observer.
        controller.destroy();

        assertEquals(130, new ForegroundTime(AppComponents.sdkPreferences()).getTotal());
        // The run time is back at zero once it has been added to the total.
        assertEquals(0, service.getRunTime());
        assertEquals(observers + 1, lifecycle.getObserverCount());
        // The telemetry work the run ends with goes to WorkManager; the worker succeeds once it
        // has stored the telemetry event. WorkManager starts a worker on the main thread, which
        // is the test's thread.
        WorkInfo work = telemetryWork();
        // Up to 100 rounds of idling the main looper with 50 ms pauses, about five seconds, until
        // the work reaches a finished state.
        for (int i = 0; i < 100 && !work.getState().isFinished(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            work = telemetryWork();
        }
        // SUCCEEDED is required, not just finished, since FAILED and CANCELLED also count as
        // finished.
        assertEquals(WorkInfo.State.SUCCEEDED, work.getState());
    }

    @Test
    public void serviceStopsItselfOnceTheSessionMaximumIsCounted() throws Exception {
        // A 60 second interval against a one-minute cap: 60 s equals 1 min, so the first count
        // already meets the cap.
        AppComponents.sdkPreferences().sharedPreferences.edit()
                .putInt("foreground_timer_interval_in_seconds", 60)
                .putInt("max_foreground_collection_time_per_ui_session_in_minutes", 1).commit();

        BackgroundService service = Robolectric.buildService(BackgroundService.class).create().get();

        // The first count already reaches the one minute allowed per UI session.
        waitFor(service, 60);
        // Stopping happens off the test thread, so the loop polls up to 100 times at 20 ms for the
        // self-stop to be recorded.
        for (int i = 0; i < 100 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(20);
        }
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /** The first count runs on the timer's thread right when the service is created. */
    private static void waitFor(BackgroundService service, long runTime) throws InterruptedException {
        // Polls up to 100 times at 20 ms, about two seconds, then requires the exact value, so a
        // second count before the check also fails the test.
        for (int i = 0; i < 100 && service.getRunTime() < runTime; i++) {
            Thread.sleep(20);
        }
        assertEquals(runTime, service.getRunTime());
    }

    private WorkInfo telemetryWork() throws Exception {
        List<WorkInfo> work = WorkManager.getInstance(app)
                .getWorkInfosForUniqueWork(CreateTelemetryEventWorker.class.getName()).get();
        // The work is unique under the worker's class name, so exactly one entry is expected.
        assertEquals(1, work.size());
        return work.get(0);
    }
}
