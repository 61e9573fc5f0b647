/*
 * Supplier whose behavior depends on an integer kind. Kind 0 builds a ServiceWrapper from a
 * provider's Backend and the default settings, and any other kind returns a ValueHolder's value.
 */
package app.core;
import androidx.core.util.Supplier;
import kotlin.jvm.internal.Intrinsics;

public final class ProviderFactory2 implements Supplier {
    public final int kind;
    public final Object source;

    public ProviderFactory2(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        return getInternal();
    }

    public final Object getInternal()

    {
        // The source must match the kind, a Provider2 for 0 and a ValueHolder otherwise, or the
        // cast throws.
        switch (this.kind) {
            case 0: {
                Backend concurrentKeyValueCache = (Backend) ((Provider2) this.source).get();
                SettingsConfig settings = Defaults.SETTINGS;
                // Throws at once if the default settings are null.
                Intrinsics.checkNotNull(settings);
                return new ServiceWrapper(concurrentKeyValueCache, settings);
            }
            default:
                return ((ValueHolder) this.source).getValue();
        }
    }
}
