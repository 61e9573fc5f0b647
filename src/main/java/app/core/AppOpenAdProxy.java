/*
 * Forwards app-open ad calls through a Binder to a remote object identified by the IAppOpenAd
 * interface descriptor. Each method gets a request parcel from the RemoteStub base, writes its
 * arguments in order and sends it under a fixed transaction code. Code 5 reads a reply, while
 * codes 4, 6 and 7 go through transactOneWay and read nothing back.
 */
package app.core;
import com.google.android.gms.dynamic.ObjectWrapper;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzdr;
import com.google.android.gms.ads.internal.client.zzdx;
import com.google.android.gms.ads.internal.client.zzdy;

public final class AppOpenAdProxy extends RemoteStub implements AppOpenAdInterface {

  public AppOpenAdProxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.ads.internal.appopen.client.IAppOpenAd");
  }

  @Override
  public final zzdy zzf() throws RemoteException {
    Parcel reply = transactForResult(obtainParcel(), 5);
    zzdy result = zzdx.zzb(reply.readStrongBinder());
    // Recycled only after the binder has been read out of it.
    reply.recycle();
    return result;
  }

  @Override
  public final void show(ObjectWrapper objectWrapper, AdCallback callback)
      throws RemoteException {
    Parcel obtainParcel = obtainParcel();
    ParcelUtil.writeParcelable(obtainParcel, objectWrapper);
    ParcelUtil.writeParcelable(obtainParcel, callback);
    transactOneWay(obtainParcel, 4);
  }

  @Override
  public final void setImmersiveMode(boolean isImmersiveModeEnabled) throws RemoteException {
    Parcel obtainParcelContent = obtainParcel();
    // Encoded as 1 for true and 0 for false.
    obtainParcelContent.writeInt(isImmersiveModeEnabled ? 1 : 0);
    transactOneWay(obtainParcelContent, 6);
  }

  @Override
  public final void setFullScreenContentCallback(zzdr fullScreenContentCallback)
      throws RemoteException {
    Parcel obtainParcel = obtainParcel();
    ParcelUtil.writeParcelable(obtainParcel, fullScreenContentCallback);
    transactOneWay(obtainParcel, 7);
  }
}
