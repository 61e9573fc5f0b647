package app.core;

import java.util.List;

public final class IntConfigSupplier implements Supplier2 {

    @Override
    public final Object getValue() {
        List list = ConfigDefaults.list;
        // The long narrows to its low 32 bits, so 4294967297 becomes 1.
        return Integer.valueOf((int) ConfigHolder5.holder.get().getLong());
    }
}
