/*
 * Supplies whatever the registry's shared provider component returns from provide().
 */
package app.core;

public final class ConfigSupplier2 implements Supplier2 {
    @Override
    public final Object get() {
        return ((ValueProvider) Registry.instance.components.provider).provide();
    }
}
