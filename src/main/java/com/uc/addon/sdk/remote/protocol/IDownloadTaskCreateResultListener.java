package com.uc.addon.sdk.remote.protocol;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IDownloadTaskCreateResultListener extends IInterface {
	void onCreateTaskCallbackRemote(Bundle result) throws RemoteException;
}
