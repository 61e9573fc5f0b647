/*
 * Supplier that reads the holder's value field on each call, so it returns the current value.
 */
package app.core;
import androidx.core.util.Supplier;

public final class ValueProvider2 implements Supplier {

    public final SyncCondition holder;

    public ValueProvider2(SyncCondition holder) {
        this.holder = holder;
    }

    public final Object get() {
        return this.holder.value;
    }
	
}
