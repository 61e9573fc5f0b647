/*
 * Scan task that reports the fixed value 30 from zza. From zzb it wraps a callable built from its
 * bundle into a result future through TaskCompat.
 */
package app.core;

import android.os.Bundle;

public final class BundleSignalSource implements ScanTask
{
    public final Bundle bundle;
    
    public BundleSignalSource(final Bundle bundle) {
        this.bundle = bundle;
    }
    
    @Override
    public final int zza() {
        return 30;
    }
    
    @Override
    public final ResultFuture zzb() {
        return TaskCompat.wrap(new BundleSignalCallable(this.bundle));
    }
}
