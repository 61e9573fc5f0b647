/*
 * Wraps WorkManager scheduling for one-time and periodic workers, each enqueued as unique work
 * under a name derived from the worker class or supplied by the caller. Every public scheduling or
 * cancel method first calls getWorkManager, and when that yields null it logs a warning and does
 * nothing else. One-time work gets network and battery constraints, an optional delay, an
 * expedited flag and merged input data before enqueueing with KEEP or REPLACE. Periodic work is
 * keyed by the caller's tag, which also serves as its unique name, so stopPeriodicWorker with the
 * same tag cancels it.
 */
package app.core;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.sonyericsson.digitalclockwidget2.lu.Logger;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

/**
 * Schedules the SDK's workers with WorkManager through the application context held in target.
 * getWorkManager's catch turns a missing WorkManager into a null return.
 */
public final class AndroidWorkerManager {

    /**
     * Holds the application context rather than the caller's context, so the manager does not keep
     * a shorter-lived component such as an Activity alive; getWorkManager casts it back to
     * Context.
     */
    public final Object target;

    public AndroidWorkerManager(Context context) {
        Intrinsics.checkNotNull(context, "context");
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
        this.target = applicationContext;
    }

    /**
     * Cancels whatever unique work is registered under workTag, which is the name both periodic
     * methods enqueue under. The warning fires only when getWorkManager returned null.
     */
    public void stopPeriodicWorker(String workTag) {
        WorkManager workManager = getWorkManager();
        if ((workManager != null ? workManager.cancelUniqueWork(workTag) : null) == null) {
            Logger.Companion.warning$sdk_withServiceRelease("AndroidWorkerManager", "stopPeriodicallyListenableWorker | WorkManager is not available yet");
        }
    }

    public void setOneTimeWorker(Class workerClass, boolean unmeteredOnly, boolean batteryNotLow, int delaySeconds, Data data, boolean expedited, boolean overridePrevious) {
        // Builds the unique work name and tag from the class's simple name, e.g. a class named
        // SyncWorker gives "OneTimeSyncWorker", so every call for the same class targets the same
        // unique work.
        String concat = Intrinsics.stringPlus("OneTime", workerClass.getSimpleName());
        WorkManager workManager = getWorkManager();
        if (workManager == null) {
            Logger.Companion.warning$sdk_withServiceRelease("AndroidWorkerManager", "setOneTimeListenableWorker | WorkManager is not available yet");
            return;
        }
        // Each one-time request needs some network: unmeteredOnly narrows it to unmetered
        // networks, otherwise any connected network will do.
        NetworkType requiredNetworkType = unmeteredOnly ? NetworkType.UNMETERED : NetworkType.CONNECTED;
        Constraints.Builder constraintsBuilder = new Constraints.Builder();
        constraintsBuilder.setRequiredNetworkType(requiredNetworkType);
        constraintsBuilder.setRequiresBatteryNotLow(batteryNotLow);
        Constraints build = constraintsBuilder.build();
        WorkRequest.Builder oneTimeRequestBuilder = new OneTimeWorkRequest.Builder(workerClass);
        oneTimeRequestBuilder.setConstraints(build);
        WorkRequest.Builder requestBuilderBase = oneTimeRequestBuilder.addTag(concat);
        // A zero or negative delaySeconds leaves the request with no initial delay; e.g. 30
        // becomes 30000 milliseconds.
        if (delaySeconds > 0) {
            TimeUnit timeUnit = TimeUnit.SECONDS;
            Intrinsics.checkNotNull(timeUnit, "timeUnit");
            requestBuilderBase.setInitialDelay(timeUnit.toMillis(delaySeconds), TimeUnit.MILLISECONDS);
            if (Long.MAX_VALUE - System.currentTimeMillis() <= timeUnit.toMillis(delaySeconds)) {
                throw new IllegalArgumentException("The given initial delay is too large and will cause an overflow!");
            }
        }
        // Copies the caller's data into a fresh builder so the expedited flag can be added without
        // touching the caller's Data object.
        Data.Builder builder = new Data.Builder();
        if (data != null) {
            builder.putAll(data);
        }
        if (expedited) {
            // With DROP_WORK_REQUEST, WorkManager drops the request rather than running it as
            // ordinary work when the app has no expedited quota left; the boolean key lets the
            // worker tell it was requested as expedited.
            requestBuilderBase.setExpedited(OutOfQuotaPolicy.DROP_WORK_REQUEST);
            builder.putBoolean("is_expedited_request", true);
        }
        Data build2 = builder.build();
        Map<String, Object> unmodifiableMap = Collections.unmodifiableMap(build2.getKeyValueMap());
        Intrinsics.checkNotNullExpressionValue(unmodifiableMap, "unmodifiableMap(values)");
        // Input data is attached only when there is at least one key, i.e. the caller passed data
        // or expedited is true.
        if (true ^ unmodifiableMap.isEmpty()) {
            Logger.Companion.debug$sdk_withServiceRelease("AndroidWorkerManager", "OneTime worker | oneTimeTag (" + concat + ") | input data: " + build2);
            requestBuilderBase.setInputData(build2);
        } else {
            Logger.Companion.debug$sdk_withServiceRelease("AndroidWorkerManager", "OneTime worker | oneTimeTag (" + concat + ") | input data is empty");
        }
        // The builder was created as a OneTimeWorkRequest.Builder, so build returns a
        // OneTimeWorkRequest.
        OneTimeWorkRequest build3 = (OneTimeWorkRequest) requestBuilderBase.build();
        String str = overridePrevious ? "REPLACE" : "KEEP";
        Logger.Companion.debug$sdk_withServiceRelease("AndroidWorkerManager", "Setting " + workerClass + " as one time worker. policy is " + str);
        // REPLACE cancels any pending or running work under the same name and enqueues this one;
        // KEEP leaves existing unfinished work in place and discards this request.
        ExistingWorkPolicy existingWorkPolicy = overridePrevious ? ExistingWorkPolicy.REPLACE : ExistingWorkPolicy.KEEP;
        workManager.beginUniqueWork(concat, existingWorkPolicy, build3).enqueue();
    }

