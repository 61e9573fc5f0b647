package com.elnezo.cuebiqsdk.utils.logger;

import o.c86;
import o.j96;
import o.na6;
import o.u96;
import o.y96;

/**
 * Sends each message to the handler for its level only when the current level ranks at or above
 * that level.
 */
public final class Logger {
    private final j96<LogLevel> logLevel;
    private final y96<String, Throwable, c86> onError;
    private final u96<String, c86> onWarn;
    private final u96<String, c86> onDebug;
    private final u96<String, c86> onInfo;

    /**
     * All five arguments are required; the first null one found in this order is reported by name
     * and nothing is stored.
     */
    public Logger(j96<? extends LogLevel> logLevel, u96<? super String, c86> onDebug, u96<? super String, c86> onInfo, u96<? super String, c86> onWarn, y96<? super String, ? super Throwable, c86> onError) {
        if (logLevel == null) {
            na6.ʼ("logLevel");
            throw null;
        } else if (onDebug == null) {
            na6.ʼ("onDebug");
            throw null;
        } else if (onInfo == null) {
            na6.ʼ("onInfo");
            throw null;
        } else if (onWarn == null) {
            na6.ʼ("onWarn");
            throw null;
        } else if (onError != null) {
            this.logLevel = (j96<LogLevel>) logLevel;
            this.onDebug = (u96<String, c86>) onDebug;
            this.onInfo = (u96<String, c86>) onInfo;
            this.onWarn = (u96<String, c86>) onWarn;
            this.onError = (y96<String, Throwable, c86>) onError;
        } else {
            na6.ʼ("onError");
            throw null;
        }
    }

    public final void debug(String str) {
        if (str != null) {
            // The level is read again on every call, so a level change also affects loggers
            // created before it. For example, INFO (300) lets warn (200) through but drops debug
            // (400).
            if (((LogLevel) this.logLevel.invoke()).compareTo(LogLevel.DEBUG.INSTANCE) >= 0) {
                this.onDebug.invoke(str);
            }
        } else {
            na6.ʼ("message");
            throw null;
        }
    }

    /**
     * Only the message is checked; th may be null and is passed on unchanged. ERROR is dropped
     * only when the current level is NONE.
     */
    public final void error(String str, Throwable th) {
        if (str != null) {
            if (((LogLevel) this.logLevel.invoke()).compareTo(LogLevel.ERROR.INSTANCE) >= 0) {
                this.onError.invoke(str, th);
            }
        } else {
            na6.ʼ("message");
            throw null;
        }
    }

    public final void info(String str) {
        if (str != null) {
            if (((LogLevel) this.logLevel.invoke()).compareTo(LogLevel.INFO.INSTANCE) >= 0) {
                this.onInfo.invoke(str);
            }
        } else {
            na6.ʼ("message");
            throw null;
        }
    }

    public final void warn(String str) {
        if (str != null) {
            if (((LogLevel) this.logLevel.invoke()).compareTo(LogLevel.WARN.INSTANCE) >= 0) {
                this.onWarn.invoke(str);
            }
        } else {
            na6.ʼ("message");
            throw null;
        }
    }
}
