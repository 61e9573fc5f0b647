package com.uc.addon.sdk.remote.protocol;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 浏览器一侧的 IApp: 插件的请求经 Binder 到达 request
 */
public abstract class IApp$Stub extends Binder implements IApp {
	static final String DESCRIPTOR = "com.uc.addon.sdk.remote.protocol.IApp";

	public IApp$Stub() {
		attachInterface(this, DESCRIPTOR);
	}

	public static IApp asInterface(IBinder binder) {
		if (binder == null) {
			return null;
		}
		IInterface local = binder.queryLocalInterface(DESCRIPTOR);
		if (local instanceof IApp) {
			return (IApp) local;
		}
		return new IApp$Stub$Proxy(binder);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
		case 1: {
			data.enforceInterface(DESCRIPTOR);
			String action = data.readString();
			Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
			request(action, bundle, IValueCallback$Stub.asInterface(data.readStrongBinder()));
			reply.writeNoException();
			return true;
		}
		case INTERFACE_TRANSACTION:
			reply.writeString(DESCRIPTOR);
			return true;
		default:
			return super.onTransact(code, data, reply, flags);
		}
	}
}
