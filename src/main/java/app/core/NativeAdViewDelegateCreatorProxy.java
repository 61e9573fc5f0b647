/*
 * Remote creator for the native ad view delegate. The constructor names the implementation class
 * to load, and getRemoteCreator turns the returned binder into a NativeAdViewDelegateCreator. It
 * returns the in-process local interface when the binder has one, wraps the binder in a stub
 * otherwise, and returns null for a null binder.
 */
package app.core;
import com.google.android.gms.dynamic.RemoteCreator;

import android.os.IBinder;
import android.os.IInterface;

public final class NativeAdViewDelegateCreatorProxy extends RemoteCreator {
    public NativeAdViewDelegateCreatorProxy() {
        super("com.google.android.gms.ads.NativeAdViewDelegateCreatorImpl");
    }

    @Override
    public final Object getRemoteCreator(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegateCreator");
        if (localInterface instanceof NativeAdViewDelegateCreator) {
            return (NativeAdViewDelegateCreator) localInterface;
        }
        return new NativeAdViewDelegateCreatorStub(iBinder);
    }
}
