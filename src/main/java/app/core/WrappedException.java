/*
 * A checked exception that only wraps a cause; its message is the cause's toString, or null when
 * the cause is null.
 */
package app.core;

public final class WrappedException extends Exception {
    public WrappedException(Throwable th) {
        super(th);
    }
}
