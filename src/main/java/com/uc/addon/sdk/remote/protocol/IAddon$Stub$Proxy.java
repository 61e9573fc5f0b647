/*
 * Client-side half of a Binder interface: it wraps a remote IBinder and turns each of three calls
 * into a transaction. Each call obtains a request and a reply Parcel, writes an interface token
 * built by decodeString, then the arguments, calls transact with a fixed code (1, 2 or 3) and
 * rethrows any exception the reply carries, recycling both parcels in finally. Two static int
 * counters are stepped modulo 128 across calls and pick between switch branches that end in the
 * same result.
 */
package com.uc.addon.sdk.remote.protocol;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class IAddon$Stub$Proxy implements IAddon
{
	/**
	 * Binder that every call forwards to; set once by the constructor and handed back by asBinder.
	 */
	private IBinder remote;
	/**
	 * Shared by all proxy instances and threads; each update stores a sum modulo 128, so the value
	 * stays between 0 and 127.
	 */
	private static int branchCounter = 0;
	private static int branchState = 1;
	
	private static int charOffset = 195;
	/**
	 * Builds a string of len chars: each char of data is shifted by start minus charOffset, the
	 * array is then rotated left by splitIdx when that is positive, and, when reverse is set,
	 * rebuilt by the loop below. For example, with len 5 and splitIdx 2, the chars abcde become
	 * cdeab.
	 */
	private static String decodeString(String data, int start, boolean reverse, int len, int splitIdx)
	{
		char[] cs = data != null ? data.toCharArray() : null;
		char[] result = new char[len];
		for (int i = 0; i < len; ++i)
		{
			// charOffset is subtracted after the add, so the net shift is start minus charOffset,
			// with char arithmetic wrapping at 16 bits.
			result[i] = (char) (cs[i] + start);
			result[i] -= charOffset;
		}
		if (splitIdx > 0)
		{
			char[] temp = new char[len];
			System.arraycopy(result, 0, temp, 0, len);
			System.arraycopy(temp, 0, result, len - splitIdx, splitIdx);
			System.arraycopy(temp, splitIdx, result, 0, len - splitIdx);
		}
		if (reverse)
		{
			char[] temp = new char[len];
			int i = 0;
			int step = branchState + 79;
			branchCounter = step % 128;
			for (; i < len; )
			{
				step = branchCounter + 9;
				branchState = step % 128;
				switch (step % 2 == 0 ? 1 : 0)
				{
				case 1:
					temp[i] = result[len + i >> 1];
					i += 117;
					break;
				default:
					temp[i] = result[len - i - 1];
					i += 1;
				}
			}
			result = temp;
		}
		return new String(result);
	}
	
	IAddon$Stub$Proxy(IBinder paramIBinder)
	{
		this.remote = paramIBinder;
	}
	
	@Override
	public IBinder asBinder()
	{
		int step = branchCounter + 119;
		branchState = step % 128;
		switch (step % 2 == 0 ? 97 : 92)
		{
		case 97:
			// never taken: the counters keep their parity
			((IAddon$Stub$Proxy) null).hashCode();
			return this.remote;
		default:
			return this.remote;
		}
	}
	
	@Override
	public void onConnected(IApp paramIApp)
			throws RemoteException
	{
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try
		{
			// The token goes first so the receiving Stub can check it with enforceInterface before
			// it reads any argument.
			localParcel1.writeInterfaceToken(decodeString("", 291, true, 39, 13).intern());
			
			IBinder binder;
			// A null app is written as a null binder instead of failing on asBinder.
			switch (paramIApp != null ? 1 : 0)
			{
			case 0:
				binder = null;
				break;
			default:
				int step = branchState + 121;
				branchCounter = step % 128;
				
				switch (step % 2 != 0 ? 10 : 88)
				{
				case 10:
					binder = paramIApp.asBinder();
					// never taken: the counters keep their parity
					((IAddon$Stub$Proxy) null).hashCode();
					break;
				default:
					binder = paramIApp.asBinder();
				}
				
				step = branchCounter + 15;
				branchState = step % 128;
			}
			localParcel1.writeStrongBinder(binder);
			// Code 1 selects the connect handler in IAddon$Stub.onTransact; flags 0 makes this a
			// blocking two-way call.
			this.remote.transact(1, localParcel1, localParcel2, 0);
			// Rethrows an exception the remote side wrote into the reply; it has to run before the
			// parcels are recycled.
			localParcel2.readException();
		}
		finally
		{
			// Parcels come from a pool, so both are returned here even when transact or
			// readException throws.
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}
	
	@Override
	public void onDisConnected()
			throws RemoteException
	{
		int step = branchCounter + 45;
		branchState = step % 128;
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try
		{
			localParcel1.writeInterfaceToken(decodeString("", 291, true, 39, 13).intern());
			// Code 2 carries only the token; no arguments follow it.
			this.remote.transact(2, localParcel1, localParcel2, 0);
			localParcel2.readException();
		}
		finally
		{
			localParcel2.recycle();
			localParcel1.recycle();
		}
		step = branchState + 47;
		branchCounter = step % 128;
	}
	
	@Override
	public void request(String paramString, Bundle paramBundle, IValueCallback paramIValueCallback)
			throws RemoteException
	{
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try
		{
			localParcel1.writeInterfaceToken(decodeString("", 291, true, 39, 13).intern());
			// The write order must match the Stub's reads: string, presence flag, optional Bundle,
			// then callback binder.
			localParcel1.writeString(paramString);
			// The flag tells the reader whether Bundle data follows: a null bundle writes just 0,
			// a non-null one writes 1 and then its contents.
			if (paramBundle != null)
			{
				int step = branchState + 61;
				branchCounter = step % 128;
				localParcel1.writeInt(1);
				paramBundle.writeToParcel(localParcel1, 0);
			}
			else
			{
				localParcel1.writeInt(0);
			}
			IBinder binder;
			switch (paramIValueCallback != null ? 78 : 94)
			{
			case 78:
				int step = branchState + 47;
				branchCounter = step % 128;
				switch (step % 2 != 0 ? 23 : 63)
				{
				case 23:
					binder = paramIValueCallback.asBinder();
					// never taken: the counters keep their parity
					((IAddon$Stub$Proxy) null).hashCode();
					break;
				default:
					binder = paramIValueCallback.asBinder();
				}
				break;
			default:
				binder = null;
			}
			// A null callback is written as a null binder.
			localParcel1.writeStrongBinder(binder);
			
			// Code 3 has no handling case in the Stub's inner switch; it breaks out and reaches
			// the request-decoding code after it.
			this.remote.transact(3, localParcel1, localParcel2, 0);
			localParcel2.readException();
		}
		finally
		{
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}
}
