/*
 * Passes its WrapperTarget to BaseWrapper and adds no behaviour of its own.
 */
package app.core;

public final class SimpleWrapper extends BaseWrapper implements WrapperInterface {
    public SimpleWrapper(WrapperTarget wrapperTarget) {
        super(wrapperTarget);
    }
}
