/*
 * Resets locally held analytics state on the worker thread, then asks the measurement service to
 * reset its own side. The runnable carries the reset timestamp and the owning task. run restarts
 * the activity timer, resets identity and clears stored reporting values. It then wipes the local
 * store, queues a service reset task, resets session tracking and requests fresh state.
 */
package app.core;

import android.os.SystemClock;
import android.text.TextUtils;

import com.google.android.gms.measurement.internal.zzr;

import java.util.concurrent.atomic.AtomicReference;

public final class AnalyticsResetRunnable implements Runnable {
    /**
     * Written to the store's reset time when run executes.
     */
    public final long timestamp;
    public final ReportingTask task;

    public AnalyticsResetRunnable(ReportingTask reportingTask, long j) {
        this.timestamp = j;
        this.task = reportingTask;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ReportingTask reportingTask = this.task;
        reportingTask.checkOnWorkerThread();
        reportingTask.checkInitialized();
        MeasurementHost host = (MeasurementHost) reportingTask.host;
        Logger3 logger3 = host.logger;
        MeasurementHost.ensureInitialized(logger3);
        logger3.verbose.log("Resetting analytics data (FE)");
        SessionManager sessionManager = host.sessionManager;
        MeasurementHost.ensureActive(sessionManager);
        sessionManager.checkOnWorkerThread();
        ActivityTimer activityTimer = sessionManager.activityTimer;
        // The pending timeout is cancelled before the times change, so it cannot fire against the
        // restarted timer.
        activityTimer.timeoutTask.cancel();
        MeasurementHost timerHost = (MeasurementHost) activityTimer.owner.host;
        long elapsedRealtime;
        // With the flag on, the start and last-update times both become the current elapsed
        // realtime; with it off, both become 0.
        if (timerHost.config.getFlag(null, EmptyLists.timerResetFlag)) {
            timerHost.clock.getClass();
            elapsedRealtime = SystemClock.elapsedRealtime();
            activityTimer.startTime = elapsedRealtime;
        } else {
            activityTimer.startTime = 0L;
            elapsedRealtime = 0L;
        }
        activityTimer.lastUpdateTime = elapsedRealtime;
        host.getIdentity().reset();
        // The enabled state is read once and used twice: for the stored disabled flag and for the
        // task's measurementDisabled at the end.
        boolean disabled = !host.isEnabled();
        ReportingStore reportingStore = host.store;
        MeasurementHost.ensureComponent(reportingStore);
        reportingStore.resetTime.set(this.timestamp);
        MeasurementHost storeHost = (MeasurementHost) reportingStore.host;
        ReportingStore reportingStore2 = storeHost.store;
        MeasurementHost.ensureComponent(reportingStore2);
        // The app instance id is cleared only when the store currently holds a non-empty one.
        if (!TextUtils.isEmpty(reportingStore2.appInstanceId.get())) {
            reportingStore.appInstanceId.set(null);
        }
        reportingStore.lastSessionTime.set(0L);
        reportingStore.lastEngagementTime.set(0L);
        // The disabled flag is written only when the configuration has not set it explicitly, so
        // an explicit setting survives the reset.
        if (!storeHost.config.isExplicitlySet()) {
            reportingStore.setMeasurementDisabled(disabled);
        }
        reportingStore.deepLink.set(null);
        reportingStore.lastDeepLinkTime.set(0L);
        reportingStore.referrer.set(null);
        MeasurementService measurementService = host.getService();
        measurementService.checkOnWorkerThread();
        measurementService.checkInitialized();
        // App info is built before the local store is cleared and is handed to ResetServiceTask,
        // which runs on the service.
        zzr config = measurementService.buildAppInfo(false);
        measurementService.ensureConnected();
        ((MeasurementHost) measurementService.host).getLocalStore().clearAll();
        measurementService.runOnService(new ResetServiceTask(measurementService, config));
        MeasurementHost.ensureActive(sessionManager);
        sessionManager.sessionTracker.reset();
        reportingTask.measurementDisabled = disabled;
        host.getService().requestState(new AtomicReference<>());
    }
}