    /**
     * WorkManager.getInstance throws IllegalStateException when WorkManager has not been
     * initialized; the catch turns that into null, which each caller checks before scheduling.
     */
    public WorkManager getWorkManager() {
        try {
            WorkManager workManager = WorkManager.getInstance((Context) this.target);
            return workManager;
        } catch (Exception e) {
            Logger.Companion.warning$sdk_withServiceRelease("AndroidWorkerManager", Intrinsics.stringPlus("safelyGetWorkManager | WorkManager is not available yet. Exception: ", e));
            return null;
        }
    }

    public
    void setPeriodicWorker(Class workerClass, long periodicMinutes, String workTag, NetworkType networkTypeRequired) {
        WorkManager workManager = getWorkManager();
        if (workManager == null) {
            Logger.Companion.warning$sdk_withServiceRelease("AndroidWorkerManager", "setPeriodicallyListenableWorker | WorkManager is not available yet");
            return;
        }
        TimeUnit unit = TimeUnit.MINUTES;
        // The period is in minutes; WorkManager raises intervals below its 15-minute minimum to
        // that minimum.
        WorkRequest.Builder periodicRequestBuilder = new PeriodicWorkRequest.Builder(workerClass, periodicMinutes, unit).addTag(workTag);
        Constraints.Builder constraintsBuilder = new Constraints.Builder();
        constraintsBuilder.setRequiredNetworkType(networkTypeRequired);
        Constraints build = constraintsBuilder.build();
        WorkRequest.Builder periodicRequestBuilder2 = periodicRequestBuilder;
        periodicRequestBuilder2.setConstraints(build);
        PeriodicWorkRequest build2 = (PeriodicWorkRequest) periodicRequestBuilder2.build();
        Logger.Companion.debug$sdk_withServiceRelease("AndroidWorkerManager", "Setting " + workerClass + " as periodically worker each " + periodicMinutes + " minutes. policy is = " + ExistingPeriodicWorkPolicy.KEEP);
        // Always KEEP, so if unfinished work already exists under workTag, its original period and
        // constraints stay and this request is discarded.
        workManager.enqueueUniquePeriodicWork(workTag, ExistingPeriodicWorkPolicy.KEEP, build2);
    }

    public void setPeriodicWorkerWithPolicy(Class workerClass, long periodicMinutes, String workTag, boolean overridePolicy, boolean requiresNetwork) {
        WorkManager workManager = getWorkManager();
        if (workManager == null) {
            Logger.Companion.warning$sdk_withServiceRelease("AndroidWorkerManager", "setPeriodicallyListenableWorker | WorkManager is not available yet");
            return;
        }
        TimeUnit unit = TimeUnit.MINUTES;
        WorkRequest.Builder periodicRequestBuilder = new PeriodicWorkRequest.Builder(workerClass, periodicMinutes, unit).addTag(workTag);
        WorkRequest.Builder periodicRequestBuilder2 = periodicRequestBuilder;
        // Without requiresNetwork the request keeps the builder's default constraints, so it can
        // run with no network.
        if (requiresNetwork) {
            Constraints.Builder constraintsBuilder = new Constraints.Builder();
            NetworkType networkType2 = NetworkType.CONNECTED;
            constraintsBuilder.setRequiredNetworkType(networkType2);
            Constraints build = constraintsBuilder.build();
            periodicRequestBuilder2.setConstraints(build);
        }
        PeriodicWorkRequest build2 = (PeriodicWorkRequest) periodicRequestBuilder2.build();
        // overridePolicy chooses REPLACE to swap in the new period and constraints, otherwise KEEP
        // as in setPeriodicWorker.
        ExistingPeriodicWorkPolicy periodicWorkPolicy = overridePolicy ? ExistingPeriodicWorkPolicy.REPLACE : ExistingPeriodicWorkPolicy.KEEP;
        Logger.Companion.debug$sdk_withServiceRelease("AndroidWorkerManager", "Setting " + workerClass + " as periodically worker each " + periodicMinutes + " minutes. policy is = " + periodicWorkPolicy);
        workManager.enqueueUniquePeriodicWork(workTag, periodicWorkPolicy, build2);
    }
}
