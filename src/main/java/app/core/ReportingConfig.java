/*
 * Holds two reporting modes; ignoreAll and its legacy copy are true only when both modes are
 * IGNORE. reportEnabled is always true and defaultMode is always WARN. Each instance constructed
 * registers a ReportingListener with GlobalRegistry.
 */
package app.core;

public final class ReportingConfig {
    public static final ReportingConfig DEFAULT;
    public final ReportingMode defaultMode;
    public final boolean ignoreAll;
    public final boolean ignoreAllLegacy;
    public final ReportingMode primaryMode;
    public final boolean reportEnabled;
    public final ReportingMode secondaryMode;

    static {
        ReportingMode mode = ReportingMode.WARN;
        // Only the IGNORE pair is kept, as DEFAULT. The WARN and STRICT instances are discarded,
        // but their constructors still register their listeners.
        new ReportingConfig(mode, (ReportingMode) null);
        ReportingMode ignore = ReportingMode.IGNORE;
        DEFAULT = new ReportingConfig(ignore, ignore);
        mode = ReportingMode.STRICT;
        new ReportingConfig(mode, mode);
    }

    public ReportingConfig ( final ReportingMode primaryMode, final ReportingMode secondaryMode){
        this.primaryMode = primaryMode;
        this.secondaryMode = secondaryMode;
        this.reportEnabled = true;
        this.defaultMode = ReportingMode.WARN;
        GlobalRegistry.register(new ReportingListener(this));
        boolean ignoreAll2;
        if (primaryMode == ReportingMode.IGNORE && secondaryMode == ReportingMode.IGNORE) {
            ignoreAll2 = true;
        } else {
            ignoreAll2 = false;
        }
        this.ignoreAll = ignoreAll2;
        this.ignoreAllLegacy = ignoreAll2;
    }
}
