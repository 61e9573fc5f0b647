package com.uc.addon.sdk.remote.protocol;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IAddon extends IInterface {
	void onConnected(IApp app) throws RemoteException;

	void onDisConnected() throws RemoteException;

	void request(String action, Bundle bundle, IValueCallback callback) throws RemoteException;
}
