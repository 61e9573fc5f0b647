/*
 * A MessageBuilder around a given GeneratedMessage that can also be used as a ConfigurableTask.
 */
package app.core;

public final class FallbackStateAdapter extends MessageBuilder implements ConfigurableTask {
    public FallbackStateAdapter() {
        super(null);
        throw null;
    }

    public FallbackStateAdapter(GeneratedMessage message) {
        super(message);
    }
}
