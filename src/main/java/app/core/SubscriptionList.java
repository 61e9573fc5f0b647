/*
 * Hands its target to BaseWrapper and adds no behavior of its own.
 */
package app.core;

public final class SubscriptionList extends BaseWrapper<Object> implements WrapperInterface {
    public SubscriptionList(WrapperTarget<Object> wrapperTarget) {
        super(wrapperTarget);
    }
}
