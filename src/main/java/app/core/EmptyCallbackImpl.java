/*
 * Message builder over a given GeneratedMessage that also acts as a ConfigurableTask.
 */
package app.core;

public final class EmptyCallbackImpl extends MessageBuilder implements ConfigurableTask {
    public EmptyCallbackImpl(GeneratedMessage generatedMessage) {
        super(generatedMessage);
    }
}
