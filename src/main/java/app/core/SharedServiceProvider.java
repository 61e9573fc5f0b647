/*
 * ValueProvider with a shared INSTANCE that wraps a SharedServiceFactory in a DoubleCheck; get
 * reads that DoubleCheck's value field directly and casts it to SharedService.
 */
package app.core;

public final class SharedServiceProvider implements ValueProvider {

  public static final SharedServiceProvider INSTANCE = new SharedServiceProvider();
  public final DoubleCheck lazy;

  public SharedServiceProvider() {
    SharedServiceFactory serviceFactory = new SharedServiceFactory();
    lazy = new DoubleCheck<>(serviceFactory);
  }

  @Override
  public final Object get() {
    return (SharedService) lazy.value;
  }
}
