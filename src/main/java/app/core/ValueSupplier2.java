/*
 * Returns the current value of the configuration held in ConfigHolder.CONFIG, read again on each
 * call.
 */
package app.core;

import java.util.List;

public final class ValueSupplier2 implements Supplier2 {

  @Override
  public final Object getValue() {
    List list = ListDefaults.DEFAULT;
    return ConfigHolder.CONFIG.get().currentValue();
  }
}
