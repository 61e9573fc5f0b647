/*
 * Supplies the set of services for an ad request: one ServiceWrapper around a ClearcutModifier
 * when the clearcut flag is on, otherwise an empty set. get() delegates to zzb(), which takes the
 * ad unit id, context and map from its three sources and the shared executor from Defaults. It
 * fails through Preconditions when the id or executor is null.
 */
package app.core;
import androidx.core.util.Supplier;
import com.google.android.gms.common.internal.Preconditions;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzbe;
import com.google.android.gms.ads.internal.zzv;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public final class ClearcutSupplier implements Supplier {
  public final RequestSource requestSource;
  public final Provider3 contextProvider;
  public final MapSource mapSource;

  public ClearcutSupplier(
      RequestSource requestSource, ContextHolder contextProvider, MapSource mapSource) {
    this.requestSource = requestSource;
    this.contextProvider = contextProvider;
    this.mapSource = mapSource;
  }

  @Override
  public final Object get() {
    return zzb();
  }

  public final Object zzb() {
    String adUnitId = ((AdRequestHolder) requestSource.holder).request.adUnitId;
    Preconditions.checkNotNull(adUnitId);
    // The cast back to ContextHolder holds because the constructor only accepts a ContextHolder.
    Context context = ((ContextHolder) contextProvider).getContext();
    TaskExecutor executor = Defaults.executor;
    Preconditions.checkNotNull(executor);
    Map map = mapSource.zzb();
    final Set serviceWrappers;
    if ((Boolean) zzbe.zzc().get(AdConstants.clearcutFlag)) {
      ClearcutLogger clearcutLogger = new ClearcutLogger(new ClearcutContext(context));
      // The builder is changed under the logger's own lock; a NullPointerException while setting
      // the source is logged, not thrown, and the wrapper is still returned.
      synchronized (clearcutLogger) {
        if (clearcutLogger.connected) {
          try {
            MessageBuilder builder = clearcutLogger.builder;
            builder.copyOnWrite();
            ClearcutEvent.setSource((ClearcutEvent) builder.instance, adUnitId);
          } catch (NullPointerException nullPointerException) {
            zzv.zzp().logException("AdMobClearcutLogger.modify", nullPointerException);
          }
        }
      }
      ClearcutModifier clearcutModifier = new ClearcutModifier(clearcutLogger, map);
      serviceWrappers = Collections.singleton(new ServiceWrapper(clearcutModifier, executor));
    } else {
      serviceWrappers = Collections.EMPTY_SET;
    }
    Preconditions.checkNotNull(serviceWrappers);
    return serviceWrappers;
  }

}
