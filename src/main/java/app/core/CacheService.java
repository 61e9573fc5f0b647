package app.core;

import android.os.IInterface;
import android.os.RemoteException;

public interface CacheService extends IInterface {

	ObjectWrapper getWrapper() throws RemoteException;

	int getVersion() throws RemoteException;
}
