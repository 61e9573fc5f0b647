/*
 * Adds the ProtoSchema type to BaseWrapper, passing the wrapped message straight up.
 */
package app.core;

public final class ExtendedWrapper
        extends BaseWrapper
        implements ProtoSchema {

    public ExtendedWrapper(ProtoMessageBase wrappedMessage) {
        super(wrappedMessage);
    }

}
