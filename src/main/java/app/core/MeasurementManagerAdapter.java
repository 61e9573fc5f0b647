/*
 * Turns an IBinder into an IMeasurementManager, and a null binder gives null.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.ads.internal.util.client.zzq;

public final class MeasurementManagerAdapter implements zzq {
    @Override
    public final Object zza(Object obj) {
        int i = MeasurementManagerBinder.DEFAULT_TYPE;
        IBinder iBinder = (IBinder) obj;
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.measurement.IMeasurementManager");
        // queryLocalInterface returns an object only when the binder's implementation is in this
        // process; otherwise calls are sent through a MeasurementManagerProxy over the binder.
        return queryLocalInterface instanceof IMeasurementManager ? (IMeasurementManager) queryLocalInterface : new MeasurementManagerProxy(iBinder, "com.google.android.gms.ads.measurement.IMeasurementManager");
    }
}
