/*
 * Adapts a Kotlin no-argument function to a Runnable, so operations can be handed to
 * Runnable-based executors.
 */
package com.elnezo.cuebiqsdk;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class RunnableFromFunction implements Runnable {
    private final Function0 function;

    public RunnableFromFunction(Function0 function) {
        this.function = function;
    }

    @Override
    public final void run() {
        // The function's result is discarded but must be non-null; the operations here return
        // Unit, while a null result throws a NullPointerException.
        Intrinsics.checkNotNullExpressionValue(this.function.invoke(), "invoke(...)");
    }
}
