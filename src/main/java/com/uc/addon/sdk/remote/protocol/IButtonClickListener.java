package com.uc.addon.sdk.remote.protocol;

import android.os.IInterface;
import android.os.RemoteException;

public interface IButtonClickListener extends IInterface {
	void onClickRemote() throws RemoteException;
}
