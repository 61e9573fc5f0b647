/*
 * Collects dependencies for an AdComponent2 through chained setters. build() then passes them to a
 * new AdComponent2, together with the owning context and newly created loader and renderer
 * modules.
 */
package app.core;
import com.google.android.gms.common.internal.Preconditions;

public final class ComponentBuilder implements ComponentBuilderBase {
   public final ComponentContext context;
   public SessionInfo sessionInfo;
   public NetworkInfo networkInfo;
   public ClockInfo clockInfo;
   public Config config;
   public Analytics analytics;

   public ComponentBuilder(ComponentContext context) {
      this.context = context;
   }

   @Override
   public final ComponentBuilderBase setNetworkInfo(NetworkInfo networkInfo) {
      this.networkInfo = networkInfo;
      return this;
   }

   @Override
   public final ComponentBuilderBase setClockInfo(ClockInfo clockInfo) {
      this.clockInfo = clockInfo;
      return this;
   }

   @Override
   public final AdComponent2 build() {
      Preconditions.checkNotNull(Config.class, this.config);
      Preconditions.checkNotNull(Analytics.class, this.analytics);
      Preconditions.checkNotNull(SessionInfo.class, this.sessionInfo);
      new SessionModule();
      new TimeoutModule();
      new PageCacheModule();
      // Network and clock info that were never set reach the component as null.
      return new AdComponent2(
         this.context,
         new LoaderModule(),
         this.config,
         this.analytics,
         new RendererModule(),
         this.sessionInfo,
         this.networkInfo,
         this.clockInfo
      );
   }
}
