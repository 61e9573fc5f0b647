/*
 * Binder interface exposing a remote ObjectWrapper and an integer version; each call can throw
 * RemoteException.
 */
package app.core;
import com.google.android.gms.dynamic.ObjectWrapper;

import android.os.IInterface;
import android.os.RemoteException;

public interface CacheService extends IInterface {

	ObjectWrapper getWrapper() throws RemoteException;

	int getVersion() throws RemoteException;
}
