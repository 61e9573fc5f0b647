/*
 * Registers and removes activity-recognition updates and activity transitions, both delivered
 * through one cached broadcast PendingIntent to UserActivityBroadcastReceiver. The sampling
 * interval comes from the type of the last activity-enter transition stored in the database,
 * grouped into still, walking or driving and read from the lazily loaded config.
 * refreshRegistration removes existing registrations and, when isAllowed holds, registers updates
 * and then transitions; updateSmartInterval renews only the updates when a new type differs from
 * the stored one. Every registration path rechecks isAllowed, which needs the background flag, the
 * config's enabled switch, API level 29 and the activity-recognition permission.
 */
package app.core;
import kotlin.Lazy;
import com.google.android.gms.common.util.MapUtils;
import com.google.android.gms.common.internal.Preconditions;
import kotlin.jvm.internal.Intrinsics;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.location.zzb;
import com.sonyericsson.digitalclockwidget2.lu.Logger;
import com.sonyericsson.digitalclockwidget2.lu.activity.UserActivityBroadcastReceiver;
import com.sonyericsson.digitalclockwidget2.lu.activity.UserActivityTransitionType;
import com.sonyericsson.digitalclockwidget2.lu.activity.UserActivityType;
import com.sonyericsson.digitalclockwidget2.lu.db.entities.UserActivityEntity;
import com.sonyericsson.digitalclockwidget2.lu.network.dto.UserActivityConfig;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public final class UserActivityManager {
    public final PermissionChecker permissionChecker;
    public final BuildVersionChecker versionChecker;
    public final ActivityStore activityStore;
    public final WallClock2 configProvider;
    public final AppServiceProvider repository;
    public final Lazy configLazy;
    public final Lazy backgroundEnabledLazy;
    /**
     * Cached by getPendingIntent so registration and removal use the same PendingIntent; null
     * until first requested.
     */
    public PendingIntent pendingIntent;

    public UserActivityManager(PermissionChecker permissionChecker,
            BuildVersionChecker versionChecker, ActivityStore activityStore,
            TelemetryDao telemetryDao, WallClock2 configProvider, AppServiceProvider repository) {
        this.permissionChecker = permissionChecker;
        this.versionChecker = versionChecker;
        this.activityStore = activityStore;
        this.configProvider = configProvider;
        this.repository = repository;
        this.configLazy = GlobalRegistry.lazy(new ConfigLoader(1, this));
        // Read lazily and cast to Boolean in isAllowed, so the supplied value must be a non-null
        // Boolean.
        this.backgroundEnabledLazy = GlobalRegistry.lazy(DefaultBackgroundFlag.VALUE);
    }

    public final void refreshRegistration(Context context) {
        // firstOrNull gives the first row of the last-enter-transition query, or null when none is
        // stored; a null entity leaves the type null.
        UserActivityEntity lastEntity = (UserActivityEntity) CollectionUtils2.firstOrNull(this.repository.getDatabase().userActivityDao().findLastTransition(UserActivityTransitionType.ACTIVITY_TRANSITION_ENTER.getIntValue()));
        UserActivityType lastStartedActivityType = lastEntity == null ? null : lastEntity.getActivityType();
        Logger.Companion logger = Logger.Companion;
        String tag = "UserActivityManager";
        String typeName = lastStartedActivityType == null ? null : lastStartedActivityType.toString();
        if (typeName == null) {
            typeName = "null";
        }

        logger.debug$sdk_withServiceRelease(tag, Preconditions2.concat(typeName, "lastStartedActivityType: "));
        // Config seconds become milliseconds, e.g. 60 becomes 60000.
        long activityUpdatesIntervalMillis = TimeUnit.SECONDS.toMillis((long) this.getSamplingIntervalSeconds(lastStartedActivityType));
        // Existing registrations are removed first, so they are dropped even when registering is
        // no longer allowed.
        this.unregisterUpdates(context);
        if (this.isAllowed()) {
            try {
                // Both registrations share this try; if registering updates throws, transitions
                // are not registered, and the error is only logged.
                this.registerActivityUpdates(context, activityUpdatesIntervalMillis);
                this.registerActivityTransitions(context);
            } catch (Exception e) {
                logger = Logger.Companion;
                tag = "UserActivityManager";
                logger.error$sdk_withServiceRelease(tag, Preconditions2.concat(e, "Failed to register User Activities Broadcast Receiver, exception: "));
            }
        }

    }

    @SuppressLint("MissingPermission")
    public final void unregisterUpdates(Context context) {
        // Removal is attempted only from API level 29, the same level isAllowed requires for
        // registering.
        if (this.versionChecker.isAtLeast(29)) {
            try {
                PendingIntent pendingIntent = this.getPendingIntent(context);
                int initToken = ActivityApi.initToken;
                // A new client is built on each call; only the PendingIntent is kept between
                // calls.
                ActivityClient activityRecognitionClient = new ActivityClientImpl(context, ActivityClientImpl.API, ClientOptions.NoOptions.INSTANCE, ActivityClient.Settings.DEFAULT);
                // Enqueues two requests built around the cached PendingIntent, with codes 2402 and
                // 2406; any exception while building or enqueueing them is logged and swallowed,
                // so callers always continue.
                RequestBuilder3.Builder builder = RequestBuilder3.newBuilder();
                builder.task = new PendingIntentTask(pendingIntent);
                builder.requestCode = 2402;
                activityRecognitionClient.enqueue(1, builder.build());
                builder = RequestBuilder3.newBuilder();
                builder.task = new DeleteUpdatesRequest(pendingIntent);
                builder.requestCode = 2406;
                activityRecognitionClient.enqueue(1, builder.build());
            } catch (Exception e) {
                Logger.Companion logger = Logger.Companion;
                String tag = "UserActivityManager";
                logger.error$sdk_withServiceRelease(tag, Preconditions2.concat(e, "Failed to unregister User Activities Broadcast Receiver, exception: "));
            }
        }

    }

    /**
     * Compares activityType with the type of the last stored enter transition and renews updates
     * at the interval for activityType when they differ.
     */
    public final void updateSmartInterval(Context context, UserActivityType activityType) {
        UserActivityEntity lastEntity = (UserActivityEntity) CollectionUtils2.firstOrNull(this.repository.getDatabase().userActivityDao().findLastTransition(UserActivityTransitionType.ACTIVITY_TRANSITION_ENTER.getIntValue()));
        UserActivityType lastStartedActivityType = lastEntity == null ? null : lastEntity.getActivityType();
        // With nothing stored, the incoming type stands in for the stored one, so no
        // re-registration happens.
        if (lastStartedActivityType == null) {
            lastStartedActivityType = activityType;
        }

        // For example, stored STILL and incoming WALKING renew updates at the walking interval;
        // transitions are left as they are.
        if (lastStartedActivityType != activityType) {
            int newInterval = this.getSamplingIntervalSeconds(activityType);
            Logger.Companion logger = Logger.Companion;
            String tag = "UserActivityManager";
            StringBuilder message = new StringBuilder();
            message.append("updateSmartIntervalIfNeeded | Last received activity has changed from ");
            message.append(lastStartedActivityType.name());
            message.append(" to ");
            message.append(activityType.name());
            message.append(" - re-registering and updating sampling intervals with interval of ");
            message.append(newInterval);
            message.append(" seconds");
            logger.debug$sdk_withServiceRelease(tag, message.toString());
            long activityUpdatesIntervalMillis = TimeUnit.SECONDS.toMillis((long) newInterval);
            logger = Logger.Companion;
            tag = "UserActivityManager";
            message = new StringBuilder();
            message.append("updateSmartIntervalIfNeeded | Last received activity has changed - re-registering and updating sampling intervals with interval of ");
            message.append(newInterval);
            message.append(" seconds");
            logger.debug$sdk_withServiceRelease(tag, message.toString());
            this.registerActivityUpdates(context, activityUpdatesIntervalMillis);
        }

    }

    /**
     * Loaded on the first call and reused after; every interval and enabled lookup goes through
     * here.
     */
    public final UserActivityConfig getConfig() {
        return (UserActivityConfig) this.configLazy.getValue();
    }

    public final int getSamplingIntervalSeconds(UserActivityType activityType) {
        // Groups detected activities into the categories that have their own sampling interval
        UserActivityType groupedType = (UserActivityType) MapUtils.ofEntries(new EventsHolder[]{
                new EventsHolder<>(UserActivityType.UNKNOWN, UserActivityType.STILL),
                new EventsHolder<>(UserActivityType.STILL, UserActivityType.STILL),
                new EventsHolder<>(UserActivityType.ON_FOOT, UserActivityType.WALKING),
                new EventsHolder<>(UserActivityType.WALKING, UserActivityType.WALKING),
                new EventsHolder<>(UserActivityType.RUNNING, UserActivityType.WALKING),
                new EventsHolder<>(UserActivityType.ON_BICYCLE, UserActivityType.IN_VEHICLE),
                new EventsHolder<>(UserActivityType.IN_VEHICLE, UserActivityType.IN_VEHICLE)}).get(activityType);
        // A type with no entry in the grouping gets one hour, 3600 seconds.
        if (groupedType == null) {
            return 3600;
        }

        // The grouping only yields STILL, WALKING or IN_VEHICLE, so e.g. RUNNING maps to WALKING
        // and reads the walking interval, and ON_BICYCLE reads the driving one; the remaining
        // cases and default are not reached from the grouping.
        switch (groupedType) {
            case ON_BICYCLE:
            case IN_VEHICLE:
                return this.getConfig().getIntervalSecondsForType().getDriving();
            case UNKNOWN:
            case STILL:
                return this.getConfig().getIntervalSecondsForType().getStill();
            case ON_FOOT:
            case WALKING:
            case RUNNING:
                return this.getConfig().getIntervalSecondsForType().getWalking();
            default:
                throw new UnexpectedCaseException();
        }
    }

    @SuppressLint("InlinedApi")
    public final boolean isAllowed() {
        Lazy backgroundEnabled = this.backgroundEnabledLazy;
        boolean backgroundEnabledValue = (Boolean) backgroundEnabled.getValue();
        // The conditions short-circuit left to right, so config, API level and permission are
        // consulted only while the earlier ones hold.
        boolean allowed = backgroundEnabledValue
                && this.getConfig().getEnabled()
                && this.versionChecker.isAtLeast(29)
                && this.permissionChecker.isGranted("android.permission.ACTIVITY_RECOGNITION");
        // The log line evaluates every condition again without short-circuit, so it reads config,
        // API level and permission even when allowed is already false.
        Logger.Companion.debug$sdk_withServiceRelease("UserActivityManager",
                "isAllowed == " + allowed + " <= isSdkStateEnabledInBackground (" + ((Boolean) backgroundEnabled.getValue()).booleanValue()
                + ") && config.enabled (" + this.getConfig().getEnabled() + ") && isAndroidVersionSufficient (" + this.versionChecker.isAtLeast(29)
                + ") && isPermissionGranted (" + this.permissionChecker.isGranted("android.permission.ACTIVITY_RECOGNITION") + ")");
        return allowed;
    }

    @SuppressLint("MissingPermission")
    public final void registerActivityTransitions(Context context) {
        if (this.isAllowed()) {
            PendingIntent pendingIntent = this.getPendingIntent(context);
            int initToken = ActivityApi.initToken;
            ActivityClient activityRecognitionClient = new ActivityClientImpl(context, ActivityClientImpl.API, ClientOptions.NoOptions.INSTANCE, ActivityClient.Settings.DEFAULT);
            ArrayList<ActivityTransition> transitions = new ArrayList<>();
            // DetectedActivity type codes
            int[] activityTypes = {2, 0, 7, 3, 8, 1};
            // 0 = enter transition
            ArrayList<ActivityTransition> enterTransitions = new ArrayList<>(6);
            // Each of the six type codes gets an enter transition here and an exit one below,
            // twelve in all, sent in one request.
            for (int i = 0; i < 6; i++) {
                int activityType = activityTypes[i];
                ActivityTransition.Builder transitionBuilder = new ActivityTransition.Builder();
                transitionBuilder.ˊ = activityType;
                ActivityTransition.ᐨ(0);
                transitionBuilder.ˋ = 0;
                enterTransitions.add(transitionBuilder.build());
            }
            transitions.addAll(enterTransitions);
            // 1 = exit transition
            ArrayList<ActivityTransition> exitTransitions = new ArrayList<>(6);
            for (int i = 0; i < 6; i++) {
                int activityType = activityTypes[i];
                ActivityTransition.Builder transitionBuilder = new ActivityTransition.Builder();
                transitionBuilder.ˊ = activityType;
                ActivityTransition.ᐨ(1);
                transitionBuilder.ˋ = 1;
                exitTransitions.add(transitionBuilder.build());
            }
            transitions.addAll(exitTransitions);
            ActivityTransitionRequest transitionRequest = new ActivityTransitionRequest(transitions, null, null, null);
            transitionRequest.ᴵ = activityRecognitionClient.attributionTag;
            RequestBuilder3.Builder builder = RequestBuilder3.newBuilder();
            builder.task = new TransitionUpdatesTask(transitionRequest, pendingIntent);
            builder.requestCode = 2405;
            // The returned task completes asynchronously, so this method returns before
            // registration succeeds or fails; the outcome reaches only the attached listeners.
            Task task = activityRecognitionClient.enqueue(1, builder.build());
            TransitionsSuccessListener successListener = new TransitionsSuccessListener();
            task.addOnSuccessListener(MainExecutor.EXECUTOR, successListener);
            task.addOnFailureListener(new FailureListener(3));
        }

    }

    public final PendingIntent getPendingIntent(Context context) {
        PendingIntent cached = this.pendingIntent;
        // Reusing the cached intent keeps one PendingIntent across register and remove calls for
        // this manager.
        if (cached != null) {
            return cached;
        }
        Intent intent = new Intent(context, UserActivityBroadcastReceiver.class);
        // FLAG_UPDATE_CURRENT, plus FLAG_MUTABLE on Android 12 and later
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, this.versionChecker.isAtLeast(31) ? 167772160 : 134217728);
        this.pendingIntent = pendingIntent;
        // Kotlin's checkNotNull throws NullPointerException if getBroadcast returned null.
        Intrinsics.checkNotNull(pendingIntent);
        return pendingIntent;
    }

    @SuppressLint("MissingPermission")
    public final void registerActivityUpdates(Context context, long activityUpdatesIntervalMillis) {
        // Checked here too because updateSmartInterval calls this without its own isAllowed check.
        if (this.isAllowed()) {
            PendingIntent pendingIntent = this.getPendingIntent(context);
            int initToken = ActivityApi.initToken;
            ActivityClient activityRecognitionClient = new ActivityClientImpl(context, ActivityClientImpl.API, ClientOptions.NoOptions.INSTANCE, ActivityClient.Settings.DEFAULT);
            UpdateRequestBuilder requestBuilder = new UpdateRequestBuilder();
            // A negative interval makes this check throw, and the exception reaches the caller:
            // refreshRegistration logs it, while updateSmartInterval does not catch it.
            Preconditions.checkArgument("intervalMillis can't be negative.", activityUpdatesIntervalMillis >= 0L);
            requestBuilder.intervalMillis = activityUpdatesIntervalMillis;
            Preconditions.checkState("Must set intervalMillis.", activityUpdatesIntervalMillis != Long.MIN_VALUE);
            zzb updatesRequest = new zzb(requestBuilder.intervalMillis, true, null, null, null, false, null, 0L, null);
            updatesRequest.ﹶ = activityRecognitionClient.attributionTag;
            RequestBuilder3.Builder builder = RequestBuilder3.newBuilder();
            builder.task = new PendingIntentRequest(updatesRequest, pendingIntent);
            builder.requestCode = 2401;
            Task task = activityRecognitionClient.enqueue(1, builder.build());
            UpdatesSuccessListener successListener = new UpdatesSuccessListener();
            // Failures go to FailureHandler rather than being thrown, so callers see only
            // synchronous errors such as the interval check.
            task.addOnSuccessListener(MainExecutor.EXECUTOR, successListener);
            task.addOnFailureListener(new FailureHandler());
        }

    }
}
