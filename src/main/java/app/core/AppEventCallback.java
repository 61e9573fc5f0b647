/*
 * Binder interface through which named events, optionally carrying a Bundle of data, are passed
 * across processes.
 */
package app.core;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface AppEventCallback extends IInterface {

    void logEvent(String name) throws RemoteException;

    void sendEvent(String eventName, Bundle eventData, String immediate) throws RemoteException;
}
