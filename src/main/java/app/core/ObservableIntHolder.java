/*
 * Wrapper around an int message: setValue first checks that the holder may still be changed, then
 * writes the value into the wrapped message, which must be an IntValueMessage.
 */
package app.core;

public final class ObservableIntHolder extends BaseWrapper implements WrapperInterface {
    public ObservableIntHolder() {
        // Always fails with a NullPointerException before the superclass runs
        super(failConstruction());
    }

    private static WrapperTarget failConstruction() {
        throw new NullPointerException();
    }

    public final void setValue(int value) {
        ensureMutable();
        IntValueMessage.assignValue((IntValueMessage) this.message, value);
    }

    public ObservableIntHolder(WrapperTarget wrapperTarget) {
        super(wrapperTarget);
    }
}
