/*
 * Requests conditional user properties for an app id and origin from the measurement service, with
 * results delivered through a blocking bundle holder; if the call cannot run, the holder is
 * completed with null instead.
 */
package app.core;

import android.os.RemoteException;

public final class ConditionalPropertiesFetch extends MeasurementCall {
    public ConditionalPropertiesFetch(AnalyticsLogger analyticsLogger, String str, String str2, BlockingBundleHolder blockingBundleHolder) {
        super(analyticsLogger, true);
        this.appId = str;
        this.origin = str2;
        this.callback = blockingBundleHolder;
        this.service = analyticsLogger;
    }

    @Override
    public final void invoke() throws RemoteException {
        MeasurementService measurementService = this.service.measurementService;
        // The service is read from the logger at invoke time, not at construction, so this check
        // applies to the logger's current service.
        Checks2.ensureNotNull(measurementService);
        measurementService.getConditionalUserProperties(this.appId, this.origin, this.callback);
    }

    // Completes the callback with no result.
    @Override
    public final void handleFailure() {
        this.callback.onResult(null);
    }

    public final AnalyticsLogger service;
    public final BlockingBundleHolder callback;
    public final String appId;
    public final String origin;
}
