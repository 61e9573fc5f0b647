package com.elnezo.cuebiqsdk.storage;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.utils.logger.Logger;

import o.Function1;
import o.Intrinsics;
import o.Lambda;
import o.Logging;
import o.Unit;

/**
 * Logs a failed read at info level only. The failure is not fatal, because the storage keeps its
 * default value.
 */
public final class ReadFailureLogger extends Lambda implements Function1 {
    public static final ReadFailureLogger INSTANCE = new ReadFailureLogger();

    public final void invoke(ElnezoError it) {
        if (it == null) {
            Intrinsics.throwParameterIsNullException("it");
        }
        ((Logger) Logging.getLogger()).info(Logging.stringBuilder("read from accessor failed due to: ").append(it.getMessage()).toString());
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
