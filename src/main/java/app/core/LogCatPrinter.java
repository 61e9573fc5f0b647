/*
 * A LogPrinter with a fixed name; it needs a non-null minimum level at construction, and every
 * print call needs a non-null level, tag, message and thread name.
 */
package app.core;
import kotlin.jvm.internal.Intrinsics;

import com.sonyericsson.digitalclockwidget2.lu.LogLevel;
import com.sonyericsson.digitalclockwidget2.lu.LogPrinter;

public final class LogCatPrinter extends LogPrinter {
    public LogCatPrinter(LogLevel minimumLogLevelToPrint) {
        super(minimumLogLevelToPrint);
        // The check comes after the super call, so the superclass constructor receives the level
        // before a null level is rejected.
        Intrinsics.checkNotNullParameter(minimumLogLevelToPrint, "minimumLogLevelToPrint");
    }

    @Override
    public final String getName() {
        // getName returns this constant whatever the configured level.
        return "LogCatLogPrinter";
    }

    @Override
    public final void print(LogLevel level, String tag, String msg, String threadName) {
        Intrinsics.checkNotNullParameter(level, "level");
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(msg, "msg");
        Intrinsics.checkNotNullParameter(threadName, "threadName");
        level.ordinal();
    }
}
