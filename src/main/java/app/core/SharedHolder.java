/*
 * Supplies the SharedValue held in the value field of a LazyValue that is built with
 * SharedValueFactory.
 */
package app.core;

public final class SharedHolder implements ValueSupplier {
  public static final SharedHolder INSTANCE = new SharedHolder();

  public final LazyValue lazyValue = new LazyValue<>(new SharedValueFactory());

  public SharedHolder() {}

  @Override
  public SharedValue get() {
    return (SharedValue) lazyValue.value;
  }
}
