/*
 * A final WrapperBase that hands its WrapperSource straight to the base constructor.
 */
package app.core;

public final class DefaultWrapper extends WrapperBase {
    public DefaultWrapper(WrapperSource source) {
        super(source);
    }
}
