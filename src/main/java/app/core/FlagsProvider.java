/*
 * Each call builds and returns a flags object from the registry's current value.
 */
package app.core;

import java.util.List;

public final class FlagsProvider implements Supplier2 {
    @Override
    public final Object provide() {
        List empty = EmptyLists.EMPTY;
        return FlagsRegistry.FLAGS.get().build();
    }
}
