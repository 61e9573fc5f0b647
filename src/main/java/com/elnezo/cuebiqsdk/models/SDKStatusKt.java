/*
 * Static helpers over SDKStatus that decide whether location data may be collected and what to do
 * with the collection receiver. canCollect combines coverage, the collection switch, the
 * regulation check and the advertising ID rule in shouldCollectBasedOnGAIDStatus.
 * shouldAttachReceiver builds on canCollect and adds OS support, location permission and the
 * current attach state to pick Attach, Detach or DoNothing. buildCollectionReceiverStatus decides
 * whether a settings change asks for a reattach, and showConsentStatus renders the inputs as text.
 * OS version, permission and attach state are read from EnvironmentKt at each call.
 */
package com.elnezo.cuebiqsdk.models;

import com.elnezo.cuebiqsdk.EnvironmentKt;
import com.elnezo.cuebiqsdk.models.consent.ConsentKt;
import com.elnezo.cuebiqsdk.models.consent.Coverage;
import com.elnezo.cuebiqsdk.models.consent.GAID;
import com.elnezo.cuebiqsdk.models.consent.LocationPermissionStatus;
import com.elnezo.cuebiqsdk.models.settings.SDKSettings;
import com.elnezo.cuebiqsdk.models.settings.SDKSettingsKt;

import kotlin.jvm.internal.Intrinsics;

final public class SDKStatusKt {

    /**
     * Returns true only when coverage is Open, collection is enabled, regulation allows collection
     * and the GAID rule passes. The && chain stops at the first failing check. A null status
     * throws.
     */
    final public static boolean canCollect(SDKStatus $this$canCollect) {
        Boolean shouldCollectIfDisabled;
        if ($this$canCollect != null) {
            // The ternary turns the instanceof test into 1 or 0, so this first operand just means
            // coverage is Open.
            if ((!($this$canCollect.getConsent().getCoverage() instanceof Coverage.Open) ? 0 : 1) != 0 && $this$canCollect.getConsent().getCollectionStatus().isCollectionEnabled() && ConsentKt.isCollectionAllowedByRegulation($this$canCollect.getConsent())) {
                shouldCollectIfDisabled = Boolean.valueOf(shouldCollectBasedOnGAIDStatus($this$canCollect));
                return shouldCollectIfDisabled.booleanValue();
            }
            return false;
        }
        Intrinsics.checkNotNullParameter($this$canCollect, "$this$canCollect");
        throw null;
    }

    /**
     * Returns Detach when collection is not allowed, the OS version is unsupported or permission
     * is DENIED. Otherwise it returns DoNothing only when no reattach was requested and the
     * receiver is already attached, and Attach in every other case. Examples:
     * shouldAttachIfAllowed false with the receiver attached gives DoNothing;
     * shouldAttachIfAllowed true gives Attach even when attached; a detached receiver always gives
     * Attach.
     */
    final public static CollectionReceiverAction shouldAttachReceiver(SDKStatus $this$shouldAttachReceiver) {
        Boolean receiverIsAttached;
        if ($this$shouldAttachReceiver != null) {
            // Because of short-circuiting, the permission lookup for the current OS version runs
            // only after canCollect and the OS support check both pass.
            if (canCollect($this$shouldAttachReceiver) && $this$shouldAttachReceiver.getSettings().getSdkSettings().isCurrentOSVersionSupported() && (LocationPermissionStatus) EnvironmentKt.getCurrentContextual().getLocationPermissionStatus().invoke((Integer)EnvironmentKt.getCurrent().getOsVersion().invoke()) != LocationPermissionStatus.DENIED) {
                // XOR with true negates the flag, so attachNotRequested is true when no reattach
                // is pending.
                Boolean attachNotRequested = $this$shouldAttachReceiver.getReceiverStatus().getShouldAttachIfAllowed() ^ true;
                receiverIsAttached = (Boolean) EnvironmentKt.getCurrentContextual().isReceiverAttached().invoke();
                return ((attachNotRequested && receiverIsAttached.booleanValue()) != false ? true : false) ? CollectionReceiverAction.DoNothing : CollectionReceiverAction.Attach;
            }
            return CollectionReceiverAction.Detach;
        }
        Intrinsics.checkNotNullParameter($this$shouldAttachReceiver, "$this$shouldAttachReceiver");
        throw null;
    }

