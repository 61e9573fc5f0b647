/*
 * Converts a stored LocationServiceStatusRawV1 back into LocationServiceStatus, reversing
 * Companion.fromModel on the raw enum. A null receiver throws.
 */
package com.elnezo.cuebiqsdk.models.rawmodels;

import com.elnezo.cuebiqsdk.models.consent.LocationServiceStatus;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

/**
 * Map from rawModels into model
 */
final public class LocationServiceStatusRawV1Kt {

    final public static LocationServiceStatus toModel(LocationServiceStatusRawV1 $this$toModel) {
        if ($this$toModel == null) {
            Intrinsics.checkNotNullParameter($this$toModel, "$this$toModel");
            throw null;
        }
        Object status;
        // These ordinals are the raw enum's own (0 ON, 1 OFF, 2 UNKNOWN), so each value maps to
        // the model constant of the same name.
        switch($this$toModel.ordinal()) {
            case 0:
                status = LocationServiceStatus.ON;
                break;
            case 1:
                status = LocationServiceStatus.OFF;
                break;
            case 2:
                status = LocationServiceStatus.UNKNOWN;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        return (LocationServiceStatus)status;
    }
}
