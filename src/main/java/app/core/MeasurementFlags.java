/*
 * Registers two measurement flags against the shared flag URI once, when the class loads.
 * isEnabled reports the client telemetry flag, which defaults to false.
 */
package app.core;

public final class MeasurementFlags implements FlagSource {
   public static final FlagValue telemetryFlag;

   static {
      FlagBuilder builder = new FlagBuilder(UriProvider.getUri(), true, true);
      builder.booleanFlag("measurement.gmscore_feature_tracking", true);
      telemetryFlag = builder.booleanFlag("measurement.gmscore_client_telemetry", false);
   }

   @Override
   public final boolean isEnabled() {
      return (Boolean)telemetryFlag.get();
   }
}
