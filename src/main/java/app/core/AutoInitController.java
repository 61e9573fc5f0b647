package app.core;
import kotlin.jvm.internal.Intrinsics;

import android.annotation.SuppressLint;

import com.sonyericsson.digitalclockwidget2.lu.Logger;
import com.sonyericsson.digitalclockwidget2.lu.daos.AutoInitMode;
import com.sonyericsson.digitalclockwidget2.lu.location.VisitManager;

import java.util.Iterator;
import java.util.List;

/**
 * Base class for auto init provider.
 *
 */
public abstract class AutoInitController implements EventListener {

    public final AutoInitSettings settings;
    public final PermissionChecker permissionChecker;
    public final BuildVersionChecker versionProvider;

    /**
     * Constructor.
     *
     * @param settings          the linked auto init settings
     * @param permissionChecker the linked permission checker
     * @param versionProvider   the linked build version provider
     */
    public AutoInitController(AutoInitSettings settings,
                              PermissionChecker permissionChecker,
                              BuildVersionChecker versionProvider) {
        this.settings = settings;
        this.permissionChecker = permissionChecker;
        this.versionProvider = versionProvider;
    }

    /**
     * Checks if the SDK is enabled.
     *
     * @return <code>true</code> if the SDK is enabled, <code>false</code> otherwise
     */
    public abstract boolean isSdkEnabled();

    /**
     * Checks if consent for location is given.
     *
     * @return <code>true</code> if consent is given, <code>false</code> otherwise
     */
    public abstract boolean isConsentGiven();

    /**
     * Registers for the HALC started and ended broadcast events.
     */
    public final void register() {
        BroadcastDispatcher broadcastDispatcher = ClientInfoHolder.broadcastDispatcher;
        // Both event classes go to this listener. onReceive tells them apart by key string, not by
        // class.
        broadcastDispatcher.register(VisitManager.HALCStartedEvent.class, this);
        broadcastDispatcher.register(VisitManager.HALCEndedEvent.class, this);
    }

    /**
     * Handles HALC started and ended events by switching the auto init mode.
     *
     * @param event received event
     */
    @Override
    public final void onReceive(BroadcastEvent event) {
        String key = event.getKey();
        // The two keys differ in naming style and must match exactly. Any other key only logs a
        // warning and changes no mode.
        if (Intrinsics.areEqual(key, "HALCStartedEvent")
                || Intrinsics.areEqual(key, "halc_ended_event")) {
            // True only for the started key, so the ended event takes the disableAll branch.
            final boolean isHalcRunning = "HALCStartedEvent".equals(event.getKey());
            Logger.Companion companion = Logger.Companion;
            LogHelper.debugWithFlag(isHalcRunning, "onReceive | Handling HALC changed broadcast event, isHalcRunning: ",
                    companion, "AutoInitController");
            if (isHalcRunning) {
                // resolve the auto init mode allowed right now
                final AutoInitMode mode;
                // Checks run in this order: SDK enabled, stored mode not DISABLED, location
                // permissions, consent. The first failure picks DISABLED. The stored mode is used
                // only when every check passes.
                if (!isSdkEnabled()) {
                    companion.warning$sdk_withServiceRelease("AutoInitController",
                            "isFeatureAllowed | false - SDK is not enabled.");
                    mode = AutoInitMode.DISABLED;
                    companion.debug$sdk_withServiceRelease("AutoInitController",
                            "enableAutoInitIfAllowed | Auto init is not allowed. Disabling...");
                } else if (settings.getAutoInitMode() == AutoInitMode.DISABLED) {
                    companion.debug$sdk_withServiceRelease("AutoInitController",
                            "isFeatureAllowed | false - Auto init is disabled.");
                    mode = AutoInitMode.DISABLED;
                    companion.debug$sdk_withServiceRelease("AutoInitController",
                            "enableAutoInitIfAllowed | Auto init is not allowed. Disabling...");
                } else if (!hasLocationPermissions()) {
                    companion.debug$sdk_withServiceRelease("AutoInitController",
                            "isFeatureAllowed | Init provider ABORTED: BG location permission is not granted.");
                    mode = AutoInitMode.DISABLED;
                    companion.debug$sdk_withServiceRelease("AutoInitController",
                            "enableAutoInitIfAllowed | Auto init is not allowed. Disabling...");
                } else if (isConsentGiven()) {
                    // The stored mode is read again here. Whatever it returns now is what the
                    // switch acts on.
                    mode = settings.getAutoInitMode();
                    companion.debug$sdk_withServiceRelease("AutoInitController",
                            "enableAutoInitIfAllowed | Switching auto init mode to " + mode + "...");
                } else {
                    companion.debug$sdk_withServiceRelease("AutoInitController",
                            "isFeatureAllowed | Init provider ABORTED: Consent for location is not given.");
                    mode = AutoInitMode.DISABLED;
                    companion.debug$sdk_withServiceRelease("AutoInitController",
                            "enableAutoInitIfAllowed | Auto init is not allowed. Disabling...");
                }

                // switch auto init mode
                switch (mode) {
                    case LATE:
                        companion.debug$sdk_withServiceRelease("AutoInitController", "innerEnableLate | Enabling late auto init...");
                        enableLate();
                        break;
                    case EARLY:
                        companion.debug$sdk_withServiceRelease("AutoInitController", "innerEnableEarly | Enabling early auto init...");
                        enableEarly();
                        break;
                    case DISABLED:
                        companion.debug$sdk_withServiceRelease("AutoInitController", "innerDisableAll | Disabling all auto init...");
                        disableAll();
                        break;
                }
            } else {
                // When HALC ends, every trigger is disabled without checking SDK state,
                // permissions or consent.
                disableAll();
            }
        } else {
            Logger.Companion.warning$sdk_withServiceRelease("AutoInitController",
                    "onReceive | Unhandled broadcast event (key: '" + event.getKey() + "'): " + event);
        }
    }

    /**
     * Disables all the auto triggers.
     */
    public abstract void disableAll();

    /**
     * Enable early implementation of auto init.
     */
    public abstract void enableEarly();

    /**
     * Enable late implementation of auto init.
     */
    public abstract void enableLate();

    /**
     * Checks if the location permissions, and from API 29 the background location permission, are granted.
     *
     * @return <code>true</code> if all are granted, <code>false</code> otherwise
     */
    @SuppressLint("InlinedApi")
    public final boolean hasLocationPermissions() {
        // Coarse and fine location are both required. The loop returns false at the first
        // permission not granted.
        final List<String> permissions = ListUtils.listOf(
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION
        );
        // every listed permission must be granted
        if (!permissions.isEmpty()) {
            Iterator<String> iterator = permissions.iterator();
            while (iterator.hasNext()) {
                if (!permissionChecker.isGranted(iterator.next())) {
                    return false;
                }
            }
        }
        // From API 29 background location must also be granted. Below 29 the foreground pair is
        // enough.
        if (versionProvider.isAtLeast(29)) {
            return permissionChecker.isGranted(android.Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        }
        return true;
    }
}
