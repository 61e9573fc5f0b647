/*
 * Supplies the shared Defaults.INSTANCE settings: get delegates to zzb, which throws through
 * Preconditions.checkNotNull if the instance is null.
 */
package app.core;
import androidx.core.util.Supplier;
import com.google.android.gms.common.internal.Preconditions;

public final class InstanceProvider implements Supplier {
    @Override
    public final Object get() {
        return zzb();
    }

    public final Object zzb() {
        GlobalSettings defaultSettings = Defaults.INSTANCE;
        Preconditions.checkNotNull(defaultSettings);
        return defaultSettings;
    }
}
