package com.elnezo.cuebiqsdk.utils;

import java.util.List;

import o.h86;
import o.na6;
import o.q86;

public final class NonEmptyListKt {
    /**
     * A null receiver is rejected before head or tail is read.
     */
    public static final <T> List<T> toList(NonEmptyList<T> nonEmptyList) {
        if (nonEmptyList != null) {
            return q86.ʼ(h86.ˊ(nonEmptyList.getHead()), nonEmptyList.getTail());
        }
        na6.ʼ("$this$toList");
        throw null;
    }
}
