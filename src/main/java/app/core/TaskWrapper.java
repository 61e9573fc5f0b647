/*
 * Hands a GeneratedMessage to the MessageBuilder base and marks the type as a ConfigurableTask,
 * adding no behaviour of its own.
 */
package app.core;

public final class TaskWrapper extends MessageBuilder implements ConfigurableTask {
    public TaskWrapper(GeneratedMessage config) {
        super(config);
    }
}
