/*
 * Filters messages by severity before handing them to caller-supplied callbacks. The level
 * supplier is stored, not its value, and it is invoked on every log call, so a change to the level
 * it reads applies to loggers already built. Each method emits only when the current level
 * compares at or above its own severity. It then passes the message (and, for errors, the
 * throwable) to the matching callback.
 */
package com.elnezo.cuebiqsdk.utils.logger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class Logger {
    private final Function0<LogLevel> logLevel;
    private final Function2<String, Throwable, Unit> onError;
    private final Function1<String, Unit> onWarn;
    private final Function1<String, Unit> onDebug;
    private final Function1<String, Unit> onInfo;

    public Logger(Function0<? extends LogLevel> logLevel, Function1<? super String, Unit> onDebug, Function1<? super String, Unit> onInfo, Function1<? super String, Unit> onWarn, Function2<? super String, ? super Throwable, Unit> onError) {
        // All five arguments are required and checked in this order, so the first null one is the
        // name reported. The throwable later passed to onError is not checked.
        if (logLevel == null) {
            Intrinsics.checkNotNullParameter(null, "logLevel");
            throw null;
        } else if (onDebug == null) {
            Intrinsics.checkNotNullParameter(null, "onDebug");
            throw null;
        } else if (onInfo == null) {
            Intrinsics.checkNotNullParameter(null, "onInfo");
            throw null;
        } else if (onWarn == null) {
            Intrinsics.checkNotNullParameter(null, "onWarn");
            throw null;
        } else if (onError != null) {
            this.logLevel = (Function0<LogLevel>) logLevel;
            this.onDebug = (Function1<String, Unit>) onDebug;
            this.onInfo = (Function1<String, Unit>) onInfo;
            this.onWarn = (Function1<String, Unit>) onWarn;
            this.onError = (Function2<String, Throwable, Unit>) onError;
        } else {
            Intrinsics.checkNotNullParameter(null, "onError");
            throw null;
        }
    }

    public final void debug(String str) {
        if (str != null) {
            // Passes only when the current level is DEBUG itself (rank 400). At INFO, 300 against
            // 400 gives -1 and the message is dropped.
            if (((LogLevel) this.logLevel.invoke()).compareTo(LogLevel.DEBUG.INSTANCE) >= 0) {
                this.onDebug.invoke(str);
            }
        } else {
            Intrinsics.checkNotNullParameter(null, "message");
            throw null;
        }
    }

    public final void error(String str, Throwable th) {
        if (str != null) {
            // Every level except NONE passes here, because ERROR has the lowest nonzero rank; th
            // may be null and is forwarded unchanged.
            if (((LogLevel) this.logLevel.invoke()).compareTo(LogLevel.ERROR.INSTANCE) >= 0) {
                this.onError.invoke(str, th);
            }
        } else {
            Intrinsics.checkNotNullParameter(null, "message");
            throw null;
        }
    }

    public final void info(String str) {
        if (str != null) {
            if (((LogLevel) this.logLevel.invoke()).compareTo(LogLevel.INFO.INSTANCE) >= 0) {
                this.onInfo.invoke(str);
            }
        } else {
            Intrinsics.checkNotNullParameter(null, "message");
            throw null;
        }
    }

    public final void warn(String str) {
        if (str != null) {
            if (((LogLevel) this.logLevel.invoke()).compareTo(LogLevel.WARN.INSTANCE) >= 0) {
                this.onWarn.invoke(str);
            }
        } else {
            Intrinsics.checkNotNullParameter(null, "message");
            throw null;
        }
    }
}
