/*
 * Service side of the same Binder interface. A subclass implements onStatusChangeRemote, and
 * incoming transactions reach it through onTransact. The constructor registers the descriptor from
 * decodeString with attachInterface. asInterface looks up that same descriptor, so it returns the
 * local object when the binder lives in this process and wraps any other binder in the proxy.
 * onTransact unpacks the parcel in the exact order the proxy writes it. The static state and
 * nextState counters are advanced across calls and choose switch branches.
 */
package com.uc.addon.sdk.remote.protocol;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class IDownloadTaskStatusChangeListener$Stub extends Binder implements IDownloadTaskStatusChangeListener
{
  private static int state = 0;
  private static int nextState = 1;
  private static int decodeInt_next = 1854459805;
  private static byte[] decodeString_next = {};
  private static int decodeString_step = 5;
  private static int decodeString_start = 1087969773;

  // Decodes an obfuscated string from the byte table.
  private static String decodeString(int start, int length, int incs, short step, byte start2)
  {
    StringBuilder builder = new StringBuilder();

    int len = decodeString_step + length;
    boolean lenFromTable = len == -1;

    if (lenFromTable) {
      int t = state + 117;
      nextState = t % 128;
      len = (byte)(decodeString_next[(start + decodeInt_next)] + decodeString_step);
    }

    if (len > 0) {
      int n = start + len - 2 + decodeInt_next;

      int i;
      if (lenFromTable) {
        i = n + 1;
        int t1 = state + 107;
        nextState = t1 % 128;
      } else {
        i = n;
      }
      char n3 = (char)(decodeString_start + incs);
      builder.append(n3);

      for (int i2 = 1; i2 < len; ++i2) {
        int t3 = state + 25;
        nextState = t3 % 128;

        if (t3 % 2 == 0) {
          // Throws a NullPointerException in this state.
          ((IDownloadTaskStatusChangeListener$Stub) null).hashCode();
        }

        builder.append(n3 = (char)(((byte)(decodeString_next[(i--)] + step) ^ start2) + n3));
      }

    }

    return builder.toString();
  }

  public IDownloadTaskStatusChangeListener$Stub() {
    // Registering the descriptor lets queryLocalInterface on this binder return this object, so
    // callers in the same process skip parceling.
    attachInterface(this, decodeString(-1854459805, -6, -1087969674, (short)0, (byte)116).intern());
  }

  public static IDownloadTaskStatusChangeListener asInterface(IBinder obj) {
    int t = nextState + 105;
    state = t % 128;

    // A null binder yields a null listener.
    switch (obj == null ? 0 : 1) {
    case 0:
      int t2 = state + 35;
      nextState = t2 % 128;

      if (t2 % 2 == 0) {
        // Throws a NullPointerException in this state.
        ((IDownloadTaskStatusChangeListener$Stub) null).hashCode();
      }
      return null;
    default:
      IInterface iin = obj.queryLocalInterface(decodeString(-1854459805, -6, -1087969674, (short)0, (byte)116).intern());

      if (iin != null) {
        int t3 = state + 63;
        nextState = t3 % 128;

        // A local interface of another type falls through to the proxy below.
        if (iin instanceof IDownloadTaskStatusChangeListener) {
          IDownloadTaskStatusChangeListener listener = (IDownloadTaskStatusChangeListener)iin;

          int t4 = state + 9;
          nextState = t4 % 128;

          return listener;
        }
      }

      return new IDownloadTaskStatusChangeListener$Stub$Proxy(obj);
    }
  }

  @Override
  public IBinder asBinder()
  {
    int t = nextState + 17;
    state = t % 128;

    int t2 = state + 31;
    nextState = t2 % 128;

    return this;
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    switch (code)
    {
    default:
      // Codes other than these two go to Binder's default handling.
      return super.onTransact(code, data, reply, flags);
    // This value is IBinder.INTERFACE_TRANSACTION. It is answered with the descriptor before any
    // token check.
    case 1598968902:
      reply.writeString(decodeString(-1854459805, -6, -1087969674, (short)0, (byte)116).intern());
      return true;
    case 1:
      break;
    }

    // enforceInterface rejects a parcel whose token differs from the descriptor, so such a call
    // never reaches onStatusChangeRemote.
    data.enforceInterface(decodeString(-1854459805, -6, -1087969674, (short)0, (byte)116).intern());

    int _arg0 = data.readInt();
    Bundle _arg1;
    // The flag written by the proxy decides whether a Bundle follows, and 0 means info is null.
    switch (0 != data.readInt() ? 23 : 12) {
    case 12:
      _arg1 = null;
      break;
    default:
      int t = nextState + 51;
      state = t % 128;

      _arg1 = Bundle.CREATOR.createFromParcel(data);

      int t2 = nextState + 25;
      state = t2 % 128;
      break;
    }

    onStatusChangeRemote(_arg0, _arg1);

    // Writing no exception lets the proxy's readException return normally.
    reply.writeNoException();

    return true;
  }
}
