/*
 * Immutable ad configuration copied field by field from an AdConfigBuilder. The shared DEFAULT
 * instance is built once, when the class is initialized, from a builder holding its own default
 * settings.
 */
package app.core;
import com.google.android.exoplayer2.util.EventLogger;

public final class AdConfig2 {
   public static final AdConfig2 DEFAULT;
   public final SessionConfig sessionConfig;
   public final TrackingConfig trackingConfig;
   public final NetworkConfig networkConfig;
   public final ListCache eventsCache;
   public final ListCache listenersCache;
   public final EventLogger logger;
   public final ClockSource clock;

   static {
      AdConfigBuilder builder = new AdConfigBuilder();
      DEFAULT = new AdConfig2(builder);
   }

   public AdConfig2(AdConfigBuilder builder) {
      this.sessionConfig = builder.sessionConfig;
      this.trackingConfig = builder.trackingConfig;
      this.networkConfig = builder.networkConfig;
      // Each cache field gets a new ListCache constructed from the builder's cache, so this config
      // never holds the builder's own cache objects.
      this.eventsCache = new ListCache(builder.eventsCache);
      this.listenersCache = new ListCache(builder.listenersCache);
      this.clock = builder.clock;
      this.logger = builder.logger;
   }
}
