/*
 * Supplier whose get and zzb both build a new object on each call, chosen by kind.
 */
package app.core;
import androidx.core.util.Supplier;
import java.util.Objects;

import android.content.Context;

import java.util.Set;

public final class LazyProvider implements Supplier {
    public final GenericMarker delegate;
    public final int kind;

    public LazyProvider(GenericMarker genericMarker, int i) {
        this.kind = i;
        this.delegate = genericMarker;
    }

    @Override
    public final Object get() {
        return zzb();
    }

    public final Object zzb() {
        // Kind 0 reads a Context from the delegate and builds a PreferenceStore with
        // Defaults.DEFAULT; any other kind wraps the delegate's Set in a SetWrapper.
        switch (this.kind) {
            case 0: {
                Context context = (Context) ((Provider2) this.delegate).zzb();
                SettingsProvider settingsProvider = Defaults.DEFAULT;
                Objects.requireNonNull(settingsProvider);
                return new PreferenceStore(context, settingsProvider);
            }
            default: {
                Set set = (Set) this.delegate.zzb();
                return new SetWrapper(set);
            }
        }
    }
}
