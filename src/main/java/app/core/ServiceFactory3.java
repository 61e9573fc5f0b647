/*
 * Supplier whose get delegates to create, returning a new ServiceImpl on each call.
 */
package app.core;
import androidx.core.util.Supplier;

public final class ServiceFactory3 implements Supplier {
    @Override
    public final Object get() {
        return create();
    }

    public final Object create() {
        return new ServiceImpl();
    }
}
