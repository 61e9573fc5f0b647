/*
 * Supplier that always returns the banner ad format constant.
 */
package app.core;
import androidx.core.util.Supplier;

public final class BannerSupplier implements Supplier {
    @Override
    public final Object get() {
        return AdFormat.BANNER;
    }
}
