/*
 * Builds error reports carrying the package name, timestamp, optional message, stack trace and
 * exception class name, and sends them through the shared static LogSink. logReport blocks on the
 * static condition variable until it is opened. It then sends only when enabled is true and a
 * logger is set.
 */
package app.core;

import android.os.ConditionVariable;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Random;

public final class ErrorReporter {
    /**
     * Shared by all instances; once opened, block() returns immediately until the variable is
     * closed again.
     */
    public static final ConditionVariable initialized = new ConditionVariable();
    public static volatile LogSink logger = null;
    public static volatile Random random = null;
    public volatile Boolean enabled;
    public final Context2 host;

    public ErrorReporter(Context2 host2) {
        this.host = host2;
        // The constructor only submits InitTask to the host executor and does not wait for it.
        this.host.executor.execute(
            new InitTask(
                0, this));
    }

    public final void logReport(int kind, int code, long timestamp, String message, Exception err) {
        try {
            initialized.block();
            // enabled is a boxed Boolean; while it is still null, unboxing throws
            // NullPointerException, the catch below swallows it, and nothing is sent.
            if (this.enabled && logger != null) {
                MessageBuilder s1 = ErrorReport.newBuilder();
                String packageName = this.host.context.getPackageName();
                s1.ensureMutable();
                ErrorReport.setPackageName((ErrorReport) s1.instance, packageName);
                s1.ensureMutable();
                ErrorReport.setTimestamp((ErrorReport) s1.instance, timestamp);
                if (message != null) {
                    s1.ensureMutable();
                    ErrorReport.setMessage((ErrorReport) s1.instance, message);
                }
                if (err != null) {
                    StringWriter stringWriter = new StringWriter();
                    err.printStackTrace(new PrintWriter(stringWriter));
                    String stringWriter2 = stringWriter.toString();
                    s1.ensureMutable();
                    ErrorReport.setStackTrace((ErrorReport) s1.instance, stringWriter2);
                    String name = err.getClass().getName();
                    s1.ensureMutable();
                    ErrorReport.setExceptionName((ErrorReport) s1.instance, name);
                }
                LogSink l1 = logger;
                byte[] byteArray = ((ErrorReport) s1.build()).toByteArray();
                l1.getClass();
                LogEvent k = new LogEvent(l1, byteArray);
                k.eventCode = kind;
                // A code of -1 leaves the subcode unset; code 3, for example, sets eventSubcode to
                // 3.
                if (code != -1) {
                    k.eventSubcode = code;
                }
                k.send();
            }
        } catch (Exception e) {
        }
    }
}
