/*
 * Assembles an AdComponent from eighteen injected providers. The constructor stores each provider,
 * and each get() call asks every provider for a fresh value. It casts each value to the type the
 * AdComponent constructor expects and passes them in a fixed order. Nothing is cached here, so
 * whether two get() calls share any instance depends on the providers themselves. A provider that
 * returns the wrong type fails with ClassCastException only when get() runs, not at construction.
 */
package app.core;
import androidx.core.util.Supplier;

import com.google.android.gms.ads.internal.zzb;

import java.util.concurrent.Executor;

public final class ComponentProvider implements Supplier {

  public final Provider2 adConfigProvider;
  public final Provider2 requestProvider;
  /**
   * Some fields are declared as ProviderBase although every constructor parameter is Provider2,
   * which compiles only because a Provider2 is assignable to ProviderBase.
   */
  public final ProviderBase loaderProvider;
  public final Provider2 viewProvider;
  public final ProviderBase threadProvider;
  public final ProviderBase executorProvider;
  public final Provider2 networkProvider;
  public final Provider2 eventProvider;
  public final Provider2 tracerProvider;
  public final Provider2 keyProvider;
  public final ProviderBase sessionProvider;
  public final Provider2 storageProvider;
  public final ProviderBase policyProvider;
  public final ProviderBase listenerProvider;
  public final ProviderBase schedulerProvider;
  public final Provider2 cacheProvider;
  public final Provider2 formatProvider;
  public final Provider2 trackerProvider;

  /**
   * Every parameter has the same type, so passing two providers in swapped order still compiles
   * and only shows up later as a ClassCastException or a wrong value inside get().
   */
  public ComponentProvider(
          Provider2 adConfigProvider,
          Provider2 requestProvider,
          Provider2 loaderProvider,
          Provider2 viewProvider,
          Provider2 threadProvider,
          Provider2 executorProvider,
          Provider2 networkProvider,
          Provider2 eventProvider,
          Provider2 tracerProvider,
          Provider2 keyProvider,
          Provider2 sessionProvider,
          Provider2 storageProvider,
          Provider2 policyProvider,
          Provider2 listenerProvider,
          Provider2 schedulerProvider,
          Provider2 cacheProvider,
          Provider2 formatProvider,
          Provider2 trackerProvider) {
    this.adConfigProvider = adConfigProvider;
    this.requestProvider = requestProvider;
    this.loaderProvider = loaderProvider;
    this.viewProvider = viewProvider;
    this.threadProvider = threadProvider;
    this.executorProvider = executorProvider;
    this.networkProvider = networkProvider;
    this.eventProvider = eventProvider;
    this.tracerProvider = tracerProvider;
    this.keyProvider = keyProvider;
    this.sessionProvider = sessionProvider;
    this.storageProvider = storageProvider;
    this.policyProvider = policyProvider;
    this.listenerProvider = listenerProvider;
    this.schedulerProvider = schedulerProvider;
    this.cacheProvider = cacheProvider;
    this.formatProvider = formatProvider;
    this.trackerProvider = trackerProvider;
  }


  @Override
  public final Object get() {
    // Java evaluates the arguments left to right, so the providers are queried in declaration
    // order. An exception from one provider stops the remaining ones from being called.
    return new AdComponent(
        (AdConfigSource) adConfigProvider.get(),
        (RequestSource) requestProvider.get(),
        (LoaderSource) loaderProvider.get(),
        (ViewSource) viewProvider.get(),
        (ThreadSource) threadProvider.get(),
        (Executor) executorProvider.get(),
        (NetworkSource) networkProvider.get(),
        (EventSource) eventProvider.get(),
        (zzb) tracerProvider.get(),
        (KeySource) keyProvider.get(),
        (SessionSource) sessionProvider.get(),
        (StorageSource) storageProvider.get(),
        (PolicySource) policyProvider.get(),
        (ListenerSource) listenerProvider.get(),
        (SchedulerSource) schedulerProvider.get(),
        (CacheSource) cacheProvider.get(),
        (FormatSource) formatProvider.get(),
        (TrackerSource) trackerProvider.get());
  }
}
