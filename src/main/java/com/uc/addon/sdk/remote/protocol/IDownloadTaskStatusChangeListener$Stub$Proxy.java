/*
 * Client side of a Binder call. It wraps a remote IBinder and turns each onStatusChangeRemote call
 * into a parcel sent with transaction code 1. The parcel holds the token from decode, then the
 * status int, then a 1 or 0 flag followed by the Bundle when one is present, which is the order
 * the stub's onTransact reads it back. The static state and nextState counters are shared by all
 * methods, are advanced on calls, and choose which switch branch runs.
 */
package com.uc.addon.sdk.remote.protocol;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class IDownloadTaskStatusChangeListener$Stub$Proxy implements IDownloadTaskStatusChangeListener {
  private static int state = 0;
  private static int nextState = 1;
  private static char[] chars = {};
  private static long longKey = -1067223029993089655L;
  private IBinder remote;

  // Decodes an obfuscated string from the character table.
  private static String decode(char charKey, int length, int charBase) {
    char[] result = new char[length];

    int index = 0;
    while (true) {
      if (index >= length) {
        return new String(result);
      }

      int t = nextState + 79;
      state = t % 128;
      switch (t % 2 != 0 ? 1 : 0) {
        case 0:
          result[index] = (char) (int) (chars[charBase + index] ^ index * longKey ^ charKey);
          ++index; break;
        default:
          int xx = index;
          result[xx] = (char) (int) ((chars[charBase >>> index] + (xx + longKey)) * charKey);

          index += 125;
      }

      int t2 = state + 125;
      nextState = t2 % 128;
    }
  }

  IDownloadTaskStatusChangeListener$Stub$Proxy(IBinder remote)
  {
    this.remote = remote;
  }

  @Override
  public IBinder asBinder() {
    int t = nextState + 1;
    state = t % 128;
    IBinder localIBinder = this.remote;
    switch (t % 2 != 0 ? 61 : 22) {
    case 22:
      break;
    default:
      // Throws a NullPointerException in this state.
      ((IDownloadTaskStatusChangeListener$Stub$Proxy) null).hashCode();
    }

    int t2 = state + 69;
    nextState = t2 % 128;

    return localIBinder;
  }

  @Override
  public void onStatusChangeRemote(int status, Bundle info) throws RemoteException
  {
    int t = state + 115;
    nextState = t % 128;
    Parcel _data = Parcel.obtain();
    Parcel _reply = Parcel.obtain();
    try {
      // Both cases write the same layout, so the branch taken does not change what the stub
      // receives.
      switch (t % 2 != 0 ? 92 : 45) {
      default:
        Parcel data = _data;
        data.writeInterfaceToken(decode('\0', 66, 0).intern());
        _data.writeInt(status);

        // The flag int lets the receiver tell a null Bundle from an empty one.
        if (info != null) {
          _data.writeInt(1);
          info.writeToParcel(_data, 0);
        } else {
          _data.writeInt(0);

          int t2 = state + 67;
          nextState = t2 % 128;
        }

        break;
      case 45:
        Parcel data2 = _data;
        data2.writeInterfaceToken(decode('\0', 66, 0).intern());
        _data.writeInt(status);

        if (info != null) {
          _data.writeInt(1);
          info.writeToParcel(_data, 0);
        } else {
          _data.writeInt(0);

          int t3 = state + 67;
          nextState = t3 % 128;
        }

        break;
      }

      // Flags 0 make a blocking call that waits for _reply, and readException rethrows any
      // exception the remote side wrote.
      this.remote.transact(1, _data, _reply, 0);
      _reply.readException();
    }
    finally
    {
      // Recycling in finally returns both parcels even when transact or readException throws.
      _reply.recycle();
      _data.recycle();
    }
  }
}
