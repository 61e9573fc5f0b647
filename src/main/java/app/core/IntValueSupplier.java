/*
 * Supplier that reads the current value from ConfigHolder5's supplier and returns it cast to int.
 */
package app.core;

import java.util.List;

public final class IntValueSupplier implements Supplier2 {
    @Override
    public final Object get() {
        List list = EmptyLists.EMPTY;
        return (int) ConfigHolder5.SUPPLIER.get().getValue();
    }
}
