/*
 * Holds a billing event logger, a timeout length, a listener and a fallback task. handleError logs
 * which kind of failure occurred and then runs the fallback.
 */
package app.core;

import java.util.concurrent.TimeoutException;

public final class BillingTimeoutHandler {
    public final int timeoutSeconds;
    public final Consumer2 listener;
    public final Runnable fallbackAction;
    public final ServiceBillingClient eventLogger;

    public BillingTimeoutHandler(ServiceBillingClient eventLogger, int timeoutSeconds, Consumer2 listener,
            Runnable fallbackAction) {
        this.timeoutSeconds = timeoutSeconds;
        this.listener = listener;
        this.fallbackAction = fallbackAction;
        this.eventLogger = eventLogger;
    }

    // Logs the failure with a code for timeouts or other errors, then runs the fallback
    public final void handleError(Throwable throwable) {
        // Only TimeoutException and its subclasses take the first logging branch; every other
        // Throwable, including null, takes the second.
        boolean isTimeout = throwable instanceof TimeoutException;
        ServiceBillingClient logger = this.eventLogger;
        if (isTimeout) {
            logger.logBillingEvent(102, 28, com.android.billingclient.api.u2cb.ـ);
            BillingLog.log("BillingClientTesting");
        } else {
            logger.logBillingEvent(95, 28, com.android.billingclient.api.u2cb.ـ);
            BillingLog.log("BillingClientTesting");
        }
        // The fallback runs after the log call in both branches, so an exception thrown while
        // logging stops it from running.
        this.fallbackAction.run();
    }
}
