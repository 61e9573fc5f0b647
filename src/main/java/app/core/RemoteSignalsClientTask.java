/*
 * Fetches ad signals from a remote service at most once per instance. fetchSignals stores the
 * request, starts the client connecting and returns a shared future. onConnected then sends the
 * stored request to the service. Later calls return that same future. A failure while calling the
 * service rejects it with an error result.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzbe;
import com.google.android.gms.ads.internal.zzv;
import com.google.android.gms.internal.ads.zzbvk;

import java.util.concurrent.Executor;

public final class RemoteSignalsClientTask extends SignalsTaskBase {
   public final Context context;
   public final Executor executor;

   public RemoteSignalsClientTask(Context context, TaskExecutor executor) {
      this.context = context;
      this.executor = executor;
      Looper looper = zzv.zzu().zzb();
      // This instance is passed as both callback arguments, so connection events come back to it.
      this.client = new AdRequestClient(context, looper, this, this);
   }

   public final ResultFuture fetchSignals(zzbvk signalsRequest) {
      synchronized(this.lock) {
         // The started flag, checked under the lock, makes every call after the first return the
         // existing future.
         if(this.started) {
            return this.current;
         } else {
            this.started = true;
            this.request = signalsRequest;
            this.client.checkAvailabilityAndConnect();
            // onComplete runs on the background executor once the future finishes.
            this.current.delegate.addListener(this::onComplete, Defaults.backgroundExecutor);
            SignalsTaskBase.finishTask(this.context, this.current, this.executor);
            return this.current;
         }
      }
   }

   @Override
   public final void onConnected(Bundle bundle) {
      synchronized(this.lock) {
         // The connected flag keeps a repeated connection callback from sending the request twice.
         if(!this.connected) {
            this.connected = true;

            try {
               SignalsService service = (SignalsService)this.client.getService();
               zzbvk signalsRequest = this.request;
               BooleanFlag remoteFlag = AdConstants.remoteSignalsFlag;
               // The flag selects which callback receives the signals result.
               service.getSignals(signalsRequest, ((Boolean)zzbe.zzc().ˊ(remoteFlag)).booleanValue()
                     ? new RemoteSignalsCallback(this.current, this.request)
                     : new BasicSignalsCallback(this));
            } catch (RemoteException | IllegalArgumentException e) {
               // Service or argument errors reject the shared future with an error result; other
               // throwables are reported first and then reject it the same way.
               this.current.reject(new SignalsErrorResult(1));
            } catch (Throwable e) {
               zzv.zzp().ͺ("RemoteSignalsClientTask.onConnected", e);
               this.current.reject(new SignalsErrorResult(1));
            }

         }
      }
   }
}
