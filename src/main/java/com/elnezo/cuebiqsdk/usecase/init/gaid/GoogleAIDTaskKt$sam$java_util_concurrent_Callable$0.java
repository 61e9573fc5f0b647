/*
 * Adapts a no-argument function to java.util.concurrent.Callable so that getGoogleAID can submit
 * it to an ExecutorService; call() returns whatever the function returns.
 */
package com.elnezo.cuebiqsdk.usecase.init.gaid;

import java.util.concurrent.Callable;

import kotlin.jvm.functions.Function0;

public final class GoogleAIDTaskKt$sam$java_util_concurrent_Callable$0 implements Callable {
    private final Function0 function;

    public GoogleAIDTaskKt$sam$java_util_concurrent_Callable$0(Function0 function2) {
        this.function = function2;
    }

    @Override
    public final Object call() {
        return this.function.invoke();
    }
}
