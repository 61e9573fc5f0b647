/*
 * Logs a failed storage write at error level, passing the ElnezoError itself to the logger
 * alongside its message; CacheStorage uses the shared INSTANCE as the failure handler of a
 * head-accessor write.
 */
package com.elnezo.cuebiqsdk.storage;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.utils.logger.Logger;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.elnezo.cuebiqsdk.EnvironmentKt;
import kotlin.Unit;

public final class WriteFailureLogger extends Lambda implements Function1 {
    public static final WriteFailureLogger INSTANCE = new WriteFailureLogger();

    /**
     * Looks up the internal logger from the current environment on every call; a null error makes
     * checkNotNullParameter throw instead of logging.
     */
    public final void invoke(ElnezoError it) {
        if (it == null) {
            Intrinsics.checkNotNullParameter(null, "it");
        }
        ((Logger) EnvironmentKt.getCurrent().getInternalLogger().invoke()).error(new StringBuilder("unable to write data using accessor due to: ").append(it.getMessage()).toString(), it);
    }

    /**
     * Untyped Function1 entry point; an argument that is not a ElnezoError throws
     * ClassCastException.
     */
    public Object invoke(Object error) {
        this.invoke((ElnezoError) error);
        return Unit.INSTANCE;
    }

    public WriteFailureLogger() {
        super(1);
    }
}
