/*
 * Binder interface with one call, reset, which may throw RemoteException across processes.
 */
package app.core;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteCallback extends IInterface {
    void reset() throws RemoteException;
}
