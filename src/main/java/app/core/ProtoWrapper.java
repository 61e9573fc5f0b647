/*
 * Passes the given message to ProtoWrapperBase and adds no members of its own.
 */
package app.core;

public final class ProtoWrapper extends ProtoWrapperBase implements ProtoSchema {
    public ProtoWrapper(final ProtoMessageBase protoMessageBase) {
        super(protoMessageBase);
    }
}
