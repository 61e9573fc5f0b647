package com.elnezo.cuebiqsdk.storage;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.utils.logger.Logger;

import o.Function1;
import o.Intrinsics;
import o.Lambda;
import o.Logging;
import o.Unit;

/**
 * Logs a failed write at error level and attaches the error itself. The failure is still returned
 * to the caller of write.
 */
public final class WriteFailureLogger extends Lambda implements Function1 {
    public static final WriteFailureLogger INSTANCE = new WriteFailureLogger();

    public final void invoke(ElnezoError it) {
        if (it == null) {
            Intrinsics.throwParameterIsNullException("it");
        }
        ((Logger) Logging.getLogger()).error(Logging.stringBuilder("unable to write data using accessor due to: ").append(it.getMessage()).toString(), it);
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
