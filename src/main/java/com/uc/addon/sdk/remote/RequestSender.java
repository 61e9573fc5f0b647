package com.uc.addon.sdk.remote;

import android.os.Bundle;
import android.os.RemoteException;

import com.uc.addon.sdk.remote.protocol.BaseArg;
import com.uc.addon.sdk.remote.protocol.IApp;
import com.uc.addon.sdk.remote.protocol.IValueCallback;

/**
 * 向浏览器发送请求: 参数写入 Bundle, 经 IApp 交给浏览器
 */
public class RequestSender {
	protected IApp app;

	public RequestSender(IApp app) {
		this.app = app;
	}

	protected void sendRequest(String action, BaseArg arg, IValueCallback callback) {
		Bundle bundle = new Bundle();
		if (arg != null) {
			arg.toBundle(bundle);
		}
		try {
			app.request(action, bundle, callback);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
