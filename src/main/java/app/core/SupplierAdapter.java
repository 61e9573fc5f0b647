/*
 * Returns the value from the location supplier held in WorkManagerTaskExecutor's shared registry.
 */
package app.core;

public final class SupplierAdapter implements Supplier2 {
    @Override
    public final Object get() {
        return ((LocationSupplier) WorkManagerTaskExecutor.instance
                .registry.supplier).get();
    }
}
