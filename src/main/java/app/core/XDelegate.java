/*
 * MessageBuilder subclass that only forwards its GeneratedMessage to the superclass constructor.
 */
package app.core;

public final class XDelegate extends MessageBuilder implements MessageOrBuilder {
    public XDelegate(GeneratedMessage message) {
        super(message);
    }
}
