/*
 * Supplier that builds a SettingsCache when variant is nonzero and a SyncCacheRequest when it is
 * zero.
 */
package app.core;
import androidx.core.util.Supplier;

public final class ServiceSupplier 
implements Supplier
{
	public final Provider3 syncCachesProvider;
    public final Provider3 infoSource;
    public final int variant;

    public ServiceSupplier(Provider2 provider, Provider3 infoSource, int variant) {
        this.variant = variant;
        this.syncCachesProvider = provider;
        this.infoSource = infoSource;
    }

    public final Object get() {
    	int useSettingsCache;
        if (variant != 0) { useSettingsCache = 1; } 
        else 
        { useSettingsCache = 0; }
        if (useSettingsCache != 0) {
            // infoSource must be an InstanceSupplier for a nonzero variant and an InfoSource for
            // zero; otherwise the cast throws ClassCastException.
            return new SettingsCache((LocalStore)this.syncCachesProvider.get(), (SnapshotHolder)((InstanceSupplier)this.infoSource).value);
        }
        return new SyncCacheRequest((SyncCaches)this.syncCachesProvider.get(), ((InfoSource)this.infoSource).get());
    }
	
}
