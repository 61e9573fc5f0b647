/*
 * Adds no behaviour: passes the target to BaseWrapper and declares WrapperInterface.
 */
package app.core;

public final class TargetWrapper extends BaseWrapper implements WrapperInterface {
    public TargetWrapper(WrapperTarget target) {
        super(target);
    }
}
