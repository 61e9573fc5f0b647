package app.core;

/**
 * Crash reporting stand-in (see CrashReporter): sets one custom key on the reporting core.
 */
public final class SetKeyTask implements Runnable {

    public final ReportingCore core;
    public final String key;
    public final String value;

    public SetKeyTask(ReportingCore core, String key, String value) {
        this.core = core;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        core.setKey(key, value);
    }
}
