/*
 * A MessageBuilder around a given GeneratedMessage that can also be used as a ConfigurableTask.
 */
package app.core;

public final class EmptyStateAdapter extends MessageBuilder implements ConfigurableTask {
    public EmptyStateAdapter() {
        super(null);
        throw null;
    }

    public EmptyStateAdapter(GeneratedMessage message) {
        super(message);
    }
}
