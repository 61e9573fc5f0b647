/*
 * LocationApi proxy that passes its binder and descriptor string to ProxyBase.
 */
package app.core;

import android.os.IBinder;

public final class LocationServiceProxy extends ProxyBase implements LocationApi {

    public LocationServiceProxy(IBinder iBinder, String str) {
        super(iBinder, str);
    }
}
