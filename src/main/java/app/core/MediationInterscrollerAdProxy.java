/*
 * Client-side binder proxy for the remote IMediationInterscrollerAd interface, whose descriptor is
 * handed to the base class. Each method obtains a request parcel, transacts it under a fixed code
 * and reads the reply. Code 1 yields an ObjectWrapper read from the reply, and code 2 yields a
 * boolean.
 */
package app.core;
import com.google.android.gms.dynamic.ObjectWrapper;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class MediationInterscrollerAdProxy extends RemoteStub implements MediationInterscrollerAd {
   public MediationInterscrollerAdProxy(IBinder remote) {
      super(remote, "com.google.android.gms.ads.internal.mediation.client.IMediationInterscrollerAd");
   }

   @Override
   public final ObjectWrapper zze() throws RemoteException {
      Parcel obtainParcel = this.obtainParcel();
      Parcel transactAndReadReply = this.transactAndReadReply(obtainParcel, 1);
      ObjectWrapper wrapper = ObjectWrapperHelper.fromParcel(transactAndReadReply);
      return wrapper;
   }

   @Override
   public final boolean zzf() throws RemoteException {
      Parcel transactAndReadReply = this.transactAndReadReply(this.obtainParcel(), 2);
      ClassLoader loader = ParcelUtil.classLoader;
      // Any nonzero int in the reply counts as true; the reply parcel is recycled before the
      // result is returned.
      boolean nativeBooleanResponseStrict = transactAndReadReply.readInt() != 0;
      transactAndReadReply.recycle();
      return nativeBooleanResponseStrict;
   }
}
