/*
 * Turns a NonEmptyList into a plain List by putting its head in front of its tail, so the result
 * keeps tail order and always holds at least the head.
 */
package com.elnezo.cuebiqsdk.utils;

import java.util.List;


import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class NonEmptyListKt {
    public static final <T> List<T> toList(NonEmptyList<T> nonEmptyList) {
        if (nonEmptyList != null) {
            return CollectionsKt.plus(CollectionsKt.listOf(nonEmptyList.getHead()), nonEmptyList.getTail());
        }
        Intrinsics.checkNotNullParameter(null, "$this$toList");
        throw null;
    }
}
