/*
 * Level supplier for publisherLogger. Each invoke reads PUBLISHER_LOG_LEVEL afresh, so
 * setPUBLISHER_LOG_LEVEL also affects loggers created earlier. It is kept as one shared INSTANCE.
 */
package com.elnezo.cuebiqsdk.utils.logger;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SDKLoggerKt$publisherLogger$1 extends Lambda<LogLevel> implements Function0<LogLevel> {
    public static final SDKLoggerKt$publisherLogger$1 INSTANCE = new SDKLoggerKt$publisherLogger$1();

    public SDKLoggerKt$publisherLogger$1() {
        super(0);
    }

    @Override
    public final LogLevel invoke() {
        return SDKLoggerKt.getPUBLISHER_LOG_LEVEL();
    }
}
