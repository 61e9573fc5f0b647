package app.core;

import com.google.android.gms.common.Feature;

/** Feature descriptors for client telemetry. */
public final class TelemetryFeatures {

  /** Client telemetry feature, version 1. */
  public static final Feature CLIENT_TELEMETRY =
          new Feature("CLIENT_TELEMETRY", 1L);

  /** All features declared here. */
  public static final Feature[] ALL = {CLIENT_TELEMETRY};
}
