/*
 * A SettableFutureBase subclass with a no-argument constructor that overrides setException.
 */
package app.core;

public final class FailedFuture<V> extends SettableFutureBase<V> {
    @Override
    public final boolean setException(Throwable th) {
        throw null;
    }

    public FailedFuture() {
        super();
    }
}
