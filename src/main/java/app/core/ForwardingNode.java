/*
 * Adds nothing to BaseWrapper beyond passing the parent node to its constructor.
 */
package app.core;

public final class ForwardingNode extends BaseWrapper implements WrapperInterface {
    public ForwardingNode(WrapperTarget parentNode) {
        super(parentNode);
    }
}
