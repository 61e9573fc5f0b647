/*
 * Server-side half of the same Binder interface: a subclass implements onConnected, onDisConnected
 * and request, and onTransact unpacks incoming parcels into those calls. The constructor registers
 * this object under a descriptor string from decodeString, which asInterface later uses to return
 * the local object directly instead of a proxy. onTransact checks that descriptor on each handled
 * call before reading arguments, and writes a no-exception marker into the reply after the handler
 * returns.
 */
package com.uc.addon.sdk.remote.protocol;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import cipher.BlockTransform;

public abstract class IAddon$Stub extends Binder implements IAddon
{
	private static int branchCounter = 0;
	private static int branchState = 1;
	
	/**
	 * Mixed into every output char by decodeString together with one key char.
	 */
	private static char xorMask = (char) 39533;
	
	/**
	 * Works on copies of key and salt, so the caller's strings are untouched; keys[0] is XORed
	 * with c2 and salt char 2 is raised by seed, then for each index the key is advanced with
	 * BlockTransform.advanceKey and the data char is XORed with one key char and xorMask. The key
	 * slot rotates: index 0 uses keys[3], index 1 keys[0], index 2 keys[1].
	 */
	private static String decodeString(String data, String key, String salt, char c2, int seed)
	{
		char[] saltChars = salt != null ? salt.toCharArray() : null;
		char[] keyChars = null;
		if (key != null)
		{
			keyChars = key.toCharArray();
			int step = branchCounter + 65;
			branchState = step % 128;
		}
		char[] dataChars = null;
		if (data != null)
		{
			int step = branchCounter + 39;
			branchState = step % 128;
			dataChars = data.toCharArray();
		}
		char[] keys = (char[]) keyChars.clone();
		char[] saltBytes = (char[]) saltChars.clone();
		
		keys[0] = (char) (keys[0] ^ c2);
		saltBytes[2] = (char) (saltBytes[2] + seed);
		char[] result = new char[dataChars.length];
		for (int i = 0; i < result.length; ++i)
		{
			BlockTransform.advanceKey(keys, saltBytes, i);
			result[i] = (char) (dataChars[i] ^ keys[((i + 3) % 4)] ^ xorMask);
		}
		return new String(result);
	}
	
	/**
	 * Returns null for a null binder, the binder's own object when it is a local IAddon in this
	 * process, and otherwise a new proxy that sends calls through the binder.
	 */
	public static IAddon asInterface(IBinder paramIBinder)
	{
		if (paramIBinder == null)
		{
			int step = branchCounter + 77;
			branchState = step % 128;
			return null;
		}
		IInterface localIInterface = paramIBinder.queryLocalInterface(decodeString("", "", "", '\uce58', 792418896).intern());
		switch (localIInterface != null ? 0 : 1)
		{
		case 0:
			int step = branchState + 29;
			branchCounter = step % 128;
			if (localIInterface instanceof IAddon)
			{
				step = branchCounter + 123;
				branchState = step % 128;
				return (IAddon) localIInterface;
			}
			break;
		case 1:
		}
		return new IAddon$Stub$Proxy(paramIBinder);
	}
	
	@Override
	public IBinder asBinder()
	{
		int step = branchState + 53;
		branchCounter = step % 128;
		return this;
	}
	
	public IAddon$Stub()
	{
		// Registering the interface lets queryLocalInterface on this binder return this object.
		attachInterface(this, decodeString("", "", "", '\uce58', 792418896).intern());
	}
	
	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException
	{
		int step = branchState + 97;
		branchCounter = step % 128;
		// Both outer branches hold the same inner switch, so the chosen branch does not change the
		// outcome for a given code.
		switch (step % 2 != 0 ? 0 : 1)
		{
		default:
			switch (code)
			{
			// Code 3 leaves both switches and is handled by the request-decoding code after the
			// outer switch.
			case 3:
				break;
			case 1:
				data.enforceInterface(decodeString("", "", "", '\uce58', 792418896).intern());
				
				onConnected(IApp$Stub.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				
				return true;
			case 2:
				data.enforceInterface(decodeString("", "", "", '\uce58', 792418896).intern());
				
				onDisConnected();
				reply.writeNoException();
				
				return true;
			// Same value as IBinder.INTERFACE_TRANSACTION: the reply is the descriptor string,
			// written without an interface check.
			case 1598968902:
				reply.writeString(decodeString("", "", "", '\uce58', 792418896).intern());
				return true;
			default:
				// Unknown codes go to Binder.onTransact.
				return super.onTransact(code, data, reply, flags);
			}
			break;
		case 0:
			switch (code)
			{
			case 3:
				break;
			case 1:
				data.enforceInterface(decodeString("", "", "", '\uce58', 792418896).intern());
				
				onConnected(IApp$Stub.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				
				return true;
			case 2:
				data.enforceInterface(decodeString("", "", "", '\uce58', 792418896).intern());
				
				onDisConnected();
				reply.writeNoException();
				
				return true;
			case 1598968902:
				reply.writeString(decodeString("", "", "", '\uce58', 792418896).intern());
				return true;
			default:
				return super.onTransact(code, data, reply, flags);
			}
			break;
		}
		data.enforceInterface(decodeString("", "", "", '\uce58', 792418896).intern());
		String str = data.readString();
		Bundle localBundle = null;
		// Reads the flag written by the proxy: nonzero means a Bundle follows and is rebuilt with
		// Bundle.CREATOR; zero leaves it null and consumes no Bundle data.
		switch (0 != data.readInt() ? 0 : 1)
		{
		case 0:
			step = branchCounter + 89;
			branchState = step % 128;
			localBundle = Bundle.CREATOR.createFromParcel(data);
			step = branchCounter + 55;
			branchState = step % 128;
			break;
		case 1:
			localBundle = null;
		}
		// The callback binder is read last, matching the proxy's write order; the handler runs
		// before the no-exception marker is written.
		request(str, localBundle, IValueCallback$Stub.asInterface(data.readStrongBinder()));
		reply.writeNoException();
		
		return true;
	}
}
