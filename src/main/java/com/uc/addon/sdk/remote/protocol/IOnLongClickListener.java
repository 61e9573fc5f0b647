package com.uc.addon.sdk.remote.protocol;

import android.os.IInterface;
import android.os.RemoteException;

public interface IOnLongClickListener extends IInterface {
	void onLongClickRemote() throws RemoteException;
}
