/*
 * Binder interface through which a remote side reports an error, a named event or a result, each
 * as a Bundle with an AdCallback.
 */
package app.core;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface AdCallbackService extends IInterface {
    void onError(Bundle bundle, AdCallback adCallback) throws RemoteException;

    void onEvent(String str, Bundle bundle, AdCallback adCallback) throws RemoteException;

    void onResult(Bundle bundle, AdCallback adCallback) throws RemoteException;
}
