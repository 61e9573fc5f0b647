package app.core;

import com.sonyericsson.digitalclockwidget2.lu.LogLevel;
import com.sonyericsson.digitalclockwidget2.lu.LogPrinter;

public final class LogCatPrinter extends LogPrinter {
    public LogCatPrinter(LogLevel minimumLogLevelToPrint) {
        super(minimumLogLevelToPrint);
        Preconditions2.checkNotNullParameter(minimumLogLevelToPrint, "minimumLogLevelToPrint");
    }

    @Override
    public final String getName() {
        return "LogCatLogPrinter";
    }

    @Override
    public final void print(LogLevel level, String tag, String msg, String threadName) {
        Preconditions2.checkNotNullParameter(level, "level");
        Preconditions2.checkNotNullParameter(tag, "tag");
        Preconditions2.checkNotNullParameter(msg, "msg");
        Preconditions2.checkNotNullParameter(threadName, "threadName");
        level.ordinal();
    }
}
