/*
 * Immutable named configuration entry holding primary and secondary zzbrs values plus an enabled
 * flag, all set once in the constructor.
 */
package app.core;

import com.google.android.gms.internal.ads.zzbrs;

public final class ConfigEntry {
  public final String name;
  public final zzbrs primary;
  public final zzbrs secondary;
  public final boolean enabled;

  public ConfigEntry(String name, zzbrs primary, zzbrs secondary, boolean enabled) {
    this.name = name;
    this.primary = primary;
    this.secondary = secondary;
    this.enabled = enabled;
  }
}
