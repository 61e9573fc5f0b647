package com.uc.addon.sdk.remote.protocol;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IDownloadTaskStatusChangeListener extends IInterface {
	void onStatusChangeRemote(int status, Bundle info) throws RemoteException;
}
