/*
 * Asks the bound billing service for a buy intent bundle, and turns any exception into an error
 * bundle instead of throwing it. call reads the service under the client's lock. If no service is
 * bound it returns a bundle built with 107; otherwise it passes the API version, the app's package
 * name, sku, type and extras to getBuyIntent.
 */
package app.core;

import android.os.BaseBundle;
import android.os.Bundle;
import android.os.DeadObjectException;

import java.util.concurrent.Callable;

public final class BillingServiceCallable implements Callable {
    public final BillingClientImpl client;
    public final int apiVersion;
    public final String sku;
    public final String type;
    public final Bundle extras;

    public BillingServiceCallable(BillingClientImpl client, int apiVersion, String sku, String type, PurchaseState purchaseState, Bundle extras) {
        this.client = client;
        this.apiVersion = apiVersion;
        this.sku = sku;
        this.type = type;
        this.extras = extras;
    }

    @Override
    public final Object call() {
        BillingClientImpl client = this.client;
        int apiVersion = this.apiVersion;
        String sku = this.sku;
        String type = this.type;
        Bundle extras = this.extras;
        BaseBundle response;
        try {
            Object lock;
            lock = client.lock;
            IBillingService service;
            synchronized (lock) {
                // Only the read of service is locked; the call below uses the captured reference.
                service = client.service;
            }
            if (service == null) {
                return BundleFactory.createBundle(107, com.android.billingclient.api.u2cb.ι);
            }
            return service.getBuyIntent(apiVersion, client.context.getPackageName(), sku, type, extras);
        } catch (DeadObjectException e) {
            com.android.billingclient.api.u2ca resultCode = com.android.billingclient.api.u2cb.ι;
            String details = ErrorMessages.describe(e);
            response = BundleFactory.createBundle(5, resultCode);
            if (details != null) {
                response.putString("ADDITIONAL_LOG_DETAILS", details);
            }
        } catch (Exception e) {
            com.android.billingclient.api.u2ca resultCode = com.android.billingclient.api.u2cb.ʽ;
            String details = ErrorMessages.describe(e);
            response = BundleFactory.createBundle(5, resultCode);
            if (details != null) {
                response.putString("ADDITIONAL_LOG_DETAILS", details);
            }
        }
        return response;
    }
}
