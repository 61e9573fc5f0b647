package com.uc.addon.sdk.remote.protocol;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IValueCallback extends IInterface {
	void onReceiveValue(Bundle value) throws RemoteException;
}
