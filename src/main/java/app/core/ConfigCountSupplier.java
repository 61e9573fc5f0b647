/*
 * Returns the limit from ConfigHolder5's PROVIDER, narrowed to int, after first reading
 * FlagRegistry.ENTRIES.
 */
package app.core;

import java.util.List;

public final class ConfigCountSupplier implements Supplier2 {
    @Override
    public final Object get() {
        // reading the field initialises FlagRegistry
        List list = FlagRegistry.ENTRIES;
        return (int) ConfigHolder5.PROVIDER.get().getLimit();
    }
}
