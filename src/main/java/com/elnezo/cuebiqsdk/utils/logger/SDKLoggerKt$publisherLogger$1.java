package com.elnezo.cuebiqsdk.utils.logger;

import o.j96;
import o.oa6;

/**
 * Zero-argument level provider that returns the current publisher level each time it is called.
 */
public final class SDKLoggerKt$publisherLogger$1 extends oa6<LogLevel> implements j96<LogLevel> {
    public static final SDKLoggerKt$publisherLogger$1 INSTANCE = new SDKLoggerKt$publisherLogger$1();

    public SDKLoggerKt$publisherLogger$1() {
        super(0);
    }

    @Override
    public final LogLevel invoke() {
        return SDKLoggerKt.getPUBLISHER_LOG_LEVEL();
    }
}
