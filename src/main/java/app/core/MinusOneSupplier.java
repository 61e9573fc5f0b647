/*
 * EventCallback whose get returns the boxed Integer -1 on every call.
 */
package app.core;

public final class MinusOneSupplier implements EventCallback {
    @Override
    public final Object get() {
        return -1;
    }
}
