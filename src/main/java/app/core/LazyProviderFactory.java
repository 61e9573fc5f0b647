/*
 * Supplier that builds a fresh ProviderWrapper around a newly created Provider2 on every get,
 * caching nothing.
 */
package app.core;
import androidx.core.util.Supplier;

public final class LazyProviderFactory implements Supplier {
    public final Provider3 provider;

    public LazyProviderFactory(ProviderBinding providerBinding) {
        this.provider = providerBinding;
    }

    @Override
    public final Object get() {
        return create();
    }

    public final Object create() {
        Provider2 provider2 = (Provider2) this.provider.create();
        return new ProviderWrapper(provider2);
    }
}
