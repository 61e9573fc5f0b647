/*
 * Converts a stored CollectionStatusRawV1 into a CollectionStatus, carrying over the enabled flag
 * and changedAt unchanged. A null receiver throws.
 */
package com.elnezo.cuebiqsdk.models.rawmodels;

import com.elnezo.cuebiqsdk.models.consent.CollectionStatus;

import kotlin.jvm.internal.Intrinsics;

/**
 * Map from rawModels into model
 */
final public class CollectionStatusRawV1Kt {

    final public static CollectionStatus toModel(CollectionStatusRawV1 $this$toModel) {
        if ($this$toModel != null) {
            boolean collectionEnabled = $this$toModel.isCollectionEnabled();
            return new CollectionStatus(collectionEnabled, $this$toModel.getChangedAt());
        }
        Intrinsics.checkNotNullParameter($this$toModel, "$this$toModel");
        throw null;
    }
}
