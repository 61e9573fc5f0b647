package com.uc.addon.sdk.remote.protocol;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IApp extends IInterface {
	void request(String action, Bundle bundle, IValueCallback callback) throws RemoteException;
}
