/*
 * Supplies one of two wrapper objects around whatever the shared Provider2 returns, with the index
 * chosen at construction picking which.
 */
package app.core;
import com.google.android.exoplayer2.util.Clock;
import androidx.core.util.Supplier;

public final class DelegatingProvider2 implements Supplier {
  public final int index;
  public final Provider2 factory;

  public DelegatingProvider2(Provider2 provider, int i) {
      this.index = i;
      this.factory=(provider);
  }

  @Override
  public final Object get() {
    // Index 0 wraps the source in a ServiceWrapper with Defaults.DEFAULT, and any other index
    // treats the provider's value as a Clock; the provider is queried again on every call.
    switch (this.index) {
        case 0:
            Object source = this.factory.get();
            return new ServiceWrapper((ServiceSource) source, Defaults.DEFAULT);
        default:
            return new ClockProvider((Clock) this.factory.get());
    }
  }
}
