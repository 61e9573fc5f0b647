/*
 * Service side of the same interface: a Binder subclass that registers itself under a descriptor
 * string and answers the interface query. For transaction 1 it reads an optional Bundle and passes
 * it to the subclass's onReceiveValue. asInterface chooses between a same-process object and a
 * Proxy. Every use of the descriptor calls decodeChars with the same arguments. Static cursor
 * fields change along the way without affecting any result.
 */
package com.uc.addon.sdk.remote.protocol;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class IValueCallback$Stub extends Binder implements IValueCallback {
	private static int cursorA = 0;
	private static int cursorB = 1;
	private static char[] encodedChars = { };
	private static long mixKey = -6883960133375964423L;
	public static IValueCallback asInterface(IBinder binder) {
		switch(binder == null ? 99 : 19) {
		case 19:
			// When caller and stub share a process, this returns the object registered by
			// attachInterface, so no parceling happens.
			IInterface localInterface = binder.queryLocalInterface(decodeChars('\u283d', 47, 0).intern());
			switch(localInterface != null ? 1 : 0) {
			case 1:
				if (localInterface instanceof IValueCallback) {
					int step = cursorB + 81;
					cursorA = step % 128;
					if(step % 2 != 0) {
						return (IValueCallback) localInterface;
					}
					return (IValueCallback) localInterface;
				}
				break;
			default:
				break;
			}
			// Any other binder, or a local object of another type, gets wrapped in the Proxy.
			IValueCallback$Stub$Proxy proxy = new IValueCallback$Stub$Proxy(binder);
			int nextStep = cursorA + 83;
			cursorB = nextStep % 128;
			if(nextStep % 2 == 0) {
				return proxy;
			}
			return proxy;
		default:
			return null;
		}
	}

	@Override
	public IBinder asBinder() {
		int step = cursorA + 25;
		cursorB = step % 128;
		if(step % 2 == 0) {

		}
		int nextStep = cursorB + 37;
		cursorA = nextStep % 128;
		switch(nextStep % 2 != 0 ? 0 : 1) {
		case 0:
			return this;
		default:
			return this;
		}
	}

	public IValueCallback$Stub() {
		// Registers the descriptor so that asInterface in the same process finds this object.
		attachInterface(this, decodeChars('\u283d', 47, 0).intern());
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		int step = cursorA + 17;
		cursorB = step % 128;
		switch(step % 2 == 0 ? 76 : 60) {
		case 76:
			switch(code) {
			case 1: break;
			// Equals IBinder.INTERFACE_TRANSACTION: the descriptor is written back without reading
			// data.
			case 1598968902:
				reply.writeString(decodeChars('\u283d', 47, 0).intern());
				return true;
			default:
				// Unknown codes are left to Binder.onTransact.
				return super.onTransact(code, data, reply, flags);
			}
			break;
		default:
			switch(code) {
			case 1: break;
			case 1598968902:
				reply.writeString(decodeChars('\u283d', 47, 0).intern());
				return true;
			default:
				return super.onTransact(code, data, reply, flags);
			}
			break;
		}


		// Throws SecurityException if the proxy's token does not match, before any payload is
		// read.
		data.enforceInterface(decodeChars('\u283d', 47, 0).intern());
		Bundle bundle;
		// Mirrors the proxy: a nonzero flag means a Bundle follows, and zero gives null.
		switch(0 != data.readInt() ? 0 : 1) {
		case 0:
			int bundleStep = cursorB + 53;
			cursorA = bundleStep % 128;
			if(bundleStep % 2 != 0) {
			}
			bundle = Bundle.CREATOR.createFromParcel(data);
			break;
		default:
			bundle = null;
		}

		this.onReceiveValue(bundle);
		// Writes the no-exception header that the proxy's readException expects.
		reply.writeNoException();
		int finalStep = cursorA + 49;
		cursorB = finalStep % 128;
		if(finalStep % 2 == 0) {
			return true;
		}
		return true;
	}

	private static String decodeChars(char key, int length, int offset) {
		int step = cursorB + 27;
		cursorA = step % 128;
		char[] chars;
		int index;
		switch(step % 2 != 0 ? 6 : 10) {
		case 10:
			chars = new char[length];
			index = 0;
			break;
		default:
			chars = new char[length];
			index = 0;
		}

		while(true) {
			switch(index < length ? 1 : 0) {
			case 1:
				int loopStep = cursorA + 87;
				cursorB = loopStep % 128;
				if(loopStep % 2 == 0) {
				}
				// Each char is the stored char XOR index*mixKey XOR key, cut to 16 bits; at index
				// 0 the product is 0, so the result is encodedChars[offset] ^ key.
				chars[index] = (char)(encodedChars[offset + index] ^ (index * mixKey) ^ key);
				++index;
				continue;
			default:
				String str = new String(chars);
				int endStep = cursorB + 51;
				cursorA = endStep % 128;
				if(endStep % 2 != 0) {
					return str;
				}
				return str;
			}
		}
	}
}
