/*
 * Adds nothing to BaseWrapper; the constructor only forwards the target.
 */
package app.core;

public final class WrapperAdapter extends BaseWrapper implements WrapperInterface {
    public WrapperAdapter(WrapperTarget target) {
        super(target);
    }
}
