/*
 * Supplier that returns the result of create() on the object held by ConfigHolder5.INSTANCE.
 */
package app.core;

import java.util.List;

public final class ConfigSupplier implements Supplier2 {
    @Override
    public final Object get() {
        List list = EmptyLists.EMPTY_LIST;
        return ConfigHolder5.INSTANCE.get().create();
    }
}
