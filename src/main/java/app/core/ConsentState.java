/*
 * Models consent as a small class hierarchy whose only state is the enabled flag. Denied and
 * Granted each offer a shared instance built with false and true, while Unknown has no preset
 * instance.
 */
package app.core;

public abstract class ConsentState {
  public final boolean enabled;

  public static final class Denied extends ConsentState {
    public static final Denied DENIED;

    static {
      Denied consentState = new Denied(false);
      DENIED = consentState;

    }
    public Denied(boolean enabled) {
      super(enabled);
    }
  }

  public static final class Granted extends ConsentState {
    public static final Granted GRANTED;

    static {
      Granted consentState = new Granted(true);
      GRANTED = consentState;
    }
    public Granted(boolean enabled) {
      super(enabled);
    }
  }

  /**
   * Unknown takes its flag from the caller, so its enabled value is not fixed.
   */
  public static final class Unknown extends ConsentState {
    public Unknown(boolean enabled) {
      super(enabled);
    }
  }

  public ConsentState(boolean enabled) {
    super();
    this.enabled = enabled;
  }

}
