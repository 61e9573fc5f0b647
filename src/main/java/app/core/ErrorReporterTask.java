/*
 * Runnable that, when run, records a MetricEvent under code 1014, timestamped by metrics.now(),
 * through the owning reporter's host metrics.
 */
package app.core;

public final class ErrorReporterTask implements Runnable {
    public final ErrorReporter owner;

    public ErrorReporterTask(ErrorReporter errorReporter, Exception exception) {
        this.owner = errorReporter;
    }

    public final void run() {
        ErrorReporter reporter = this.owner;
        // Throws NullPointerException when owner is null, before anything is recorded.
        reporter.getClass();
        int version = Versions.CURRENT;
        MetricsRecorder metrics = reporter.host.context.metrics;
        metrics.record(metrics.now(), 1014, new MetricEvent());
    }
}
