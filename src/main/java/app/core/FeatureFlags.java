/*
 * Carries a single mutable enabled flag, false until set, and no behavior.
 */
package app.core;

@Deprecated
public final class FeatureFlags {
  public boolean enabled;
}
