/*
 * Returns zzd() of the config held in ConfigHolder5.current, read again on each call.
 */
package app.core;

import java.util.List;

public final class SessionStateSupplier implements Supplier2 {
    @Override
    public final Object getSession() {
        List list = EmptyLists.EMPTY;
        return ConfigHolder5.current.get().zzd();
    }
}
