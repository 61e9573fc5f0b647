/*
 * A supplier whose get creates a new ProducedObject on every call. Nothing is shared or cached
 * between calls.
 */
package app.core;
import androidx.core.util.Supplier;

public final class ObjectFactory implements Supplier {
    @Override
    public final Object get() {
        return create();
    }

    public final Object create() {
        return new ProducedObject();
    }
}
