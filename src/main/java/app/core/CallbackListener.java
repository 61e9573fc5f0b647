/*
 * Binder callback contract with a string-message call and a completion call, each able to throw
 * RemoteException.
 */
package app.core;

import android.os.IInterface;
import android.os.RemoteException;

public interface CallbackListener extends IInterface {
    void onMessage(String message) throws RemoteException;

    void onComplete() throws RemoteException;

}
