/*
 * Runnable whose mode selects one of two jobs for the target and data given at construction. Mode
 * 0 treats them as a billing client and a billing result. Every other mode treats them as a
 * DispatchEvent and a DispatchPayload and passes them to Dispatcher.dispatch.
 */
package app.core;
import okhttp3.Dispatcher;

import android.util.Log;

public final class DispatchRunnable2 implements Runnable {
    public final int mode;
    public final Object target;
    public final Object data;

    public DispatchRunnable2(Object target, int mode, Object data) {
        this.mode = mode;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                BillingClientImpl billingClient = (BillingClientImpl) this.target;
                com.android.billingclient.api.u2ca billingResult = (com.android.billingclient.api.u2ca) this.data;
                // With a listener, the result is delivered with null as the second argument.
                // Without one, the result is dropped, because the Log.isLoggable call only queries
                // the level and writes nothing.
                if (billingClient.manager.listener != null) {
                    ((BillingManager) billingClient.manager.listener).onPurchasesResult(billingResult, null);
                } else {
                    final int i = BillingLog.LEVEL;
                    Log.isLoggable("BillingClient", 5);
                }
                return;
            default:
                DispatchEvent event = (DispatchEvent) this.target;
                Dispatcher.dispatch(((DispatchPayload) this.data).value, event.getValue());
                return;
        }
    }
}
