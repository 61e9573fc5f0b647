package app.core;

/**
 * Crash reporting stand-in (see CrashReporter): the single instance holding the reporting core.
 */
public final class CrashReporting {

    public static final CrashReporting instance = new CrashReporting();

    public final ReportingCore core = new ReportingCore();

    public static CrashReporting getInstance() {
        return instance;
    }
}
