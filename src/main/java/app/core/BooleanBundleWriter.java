/*
 * Writes a nullable Boolean into an ExtrasHolder's bundle as a three-state int: null becomes -1,
 * true becomes 1 and false becomes 0.
 */
package app.core;

import android.os.BaseBundle;

public final class BooleanBundleWriter implements BundleWriter
{
    public final Boolean value;
    
    public BooleanBundleWriter(final Boolean value) {
        this.value = value;
    }
    
    @Override
    public final void write(final Object o) {
        // The argument must be an ExtrasHolder, otherwise the cast throws ClassCastException.
        final BaseBundle bundle = ((ExtrasHolder)o).bundle;
        final Boolean flag = this.value;
        if (flag == null) {
            bundle.putInt("", -1);
            return;
        }
        if ((boolean)flag) {
            bundle.putInt("", 1);
            return;
        }
        bundle.putInt("", 0);
    }
    
    /**
     * Has no effect for this writer.
     */
    @Override
    public final void zza(final Object o) {
    }
}
