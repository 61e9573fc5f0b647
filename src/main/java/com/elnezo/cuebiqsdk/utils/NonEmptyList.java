/*
 * Keeps a head and a tail list. The checks in the first constructor reject a null for either, so
 * getHead and getTail never return null.
 */
package com.elnezo.cuebiqsdk.utils;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * A list that always holds at least its head; the tail may be empty.
 */
public final class NonEmptyList<T> {
    private final T head;
    private final List<T> tail;

    public NonEmptyList(T head, List<T> tail) {
        if (head == null) {
            Intrinsics.checkNotNullParameter(null, "head");
        }
        if (tail == null) {
            Intrinsics.checkNotNullParameter(null, "tail");
        }
        this.head = head;
        // The tail is stored as given, so later changes to the passed list show through getTail.
        this.tail = tail;
    }

    /**
     * Bit 2 of mask leaves the tail out, which then is empty.
     */
    public NonEmptyList(T head, List<T> tail, int mask, DefaultConstructorMarker marker) {
        // Example: mask 2 gives an empty tail whatever list is passed, while mask 0 keeps the
        // passed one.
        this(head, (mask & 2) != 0 ? CollectionsKt.<T>emptyList() : tail);
    }

    public final T getHead() {
        return this.head;
    }

    public final List<T> getTail() {
        return this.tail;
    }
}
