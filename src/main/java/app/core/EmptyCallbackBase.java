package app.core;

/**
 * Message builder also usable as a ConfigurableTask, constructed from a GeneratedMessage.
 */
public final class EmptyCallbackBase extends MessageBuilder implements ConfigurableTask {
    public EmptyCallbackBase() {
        super((GeneratedMessage) null);
        // this constructor is never usable: it always fails
        throw null;
    }

    public EmptyCallbackBase(GeneratedMessage generatedMessage) {
        super(generatedMessage);
    }
}
