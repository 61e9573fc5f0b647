/*
 * Supplier that returns a new AdParams(19, 20, 1008) on each get call.
 */
package app.core;
import androidx.core.util.Supplier;

public final class ParamsProvider implements Supplier {
    public final Object get() {
        return new AdParams(19, 20, 1008);
    }
}
