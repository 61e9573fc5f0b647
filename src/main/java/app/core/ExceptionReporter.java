/*
 * Acts as an uncaught-exception handler that first hands the throwable to a CrashReporter and then
 * to the wrapped handler, if one was given. If reportException throws, a message is logged instead
 * and the wrapped handler still runs afterwards. Only if that logging also throws is the wrapped
 * handler called early and the logging error rethrown.
 */
package app.core;

import com.google.android.gms.ads.internal.util.client.zzo;

public final class ExceptionReporter implements Thread.UncaughtExceptionHandler {
    public final Thread.UncaughtExceptionHandler defaultHandler;
    public final CrashReporter reporter;

    public ExceptionReporter(CrashReporter crashReporter, Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        this.defaultHandler = uncaughtExceptionHandler;
        this.reporter = crashReporter;
    }

    @Override // java.lang.Thread.UncaughtExceptionHandler
    public final void uncaughtException(Thread thread, Throwable th) {
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = this.defaultHandler;
        try {
            this.reporter.reportException(th);
        } catch (Throwable th2) {
            try {
                zzo.zzg("AdMob exception reporter failed reporting the exception.");
            } catch (Throwable th3) {
                if (uncaughtExceptionHandler != null) {
                    uncaughtExceptionHandler.uncaughtException(thread, th);
                }
                throw th3;
            }
        }
        if (uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(thread, th);
        }
    }
}
