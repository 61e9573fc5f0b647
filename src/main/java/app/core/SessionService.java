/*
 * Binder interface whose single remote call creates a SessionInfo from a loader, request and
 * callback.
 */
package app.core;

import android.os.IInterface;
import android.os.RemoteException;

public interface SessionService extends IInterface {

	SessionInfo createSession(ObjectWrapperUtils adLoader, AdConfig3 request, SessionCallback logger) throws RemoteException;
}
