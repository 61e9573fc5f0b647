/*
 * Returns a new ConfigValues built from three fixed integers on every get() call.
 */
package app.core;
import androidx.core.util.Supplier;

public final class DefaultConfigProvider implements Supplier {

  @Override
  public final Object get() {
    return new ConfigValues(11, 12, 1007);
  }
}
