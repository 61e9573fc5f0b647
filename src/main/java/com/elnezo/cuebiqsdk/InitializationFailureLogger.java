/*
 * Kotlin one-argument function that reports an ElnezoError from failed start-up to three sinks:
 * the publisher and internal loggers of the current Global, and the test logger of the current
 * Contextual. InitializationUseCase passes its single INSTANCE to onFailure.
 */
package com.elnezo.cuebiqsdk;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.utils.logger.Logger;
import com.elnezo.cuebiqsdk.utils.logger.TestLogger;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class InitializationFailureLogger extends Lambda implements Function1 {
    public static final InitializationFailureLogger INSTANCE;

    public InitializationFailureLogger() {
        super(1);
    }

    /**
     * The test-logger step needs a Contextual stored in EnvironmentKt; without one it throws after
     * the two Global loggers have already written.
     */
    public final void invoke(ElnezoError error) {
        if (error == null) {
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        }
        ((Logger) EnvironmentKt.getCurrent().getPublisherLogger().invoke()).error("Contextual creation failed", error);
        ((Logger) EnvironmentKt.getCurrent().getInternalLogger().invoke()).error("Contextual creation failed", error);
        ((TestLogger) EnvironmentKt.getCurrentContextual().getTestLogger().invoke()).logRelevantError("Contextual creation failed", error);
    }

    @Override
    public Object invoke(Object obj) {
        invoke((ElnezoError)obj);
        return Unit.INSTANCE;
    }

    static {
        INSTANCE = new InitializationFailureLogger();
    }
}
