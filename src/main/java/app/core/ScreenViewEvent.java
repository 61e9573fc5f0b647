/*
 * Runs as a MeasurementCall on the owner's measurement service. call() fetches the scion service
 * at call time, checks it is non-null, and passes it the activity run through zzdj.ᐨ, the filtered
 * bundle and the inherited timestamp.
 */
package app.core;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzdj;

/**
 * Reports the created activity, with its screen service bundle if present, to the measurement service.
 */
public final class ScreenViewEvent extends MeasurementCall {

    public final Bundle bundle;

    public final Activity activity;

    public final ScreenOwner owner;

    public ScreenViewEvent(ScreenOwner owner, Bundle bundle, Activity activity) {
        super(owner.measurementService, true);
        this.bundle = bundle;
        this.activity = activity;
        this.owner = owner;
    }

    @Override
    public final void call() throws RemoteException {
        Bundle bundle2;
        // Only the screen_service entry is copied, and only when its value is itself a Bundle.
        // Every other key is dropped, so a non-Bundle value leaves an empty bundle, while a null
        // input bundle is passed on as null.
        if (this.bundle != null) {
            bundle2 = new Bundle();
            if (this.bundle.containsKey("com.google.app_measurement.screen_service")) {
                Object object = this.bundle.get("com.google.app_measurement.screen_service");
                if (object instanceof Bundle) {
                    bundle2.putBundle("com.google.app_measurement.screen_service", (Bundle)object);
                }
            }
        } else {
            bundle2 = null;
        }
        ScionService scion = this.owner.measurementService.scion;
        ObjectChecks.checkNotNull(scion);
        scion.onActivityCreatedByScionActivityInfo(
            zzdj.ᐨ(this.activity), bundle2, this.timestamp);
    }
}
