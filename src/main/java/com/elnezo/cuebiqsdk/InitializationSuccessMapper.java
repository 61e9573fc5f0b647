/*
 * Kotlin one-argument function applied to a found SDKCore during start-up; it calls
 * initialization() on the core and yields Unit.
 */
package com.elnezo.cuebiqsdk;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class InitializationSuccessMapper extends Lambda implements Function1 {
    public static final InitializationSuccessMapper INSTANCE;

    public InitializationSuccessMapper() {
        super(1);
    }

    /**
     * A null core fails with a NullPointerException before initialization() is reached.
     */
    public final void invoke(SDKCore core) {
        if (core == null) {
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        }
        core.initialization();
        return;
    }

    @Override
    public Object invoke(Object obj) {
        invoke((SDKCore)obj);
        return Unit.INSTANCE;
    }

    static {
        INSTANCE = new InitializationSuccessMapper();
    }
}
