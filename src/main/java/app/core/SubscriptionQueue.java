/*
 * Passes its target to BaseWrapper and defines nothing further of its own.
 */
package app.core;

public final class SubscriptionQueue extends BaseWrapper<Object> implements WrapperInterface {
    public SubscriptionQueue(WrapperTarget<Object> wrapperTarget) {
        super(wrapperTarget);
    }
}
