/*
 * Builder binding MessageBuilder to ProtoMessage that also serves as a ConfigurableTask;
 * construction passes the message up.
 */
package app.core;

public final class ProtoBuilder extends MessageBuilder<ProtoMessage, ProtoBuilder> implements ConfigurableTask {
    public ProtoBuilder(GeneratedMessage generatedMessage) {
        super(generatedMessage);
    }
}