    /**
     * Builds a multi-line diagnostic that starts with "detach receiver;" and then lists regulation
     * status, collection switch, coverage, GAID and the current location permission, each through
     * its toString.
     */
    final public static String showConsentStatus(SDKStatus $this$showConsentStatus) {
        if ($this$showConsentStatus != null) {
            return "detach receiver;\nconsent is accepted: " + $this$showConsentStatus.getConsent().getRegulation().getRegulationStatus() + "\ncollection is enabled: " + $this$showConsentStatus.getConsent().getCollectionStatus().isCollectionEnabled() + "\ncoverage status: " + $this$showConsentStatus.getConsent().getCoverage() + "\ngaid status: " + $this$showConsentStatus.getConsent().getGaid() + "\nlocation permission: " + (LocationPermissionStatus)EnvironmentKt.getCurrentContextual().getLocationPermissionStatus().invoke((Integer)EnvironmentKt.getCurrent().getOsVersion().invoke());
        }
        Intrinsics.checkNotNullParameter($this$showConsentStatus, "$this$showConsentStatus");
        throw null;
    }

    /**
     * Sets shouldAttachIfAllowed to true whenever the collection receiver parameters differ
     * between the current and the new settings. When they are unchanged, the existing flag is
     * carried over. Both arguments must be non-null.
     */
    final public static CollectionReceiverStatus buildCollectionReceiverStatus(SDKStatus $this$buildCollectionReceiverStatus, SDKSettings newSDKSettings) {
        boolean shouldAttachIfAllowed;
        if ($this$buildCollectionReceiverStatus == null) {
            Intrinsics.checkNotNullParameter($this$buildCollectionReceiverStatus, "$this$buildCollectionReceiverStatus");
            throw null;
        }
        if (newSDKSettings == null) {
            Intrinsics.checkNotNullParameter(newSDKSettings, "newSDKSettings");
            throw null;
        }
        SDKSettings currentSDKSettings = $this$buildCollectionReceiverStatus.getSettings().getSdkSettings();

        if (!SDKSettingsKt.areCollectionReceiverParamsChanged(currentSDKSettings, newSDKSettings)) {
            if ($this$buildCollectionReceiverStatus.getReceiverStatus().getShouldAttachIfAllowed()) {
                shouldAttachIfAllowed = true;
            } else {
                shouldAttachIfAllowed = false;
            }
        } else {
            shouldAttachIfAllowed = true;
        }

        return new CollectionReceiverStatus(shouldAttachIfAllowed);
    }

    /**
     * A GAID that is not Available blocks collection outright. An Available GAID allows collection
     * when its status is Enabled. Otherwise it allows collection only if the settings permit
     * collecting while the advertising identifier is disabled.
     */
    final public static boolean shouldCollectBasedOnGAIDStatus(SDKStatus $this$shouldCollectBasedOnGAIDStatus) {
        if ($this$shouldCollectBasedOnGAIDStatus == null) {
            Intrinsics.checkNotNullParameter($this$shouldCollectBasedOnGAIDStatus, "$this$shouldCollectBasedOnGAIDStatus");
            throw null;
        }
        boolean shouldCollect;
        GAID gaid = $this$shouldCollectBasedOnGAIDStatus.getConsent().getGaid();
        if (gaid instanceof GAID.Available) {
            shouldCollect = ((((GAID.Available) gaid).getStatus() == GAID.Status.Enabled) || $this$shouldCollectBasedOnGAIDStatus.getSettings().getSdkSettings().getShouldCollectIfAdvertisingIdentifierDisabled());
        } else {
            shouldCollect = false;
        }
        return shouldCollect;
    }

}
