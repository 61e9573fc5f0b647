/*
 * Supplies a request that runs a CookieSyncCallable over the CookieManager on a background
 * executor, under a timeout, and sends any Exception from it to a failure handler. The executor
 * and scheduler come from the ConfigHolder provider, and the context comes from the second
 * provider.
 */
package app.core;
import com.google.common.util.concurrent.ListenableFuture;
import androidx.core.util.Supplier;

import android.content.Context;
import android.webkit.CookieManager;

import com.google.android.gms.ads.internal.zzv;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class CookieSyncProvider implements Supplier {
   public final Provider2 cookieManagerProvider;
   public final Provider2 contextProvider;

   public CookieSyncProvider(Provider2 cookieManagerProvider, Provider2 contextProvider) {
      this.cookieManagerProvider = cookieManagerProvider;
      this.contextProvider = contextProvider;
   }

   @Override
   public final Object get() {
      // Despite the field's name, this provider yields the ConfigHolder whose executor and
      // scheduler drive the work.
      ConfigHolder config = (ConfigHolder)this.cookieManagerProvider.get();
      Context context = (Context)this.contextProvider.get();
      CookieManager manager = zzv.zzr().zza(context);
      CookieSyncCallable callable = new CookieSyncCallable(manager);
      ListenableExecutorService executor = config.executor;
      BackgroundDispatcher dispatcher = ConfigHolder.dispatcher;
      List list = Collections.EMPTY_LIST;
      ListenableFuture future = executor.submitCallable(callable);
      TimeUnit unit = TimeUnit.SECONDS;
      // The cookie read is given up after one second.
      ListenableFuture timedFuture = TaskCompat.withTimeout(future, 1L, TimeUnit.SECONDS, config.scheduler);
      RequestType type = RequestType.WEBVIEW_COOKIE;
      // The first request is tagged WEBVIEW_COOKIE, with no name and an empty list, and holds the
      // timed future.
      Request2 request = new Request2(config, type, null, dispatcher, list, timedFuture);
      new CookieSyncMetrics();
      CookieFailureHandler handler = new CookieFailureHandler();
      ListenableExecutorService requestExecutor = request.config.executor;
      // Exceptions from the request's fallback chain are passed to the handler on the request's
      // own executor rather than failing the result.
      CatchingFuture fallbackFuture = TaskCompat.catching(request.fallbackChain, Exception.class, handler, requestExecutor);
      ListenableFuture requestFuture = request.future;
      List requestList = request.list;
      ConfigHolder requestConfig = request.config;
      Object requestType = request.type;
      String name = request.name;
      // Builds the request again with the same fields, but with the catching future in the last
      // position, and then executes it.
      return new Request2(requestConfig, requestType, name, requestFuture, requestList, fallbackFuture).execute();
   }
}
