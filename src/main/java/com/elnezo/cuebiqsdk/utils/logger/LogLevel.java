/*
 * Defines log severities as singleton subclasses, each with a fixed rank: NONE 0, ERROR 100, WARN
 * 200, INFO 300, DEBUG 400. Ranks rise with verbosity. compareTo orders levels by rank alone, and
 * a configured level uses that order to decide whether a message of a given severity passes.
 */
package com.elnezo.cuebiqsdk.utils.logger;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class LogLevel {
    /**
     * Rank read by compareTo; a higher rank means a more verbose level.
     */
    private final int value;

    public static final class DEBUG extends LogLevel {
        public static final DEBUG INSTANCE = new DEBUG();

        private DEBUG() {
            super(400, null);
        }
    }

    public static final class ERROR extends LogLevel {
        public static final ERROR INSTANCE = new ERROR();

        private ERROR() {
            super(100, null);
        }
    }

    public static final class INFO extends LogLevel {
        public static final INFO INSTANCE = new INFO();

        private INFO() {
            super(300, null);
        }
    }

    public static final class NONE extends LogLevel {
        public static final NONE INSTANCE = new NONE();

        private NONE() {
            super(0, null);
        }
    }

    public static final class WARN extends LogLevel {
        public static final WARN INSTANCE = new WARN();

        private WARN() {
            super(200, null);
        }
    }

    private LogLevel(int i) {
        this.value = i;
    }

    // Constructor used by the level subclasses; the marker argument is ignored.
    public LogLevel(int i, DefaultConstructorMarker marker) {
        this(i);
    }

    /**
     * Returns -1, 0 or 1 by rank. For example, INFO (300) against DEBUG (400) gives -1. A null
     * argument fails Kotlin's parameter check.
     */
    public final int compareTo(LogLevel logLevel) {
        if (logLevel != null) {
            int i = this.value;
            int i2 = logLevel.value;
            if (i < i2) {
                return -1;
            }
            return i == i2 ? 0 : 1;
        }
        Intrinsics.checkNotNullParameter(null, "other");
        throw null;
    }
}
