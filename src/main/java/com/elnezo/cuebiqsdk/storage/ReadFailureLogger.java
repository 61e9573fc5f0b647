/*
 * Logs a failed storage read at info level through the current environment's internal logger;
 * CacheStorage passes the shared INSTANCE to onFailure after its construction read chain.
 */
package com.elnezo.cuebiqsdk.storage;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.utils.logger.Logger;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.elnezo.cuebiqsdk.EnvironmentKt;
import kotlin.Unit;

public final class ReadFailureLogger extends Lambda implements Function1 {
    public static final ReadFailureLogger INSTANCE = new ReadFailureLogger();

    /**
     * The logger is fetched from EnvironmentKt.getCurrent() on every call, so it follows whichever
     * environment is current at failure time; a null error makes checkNotNullParameter throw.
     */
    public final void invoke(ElnezoError it) {
        if (it == null) {
            Intrinsics.checkNotNullParameter(null, "it");
        }
        ((Logger) EnvironmentKt.getCurrent().getInternalLogger().invoke()).info(new StringBuilder("read from accessor failed due to: ").append(it.getMessage()).toString());
    }

    /**
     * Untyped Function1 entry point; an argument that is not a ElnezoError throws
     * ClassCastException.
     */
    public Object invoke(Object error) {
        this.invoke((ElnezoError) error);
        return Unit.INSTANCE;
    }

    public ReadFailureLogger() {
        super(1);
    }
}
