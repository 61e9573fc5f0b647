/*
 * A MessageBuilder over a wrapped AbstractMessageBase, also typed as ConfigurableTask, with no
 * added members.
 */
package app.core;

public final class TaskWrapper2 extends MessageBuilder implements ConfigurableTask {
    public TaskWrapper2(AbstractMessageBase wrappedTask) {
        super(wrappedTask);
    }
}
