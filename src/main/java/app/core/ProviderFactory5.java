/*
 * Supplier whose id selects what get builds: id 0 wraps the source's set in a SetWrapper with
 * enabled false, and any other id builds a ConfigTaskProvider from the source's context and the
 * default settings.
 */
package app.core;
import androidx.core.util.Supplier;
import com.google.android.gms.common.internal.Preconditions;

import android.content.Context;

import java.util.Set;

public final class ProviderFactory5 implements Supplier {
    public final int id;
    public final Supplier source;

    public ProviderFactory5(Supplier supplier, int i) {
        this.id = i;
        this.source = supplier;
    }

    @Override
    public final Object get() {
        int i = this.id;
        // The source must be a SetUnion for id 0 and a ContextHolder otherwise, or the cast
        // throws; each call returns a new object.
        if (i == 0) {
            Set set = ((SetUnion) this.source).get();
            SetWrapper setWrapper = new SetWrapper(set);
            setWrapper.enabled = false;
            return setWrapper;
        }
        Context context = ((ContextHolder) this.source).getContext();
        SettingsConfig settingsConfig = SettingsConfigs.DEFAULT;
        Preconditions.checkNotNull(settingsConfig);
        return new ConfigTaskProvider(context, settingsConfig);
    }
}
