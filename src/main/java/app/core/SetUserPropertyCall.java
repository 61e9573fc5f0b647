/*
 * A MeasurementCall that, when executed, passes a Bundle for a conditional user property to the
 * analytics logger's service, together with the call's appId.
 */
package app.core;
import com.google.android.gms.common.internal.Preconditions;

import android.os.Bundle;
import android.os.RemoteException;

public final class SetUserPropertyCall extends MeasurementCall {
    public final Bundle userProperty;
    public final AnalyticsLogger measurementService;


    public SetUserPropertyCall(AnalyticsLogger analytics, Bundle bundle) {
        super(analytics, true);
        this.userProperty = bundle;
        this.measurementService = analytics;
    }

    @Override
    public final void execute() throws RemoteException {
        MeasurementService listener = this.measurementService.service;
        // Throws a NullPointerException before any remote call if the logger has no service.
        Preconditions.checkNotNull(listener);
        listener.setConditionalUserProperty(this.userProperty, this.appId);
    }
}
