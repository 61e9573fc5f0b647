/*
 * Abstract hook that subclasses implement to attach one throwable to another as suppressed.
 */
package app.core;

public abstract class ThrowableSuppressor {
    public abstract void addSuppressed(Throwable throwable, Throwable suppressed);
}
