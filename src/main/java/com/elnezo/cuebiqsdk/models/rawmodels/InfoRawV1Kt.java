/*
 * Converts a stored CategoryRawV1 into a Category by checking whether it is a Location, Event or
 * Both and calling that subtype's own toModel. Any other subtype throws
 * NoWhenBranchMatchedException and a null receiver throws, so a new raw variant needs its own
 * branch here.
 */
package com.elnezo.cuebiqsdk.models.rawmodels;

import com.elnezo.cuebiqsdk.models.collection.Category;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

/**
 * Map from rawModels into model
 */
final public class InfoRawV1Kt {

    final public static Category toModel(CategoryRawV1 $this$toModel) {
        Category category;
        if ($this$toModel != null) {
            if ($this$toModel instanceof CategoryRawV1.Location) {
                category = ((CategoryRawV1.Location)$this$toModel).toModel();
            } else if ($this$toModel instanceof CategoryRawV1.Event) {
                category = ((CategoryRawV1.Event)$this$toModel).toModel();
            } else if ($this$toModel instanceof CategoryRawV1.Both) {
                category = ((CategoryRawV1.Both)$this$toModel).toModel();
            } else {
                throw new NoWhenBranchMatchedException();
            }
        } else {
            Intrinsics.checkNotNullParameter($this$toModel, "$this$toModel");
            throw null;
        }
        return category;
    }
}
