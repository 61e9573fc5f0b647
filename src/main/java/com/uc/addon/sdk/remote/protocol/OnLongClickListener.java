package com.uc.addon.sdk.remote.protocol;

import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 插件一侧的长按监听: 浏览器中的视图被长按时经 Binder 调用 onLongClickRemote
 */
public abstract class OnLongClickListener extends Binder implements IOnLongClickListener {
	static final String DESCRIPTOR = "com.uc.addon.sdk.remote.protocol.IOnLongClickListener";
	protected Context host;

	public OnLongClickListener() {
		attachInterface(this, DESCRIPTOR);
	}

	void setHost(Context host) {
		this.host = host;
	}

	public static IOnLongClickListener asInterface(IBinder binder) {
		if (binder == null) {
			return null;
		}
		IInterface local = binder.queryLocalInterface(DESCRIPTOR);
		if (local instanceof IOnLongClickListener) {
			return (IOnLongClickListener) local;
		}
		return new OnLongClickListener$Proxy(binder);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
		case 1:
			data.enforceInterface(DESCRIPTOR);
			onLongClickRemote();
			reply.writeNoException();
			return true;
		case INTERFACE_TRANSACTION:
			reply.writeString(DESCRIPTOR);
			return true;
		default:
			return super.onTransact(code, data, reply, flags);
		}
	}
}
