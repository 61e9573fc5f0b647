package com.elnezo.cuebiqsdk.models.settings;

import com.elnezo.cuebiqsdk.EnvironmentKt;

import java.util.Date;
import java.util.Objects;

public final class SDKSettingsKt {

    /**
     * Checks whether the new settings have different collection receiver params
     * compared to old settings.
     */
    public static final boolean areCollectionReceiverParamsChanged(SDKSettings $this$areCollectionReceiverParamsChanged, SDKSettings oldSettings) {
        // Objects.equals counts two null params as equal, so null to null is not reported as a
        // change.
        return !Objects.equals($this$areCollectionReceiverParamsChanged.getCollectionReceiverParams(), oldSettings.getCollectionReceiverParams());
    }

    /**
     * True when no next settings call is scheduled or the scheduled time has passed.
     */
    public static final boolean isTimeToPullSDKSettings(SDKSettings $this$isTimeToPullSDKSettings) {
        // before() is strict, so a scheduled time equal to the current date still returns false.
        // The clock is read from EnvironmentKt's current environment, not the system directly.
        if ($this$isTimeToPullSDKSettings.getNextSettingsAPICallAt() == null || $this$isTimeToPullSDKSettings.getNextSettingsAPICallAt().before((Date) EnvironmentKt.getCurrent().getDate().invoke())) {
            return true;
        }
        return false;
    }
}
