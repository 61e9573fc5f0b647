/*
 * Public static entry points that wrap each request (dependency setup, start-up, custom event,
 * data-collection switch, consent update) in a no-argument Kotlin function object. They then hand
 * it to the execute-operation function of the current Global from EnvironmentKt. The event, switch
 * and consent operations each look up the SDKCore only when they run, and do nothing if none is
 * initialized, so calls made before start-up are dropped rather than kept here. Start-up stores
 * the application context in the standard Contextual and ContextualInjected, then submits the use
 * case that calls initialization on the core.
 */
package com.elnezo.cuebiqsdk;

import android.content.Context;
import android.location.Location;

import com.elnezo.cuebiqsdk.kotlinfeat.extension.LocationExtensionKt;
import com.elnezo.cuebiqsdk.models.collection.CEvent;
import com.elnezo.cuebiqsdk.models.collection.Category;
import com.elnezo.cuebiqsdk.utils.logger.Logger;
import com.elnezo.cuebiqsdk.utils.logger.TestLogger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ElnezoSDK {
    /**
     * Only instance, created in the static block; the constructor is private and every public
     * entry point is static.
     */
    public static final ElnezoSDK INSTANCE;

    static {
        INSTANCE = new ElnezoSDK();
    }

    private ElnezoSDK() {
    }

    public static final void collectCustomEvents(Context context, String s, String s2, String s3, String s4, String s5) {
        // Delegates with a null location, so the event is submitted without a location category.
        ElnezoSDK.collectCustomEvents(context, s, s2, s3, s4, s5, null);
    }

    /**
     * s names the event and s2 to s5 carry its values; with a location the point holds both.
     * Runs as an operation: if no SDKCore is initialized when it runs, the event is dropped.
     */
    public static final void collectCustomEvents(Context context, String s, String s2, String s3, String s4, String s5, Location location) {
        // The Android Location is converted to a location category only when one is given; a null
        // location reaches collectCustomEvent as null.
        CustomEventOperation ex = new CustomEventOperation(new CEvent(s, s2, s3, s4, s5),
                                                           location != null ? LocationExtensionKt.toLocationCategory(location) : null);

        // This call only submits the operation; how and when it runs is decided by the current
        // Global's execute-operation function.
        EnvironmentKt.getCurrent().getExecuteOperation().invoke(ex);
    }

    public static final void enableLogging() {
    }

    public static final boolean initialize(Context context) {
        // A null context is logged to the publisher logger and reported as false instead of
        // throwing, unlike initialize$SDK_release.
        if (context == null) {
            ((Logger) EnvironmentKt.getCurrent().getPublisherLogger().invoke()).info("Context must not be null, abort initialization.");

            return false;
        }
        ElnezoSDK.initialize$SDK_release(context);

        return true;
    }

    public static final boolean initialize(Context context, String s) {
        if (context == null) {
            ((Logger) EnvironmentKt.getCurrent().getPublisherLogger().invoke()).info("Context must not be null, abort initialization.");

            return false;
        }
        ElnezoSDK.initialize$SDK_release(context);

        return true;
    }

    /**
     * The public overloads check for null first; called directly with null, this fails through
     * Intrinsics with a NullPointerException naming the context parameter.
     */
    public static final void initialize$SDK_release(Context context) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        ((Logger) EnvironmentKt.getCurrent().getPublisherLogger().invoke()).info("Starting " + "ElnezoSDK" + "...");

        // Dependency setup is submitted before the use case, so with an executor that runs
        // operations in order the standard Contextual objects are set before the core is looked
        // up. If no SDKCore is initialized when the use case runs, it logs a failure instead of
        // starting the core.
        DependencyInit ex = new DependencyInit(context);
        InitializationUseCase ex2 = InitializationUseCase.INSTANCE;

        EnvironmentKt.getCurrent().getExecuteOperation().invoke(ex);
        EnvironmentKt.getCurrent().getExecuteOperation().invoke(ex2);
    }

    public static final void onRequestPermissionsResult(Context context) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
    }

    /**
     * The context argument is not passed on; this forwards only the flag to the one-argument
     * overload.
     */
    public static final void setDataCollectionEnabled(Context context, boolean enable) {
        ElnezoSDK.setDataCollectionEnabled(enable);
    }

    public static final void setDataCollectionEnabled(boolean enable) {
        // The flag is applied only if a core exists when the operation runs; otherwise the
        // operation does nothing.
        DataCollectionEnabledOperation ex = new DataCollectionEnabledOperation(enable);

        EnvironmentKt.getCurrent().getExecuteOperation().invoke(ex);
    }
    
    /**
     * Null checks run here, before submission, so a null consent flow or text fails at the caller
     * with a NullPointerException rather than inside the executor.
     */
    public static final void userUpdatedConsentGranting(Context context, boolean granted, RegulationConsentFlow consentFlow, String consentText) {
        if (consentFlow == null) {
            Intrinsics.checkNotNullParameter(null, "consentFlow");
            throw null;
        } else if (consentText == null) {
            Intrinsics.checkNotNullParameter(null, "consentText");
            throw null;
        } else {
            ElnezoSDK.userUpdatedConsentGranting(granted, consentFlow, consentText);
        }
    }

    public static final void userUpdatedConsentGranting(boolean granted, RegulationConsentFlow consentFlow, String consentText) {
        if (consentFlow == null) {
            Intrinsics.checkNotNullParameter(null, "consentFlow");
            throw null;
        } else if (consentText == null) {
            Intrinsics.checkNotNullParameter(null, "consentText");
            throw null;
        }

        // The three values are captured now and passed unchanged to userUpdateConsent when the
        // operation runs.
        UserConsentUpdateOperation ex = new UserConsentUpdateOperation(granted,
                                                                       consentFlow,
                                                                       consentText);

        EnvironmentKt.getCurrent().getExecuteOperation().invoke(ex);
    }

    /**
     * Identifies the flow in which the consent decision was made; passed unchanged to
     * SDKCore.userUpdateConsent.
     */
    public enum RegulationConsentFlow {
        CONSENT_NOTICE,
        EXPANSION_NOTICE,
        SETTINGS;
    }

    // Sets up the standard contextual dependencies and reports slow start-ups.
    private static final class DependencyInit extends Lambda implements Function0 {
        public final Context context;

        public DependencyInit(Context context) {
            super(0);
            this.context = context;
        }

        @Override
        public Object invoke() {
            // Function0 must return an object, so the work happens in invoke_2 and Unit is
            // returned.
            invoke_2();
            return Unit.INSTANCE;
        }

        public final void invoke_2() {
            // Wall-clock timing around the two setStandard calls only.
            long startTime = System.currentTimeMillis();
            Contextual.Companion contextualCompanion = Contextual.Companion;
            // Both companions receive the application context rather than the one passed in, so
            // the stored context is the application-wide one, not a possibly short-lived Activity.
            Context applicationContext = context.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
            contextualCompanion.setStandard(applicationContext);
            ContextualInjected.Companion injectedCompanion = ContextualInjected.Companion;
            Context injectedApplicationContext = context.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(injectedApplicationContext, "context.applicationContext");
            injectedCompanion.setStandard(injectedApplicationContext);
            long elapsed = System.currentTimeMillis() - startTime;
            // Only start-ups over 3000 ms are reported: 3200 ms logs a warning and a test-log
            // entry, while exactly 3000 ms logs nothing. The test-log line reads the current
            // Contextual, which throws if none has been stored in EnvironmentKt.
            if (elapsed > 3000) {
                ((Logger) EnvironmentKt.getCurrent().getInternalLogger().invoke()).warn("SDK Started in: " + elapsed + " ms");
                ((TestLogger) EnvironmentKt.getCurrentContextual().getTestLogger().invoke())
                        .logInfo("SDK Started in: " + elapsed + " ms; app is in background: "
                        + (Boolean) EnvironmentKt.getCurrentContextual().isAppInBackground().invoke());
            }
        }
    }

    private static final class DataCollectionEnabledOperation extends Lambda implements Function0 {
        public final boolean enable;

        public DataCollectionEnabledOperation(boolean enable) {
            super(0);
            this.enable = enable;
        }

        @Override
        public Object invoke() {
            invoke_2();
            return Unit.INSTANCE;
        }

        public final void invoke_2() {
            // Looked up when the operation runs, not when it is created, so a core initialized
            // between submission and execution is still used.
            SDKCore core = SDKCore.Companion.getStandardIfInitialized();
            if (core != null) {
                core.enableDataCollection(enable);
            }
        }
    }

    /**
     * Carries a custom event and an optional location category; unlike the other operations it
     * does its work directly in invoke.
     */
    private static final class CustomEventOperation extends Lambda implements Function0 {
        public final CEvent event;
        public final Category.Location location;

        public CustomEventOperation(CEvent event, Category.Location location) {
            super(0);
            this.event = event;
            this.location = location;
        }

        @Override
        public Object invoke() {
            SDKCore core = SDKCore.Companion.getStandardIfInitialized();
            if (core != null) {
                core.collectCustomEvent(event, location);
            }
            return Unit.INSTANCE;
        }
    }

    private static final class UserConsentUpdateOperation extends Lambda implements Function0 {
        public final boolean granted;
        public final RegulationConsentFlow consentFlow;
        public final String consentText;

        public UserConsentUpdateOperation(boolean granted, RegulationConsentFlow consentFlow, String consentText) {
            super(0);
            this.granted = granted;
            this.consentFlow = consentFlow;
            this.consentText = consentText;
        }

        @Override
        public Object invoke() {
            invoke_2();
            return Unit.INSTANCE;
        }

        public final void invoke_2() {
            SDKCore core = SDKCore.Companion.getStandardIfInitialized();
            if (core != null) {
                core.userUpdateConsent(granted, consentFlow, consentText);
            }
        }
    }
}
