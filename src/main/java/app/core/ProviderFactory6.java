package app.core;
import androidx.core.util.Supplier;
import com.google.android.gms.common.internal.Preconditions;

import java.util.Set;

public final class ProviderFactory6 implements Supplier {
    public final int variant;
    public final Provider3 provider;

    public ProviderFactory6(SetFactory setFactory, Provider2 provider2) {
        // This constructor always selects the Set-building branch.
        this.variant = 1;
        this.provider = provider2;
    }

    /**
     * variant selects what get builds: 0 gives a ServiceWrapper, 1 a Set, and any other value a
     * SignalProviderImpl.
     */
    public ProviderFactory6(GenericMarker genericMarker, int variant) {
        this.variant = variant;
        this.provider = genericMarker;
    }

    @Override
    public final Object get() {
        switch (this.variant) {
            case 0:
                ServiceHandle serviceHandle = (ServiceHandle) this.provider.get();
                return new ServiceWrapper(serviceHandle, Defaults.options);
            case 1:
                SetSource setSource = (SetSource) this.provider.get();
                SettingsConfig settingsConfig = Defaults.settings;
                Preconditions.checkNotNull(settingsConfig);
                Set set = SetFactory.createSet(setSource, settingsConfig);
                Preconditions.checkNotNull(set);
                return set;
            default:
                // This is the only branch that casts the provider to InfoSource instead of calling
                // get on it.
                return new SignalProviderImpl(((InfoSource) this.provider).getInfo());
        }
    }
}
