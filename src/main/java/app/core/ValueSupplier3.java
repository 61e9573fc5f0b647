/*
 * Adapts a ValueHolder to Supplier, reading the holder's value anew on every get instead of
 * caching it.
 */
package app.core;
import androidx.core.util.Supplier;

public final class ValueSupplier3 implements Supplier {
    public final ValueHolder source;

    public ValueSupplier3(ValueHolder valueHolder) {
        this.source = valueHolder;
    }

    @Override
    public final Object get() {
        return this.source.getValue();
    }
}
