/*
 * Reads SDK enablement and location consent flags from stored preferences and switches between two
 * automatic-initialization components. The parent controller receives settings, permission and
 * build-version checkers built from the same storage and context. Each enable method leaves at
 * most one of the two components enabled, and disableAll leaves neither.
 */
package app.core;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import com.sonyericsson.digitalclockwidget2.lu.initialization.initprovider.EarlyAutomaticInit;
import com.sonyericsson.digitalclockwidget2.lu.initialization.initprovider.LateAutomaticInit;

public final class AutomaticInitController extends AutoInitController {
    public final Context context;
    public final PreferencesHolder storageAccessor;

    public AutomaticInitController(Context context, PreferencesHolder storageAccessor) {
        super(new AutoInitSettings(storageAccessor), new PermissionChecker(context), new BuildVersionChecker());
        Intrinsics.checkNotNullParameter(storageAccessor, "storageAccessor");
        this.context = context;
        this.storageAccessor = storageAccessor;
    }

    @Override
    public final boolean isSdkEnabled() {
        Intrinsics.checkNotNullParameter(this.storageAccessor, "storageAccessor");
        this.storageAccessor.getPreferences().getBoolean("is_enabled", true);
        // A missing "is_enabled" key counts as enabled.
        return this.storageAccessor.getPreferences().getBoolean("is_enabled", true);
    }

    @Override
    public final boolean isConsentGiven() {
        Intrinsics.checkNotNullParameter(this.storageAccessor, "storageAccessor");
        this.storageAccessor.getPreferences().getBoolean("collect_location_consent", false);
        this.storageAccessor.getPreferences().getBoolean("enable_on_missing_consent", false);
        // Consent defaults to false, so the result is true only once "collect_location_consent"
        // has been stored as true.
        return this.storageAccessor.getPreferences().getBoolean("collect_location_consent", false);
    }

    @Override
    public final void disableAll() {
        InitProvider.initializer.getClass();
        Context context = this.context;
        InitProvider.Initializer.setComponentEnabled(context, EarlyAutomaticInit.class, false);
        InitProvider.Initializer.setComponentEnabled(context, LateAutomaticInit.class, false);
    }

    @Override
    public final void enableEarly() {
        InitProvider.initializer.getClass();
        Context context = this.context;
        // Early is enabled and late disabled; enableLate is the mirror image, and disableAll turns
        // both off.
        InitProvider.Initializer.setComponentEnabled(context, EarlyAutomaticInit.class, true);
        InitProvider.Initializer.setComponentEnabled(context, LateAutomaticInit.class, false);
    }

    @Override
    public final void enableLate() {
        InitProvider.initializer.getClass();
        Context context = this.context;
        // Early is switched off before late is switched on, so for a moment neither component is
        // enabled.
        InitProvider.Initializer.setComponentEnabled(context, EarlyAutomaticInit.class, false);
        InitProvider.Initializer.setComponentEnabled(context, LateAutomaticInit.class, true);
    }
}
