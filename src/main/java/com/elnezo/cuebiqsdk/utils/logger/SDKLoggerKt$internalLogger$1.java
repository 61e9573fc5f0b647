/*
 * Level supplier for internalLogger. Each invoke reads INTERNAL_LOG_LEVEL afresh, so
 * setINTERNAL_LOG_LEVEL also affects loggers created earlier. It is kept as one shared INSTANCE.
 */
package com.elnezo.cuebiqsdk.utils.logger;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SDKLoggerKt$internalLogger$1 extends Lambda<LogLevel> implements Function0<LogLevel> {
    public static final SDKLoggerKt$internalLogger$1 INSTANCE = new SDKLoggerKt$internalLogger$1();

    public SDKLoggerKt$internalLogger$1() {
        super(0);
    }

    @Override
    public final LogLevel invoke() {
        return SDKLoggerKt.getINTERNAL_LOG_LEVEL();
    }
}
