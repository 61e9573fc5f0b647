/*
 * A process-wide debug switch that is off by default and read atomically through isEnabled, with a
 * logger named after the class.
 */
package app.core;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

public final class DebugFlag {
  public static final Logger logger = Logger.getLogger(DebugFlag.class.getName());
  public static final AtomicBoolean enabled = new AtomicBoolean(false);

  public static boolean isEnabled() {
    return enabled.get();
  }
}
